/*
 * Stand-in for the app's backend, used by the tests and the start command: the in-memory state,
 * loaded once from seed.json, and the helpers the endpoint classes share (users, tokens, VIP,
 * points, templates and image urls).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final String API = "https://api.service.example", WWW = "https://www.service.example",
            CDN = "https://cdn.example";

    static final class User {
        int id, vipId, points, streak;
        String phone, openid, nick, avatar;
        LocalDate vipUntil, lastSign;          // vipUntil null with vipId != 0: for life
        boolean subscribed;
        final List<Integer> favTemplates = new ArrayList<>();   // newest first
        final List<JSONObject> designs = new ArrayList<>();     // newest first
        final List<Integer> favClasses = new ArrayList<>();
        final Set<Integer> favSigns = new LinkedHashSet<>();
        final Set<Integer> equities = new LinkedHashSet<>();
        final Set<String> redeemed = new LinkedHashSet<>();
        final Map<String, String> coverSerials = new HashMap<>(); // activity_id -> serial
        final Map<String, JSONObject> tasksDone = new HashMap<>(); // action -> record
        final List<JSONObject> gains = new ArrayList<>(), spends = new ArrayList<>(), orders = new ArrayList<>();
    }

    static final class Token {
        final int userId; // 0: guest
        final LocalDateTime expires;
        Token(int userId, LocalDateTime expires) { this.userId = userId; this.expires = expires; }
    }

    static JSONObject seed;
    static ZoneId zone;
    static final SecureRandom RANDOM = new SecureRandom();
    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Token> tokens = new HashMap<>();
    static final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    static final Map<Integer, JSONObject> templates = new LinkedHashMap<>();
    static final List<JSONObject> cards = new ArrayList<>();         // friend cards
    static final List<JSONObject> feedback = new ArrayList<>();
    static final Map<String, Integer> counters = new HashMap<>();    // pv, source types, searches
    static final Map<String, Integer> redeemUses = new HashMap<>();
    static final Map<String, Integer> giftStock = new HashMap<>();
    static final Set<String> usedWxCodes = new LinkedHashSet<>();
    static int nextUserId = 10001, nextDesignId = 70001, nextRecordId = 1, nextCardId = 1, nextOrder = 1;

    static void load(String file) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text, Feature.OrderedField);
        zone = ZoneId.of(seed.getString("time_zone"));
        for (Object o : seed.getJSONArray("templates")) {
            JSONObject t = (JSONObject) o;
            templates.put(t.getInteger("id"), t);
        }
        for (Object o : seed.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o;
            giftStock.put(g.getString("id"), g.getInteger("stock"));
        }
        for (Object o : seed.getJSONArray("users")) {
            JSONObject s = (JSONObject) o;
            nextUserId = Math.max(nextUserId, s.getIntValue("user_id"));
            User u = newUser(s.getIntValue("user_id"), s.getString("phone"), s.getString("wx_openid"), s.getString("nick_name"));
            if (s.getIntValue("vip_id") != 0) grantVip(u, s.getIntValue("vip_id"), s.getIntValue("vip_days"));
            u.points = s.getIntValue("points");
            u.favTemplates.addAll(s.getJSONArray("fav_templates").toJavaList(Integer.class));
            for (Integer tid : s.getJSONArray("designs").toJavaList(Integer.class)) addDesign(u, templates.get(tid), null);
            u.streak = s.getIntValue("sign_streak");
            if (u.streak > 0) u.lastSign = today().minusDays(1);
            u.subscribed = s.getBooleanValue("subscribed");
        }
        nextUserId++;
    }

    // ------------------------------------------------------------------ time

    /** Today in the seed's time zone; the system property standin.today (yyyy-MM-dd) fixes it. */
    static LocalDate today() {
        String fixed = System.getProperty("standin.today");
        return fixed != null && !fixed.isEmpty() ? LocalDate.parse(fixed) : LocalDate.now(zone);
    }

    static LocalDateTime now() { return LocalDateTime.of(today(), LocalDateTime.now(zone).toLocalTime()); }

    static String stamp() { return now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")); }

    // ------------------------------------------------------------------ users and tokens

    static User newUser(int id, String phone, String openid, String nick) {
        JSONObject n = seed.getJSONObject("new_user");
        User u = new User();
        u.id = id;
        u.phone = phone;
        u.openid = openid;
        u.nick = nick != null ? nick : n.getString("nick_prefix") + (phone != null ? phone.substring(7) : String.valueOf(id));
        u.avatar = img(n.getString("avatar") + "-" + id, 160, 160);
        u.favClasses.addAll(n.getJSONArray("fav_classes").toJavaList(Integer.class));
        for (int i = 0; i < n.getIntValue("friend_cards"); i++) {
            JSONObject c = new JSONObject(true);
            c.put("id", nextCardId++);
            c.put("uid", id);
            c.put("status", "1");
            c.put("receive_id", 0);
            c.put("created_at", stamp());
            cards.add(c);
        }
        users.put(id, u);
        return u;
    }

    static User createUser(String phone, String openid) {
        String nick = openid != null ? "微信用户" + nextUserId : null;
        return newUser(nextUserId++, phone, openid, nick);
    }

    static String issueToken(int userId) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), new Token(userId, now().plusHours(seed.getIntValue("token_ttl_hours"))));
        return sb.toString();
    }

    /** The logged-in user of the request, or null after answering 406 (none) or 401 (expired). */
    static User needUser(Req r) {
        Token t = tokens.get(r.token());
        if (t == null) {
            r.fail("406", "未登录");
            return null;
        }
        if (t.expires.isBefore(now())) {
            r.fail("401", "登录已过期，请重新登录");
            return null;
        }
        User u = users.get(t.userId);
        if (u == null) r.fail("406", "请先登录");
        return u;
    }

    /** The user of a valid token, or null, without answering. */
    static User userOf(String token) {
        Token t = tokens.get(token);
        return t == null || t.expires.isBefore(now()) ? null : users.get(t.userId);
    }

    static User userById(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JSONObject vipKind(int id) {
        for (Object o : seed.getJSONArray("vip_kinds")) {
            if (((JSONObject) o).getIntValue("id") == id) return (JSONObject) o;
        }
        return null;
    }

    /** The VIP kind in force today, 0 when none. */
    static int vipNow(User u) {
        if (u.vipId == 0) return 0;
        return u.vipUntil == null || !u.vipUntil.isBefore(today()) ? u.vipId : 0;
    }

    static boolean lifelong(User u) { return vipNow(u) != 0 && u.vipUntil == null; }

    /** Grants a VIP kind for days (0: for life); a running VIP is extended, the better kind kept. */
    static void grantVip(User u, int kind, int days) {
        if (lifelong(u)) return;
        int current = vipNow(u);
        if (days == 0) {
            u.vipId = kind;
            u.vipUntil = null;
            return;
        }
        LocalDate from = current != 0 ? u.vipUntil : today().minusDays(1);
        u.vipUntil = from.plusDays(days);
        u.vipId = current == 0 || rank(kind) < rank(current) ? kind : current;
    }

    private static int rank(int kind) {
        JSONArray a = seed.getJSONArray("vip_kinds");
        for (int i = 0; i < a.size(); i++) if (a.getJSONObject(i).getIntValue("id") == kind) return i;
        return a.size();
    }

    static String vipExpire(User u) {
        if (vipNow(u) == 0) return "";
        return u.vipUntil == null ? "永久" : u.vipUntil.toString();
    }

    /** UserBean JSON. */
    static JSONObject userJson(User u, String token) {
        JSONObject o = new JSONObject(true);
        int vip = vipNow(u);
        o.put("user_id", u.id);
        o.put("token", token);
        o.put("nick_name", u.nick);
        o.put("avatar_url", u.avatar);
        o.put("vip_id", vip);
        o.put("vip_icon", vip == 0 ? "" : vipKind(vip).getString("icon"));
        o.put("vip_expire", vipExpire(u));
        o.put("phone", maskPhone(u.phone));
        o.put("points", u.points);
        return o;
    }

    static String maskPhone(String p) { return p == null ? "" : p.substring(0, 3) + "****" + p.substring(7); }

    /** Adds points with a log line (get_items); negative amounts go to take_items. */
    static void addPoints(User u, int amount, String what) {
        u.points += amount;
        JSONObject line = new JSONObject(true);
        line.put("task_name", what);
        line.put("amount", (amount >= 0 ? "+" : "") + amount);
        line.put("created_at", stamp());
        (amount >= 0 ? u.gains : u.spends).add(0, line);
    }

    /** Marks a daily task ("fav", "download", "visit") done today and awards its points once a day. */
    static void taskDone(User u, String action) {
        if (u == null) return;
        JSONObject done = u.tasksDone.get(action);
        if (done != null && done.getString("date").equals(today().toString())) return;
        for (Object o : seed.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o;
            if (!t.getString("action").equals(action)) continue;
            JSONObject rec = new JSONObject();
            rec.put("id", nextRecordId++);
            rec.put("date", today().toString());
            u.tasksDone.put(action, rec);
            addPoints(u, t.getIntValue("points"), t.getString("name"));
        }
    }

    static int count(String key) {
        int n = counters.getOrDefault(key, 0) + 1;
        counters.put(key, n);
        return n;
    }

    // ------------------------------------------------------------------ templates and images

    /** An image url on the stand-in; the server draws a PNG (or JPEG) of that size. */
    static String img(String name, int w, int h) { return CDN + "/img/" + name + "-" + w + "x" + h + ".png"; }

    /** The template's picture scaled to fit max px, keeping its aspect. */
    static String tplImg(JSONObject t, String kind, int max) {
        int w = t.getIntValue("width"), h = t.getIntValue("height");
        double f = Math.min(1.0, (double) max / Math.max(w, h));
        return img("tpl" + t.getInteger("id") + "-" + kind, Math.max(1, (int) (w * f)), Math.max(1, (int) (h * f)));
    }

    static String preview(JSONObject t) { return tplImg(t, "preview", 480); }

    static String small(JSONObject t) { return tplImg(t, "small", 240); }

    /** {id, preview, width, height, title}: SearchBean.ListBean and the like. */
    static JSONObject tplItem(JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("id", t.getInteger("id"));
        o.put("title", t.getString("title"));
        o.put("preview", preview(t));
        o.put("small", small(t));
        o.put("width", t.getInteger("width"));
        o.put("height", t.getInteger("height"));
        return o;
    }

    static JSONObject addDesign(User u, JSONObject tpl, String title) {
        JSONObject d = new JSONObject(true);
        d.put("id", nextDesignId++);
        d.put("templ_id", tpl.getInteger("id"));
        d.put("title", title != null ? title : tpl.getString("title"));
        d.put("preview", preview(tpl));
        d.put("created", stamp());
        d.put("width", tpl.getInteger("width"));
        d.put("height", tpl.getInteger("height"));
        u.designs.add(0, d);
        return d;
    }

    /** One page of a list: {total, <key>: items}. page counts from 1. */
    static JSONObject page(List<?> all, int page, int size, String key) {
        page = Math.max(1, page);
        size = size <= 0 ? 20 : Math.min(size, 100);
        JSONObject o = new JSONObject(true);
        o.put("total", all.size());
        int from = Math.min(all.size(), (page - 1) * size);
        o.put(key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        o.put("page", page);
        o.put("page_size", size);
        return o;
    }

    private Store() {
    }
}
