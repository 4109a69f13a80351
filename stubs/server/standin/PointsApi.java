/*
 * Stand-in for the app's backend, used by the tests and the start command: the sign-in streak
 * and points, daily tasks, gifts bought with points, and red-packet covers with their codes.
 * These are the raw {stat,msg,data} replies of the external host.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

import standin.Store.User;

import static standin.StandInServer.HOST_WWW;
import static standin.StandInServer.on;

final class PointsApi {
    static void register() {
        on(HOST_WWW, "GET", "/activity-score/summary", PointsApi::summary);
        on(HOST_WWW, "GET", "/activity-score/sign-in", PointsApi::signIn);
        on(HOST_WWW, "GET", "/activity-score/take", PointsApi::takeGift);
        on(HOST_WWW, "POST", "/red-cover/info", PointsApi::coverInfo);
        on(HOST_WWW, "POST", "/red-cover/take", PointsApi::coverTake);
    }

    /** The user of the token parameter, or null after a stat -1 reply. */
    private static User user(Req r) {
        User u = Store.userOf(r.token());
        if (u == null) r.stat(-1, Store.tokens.containsKey(r.token()) && Store.tokens.get(r.token()).userId != 0 ? "登录已过期" : "请先登录", null);
        return u;
    }

    /** The streak as shown today: the days signed in a row, kept while yesterday or today was signed. */
    private static int streakNow(User u) {
        LocalDate today = Store.today();
        if (u.lastSign == null) return 0;
        return u.lastSign.equals(today) || u.lastSign.equals(today.minusDays(1)) ? u.streak : 0;
    }

    private static JSONObject status1(User u) {
        JSONObject s = new JSONObject(true);
        s.put("is_sign", Store.today().equals(u.lastSign));
        s.put("sign_in", streakNow(u));
        return s;
    }

    static void summary(Req r) {
        User u = user(r);
        if (u == null) return;
        JSONObject d = new JSONObject(true);
        d.put("status1", status1(u));
        d.put("get_total", u.points);
        JSONArray tasks = new JSONArray();
        for (Object o : Store.seed.getJSONArray("tasks")) {
            JSONObject t = (JSONObject) o, x = new JSONObject(true);
            JSONObject done = u.tasksDone.get(t.getString("action"));
            x.put("name", t.getString("name"));
            x.put("task_id", done != null && done.getString("date").equals(Store.today().toString()) ? done.getString("id") : null);
            x.put("amount", String.valueOf(t.getIntValue("points")));
            tasks.add(x);
        }
        d.put("status2", tasks);
        d.put("get_items", u.gains);
        d.put("take_items", u.spends);
        JSONArray gifts = new JSONArray();
        for (Object o : Store.seed.getJSONArray("gifts")) {
            JSONObject g = (JSONObject) o, x = new JSONObject(true);
            x.put("id", g.getString("id"));
            x.put("name", g.getString("name"));
            x.put("score", g.getIntValue("score"));
            x.put("stock", Store.giftStock.get(g.getString("id")));
            gifts.add(x);
        }
        d.put("gifts", gifts);
        r.stat(1, "ok", d);
    }

    /** Signs today: day n of the 7-day cycle earns the seed's points for day n (none on day 7, which gives the blind box). */
    static void signIn(Req r) {
        User u = user(r);
        if (u == null) return;
        JSONObject cfg = Store.seed.getJSONObject("sign_in");
        JSONObject d = new JSONObject(true);
        if (Store.today().equals(u.lastSign)) {
            d.putAll(status1(u));
            d.put("get_total", u.points);
            r.stat(-1, "今天已经签到过了", d);
            return;
        }
        int prev = streakNow(u);
        int day = prev >= 7 ? 1 : prev + 1;
        int amount = cfg.getJSONArray("points").getIntValue(day - 1);
        u.streak = day;
        u.lastSign = Store.today();
        if (amount > 0) Store.addPoints(u, amount, "签到第" + day + "天");
        d.put("amount", String.valueOf(amount));
        d.put("bind_box", day == 7 ? 1 : 0);
        d.put("get_total", u.points);
        d.put("blind_box_name", day == 7 ? cfg.getString("blind_box_name") : "");
        d.put("is_sign", true);
        d.put("sign_in", day);
        r.stat(1, "签到成功", d);
    }

    /** Buys a gift (task_id = gift id) with points: fewer points or no stock answers stat -1. */
    static void takeGift(Req r) {
        User u = user(r);
        if (u == null) return;
        JSONObject gift = null;
        for (Object o : Store.seed.getJSONArray("gifts")) {
            if (((JSONObject) o).getString("id").equals(r.param("task_id"))) gift = (JSONObject) o;
        }
        if (gift == null) {
            r.stat(-1, "礼品不存在", null);
            return;
        }
        int left = Store.giftStock.get(gift.getString("id"));
        if (left <= 0) {
            r.stat(-1, "礼品已兑完", null);
            return;
        }
        int score = gift.getIntValue("score");
        if (u.points < score) {
            r.stat(-1, "积分不足，还差" + (score - u.points) + "积分", null);
            return;
        }
        Store.giftStock.put(gift.getString("id"), left - 1);
        Store.addPoints(u, -score, "兑换" + gift.getString("name"));
        if (gift.containsKey("vip_id")) Store.grantVip(u, gift.getIntValue("vip_id"), gift.getIntValue("days"));
        JSONObject d = new JSONObject(true);
        d.put("gift_id", gift.getString("id"));
        d.put("name", gift.getString("name"));
        d.put("amount", String.valueOf(score));
        d.put("get_total", u.points);
        d.put("vip_expire", Store.vipExpire(u));
        r.stat(1, "兑换成功", d);
    }

    // ------------------------------------------------------------------ red-packet covers

    private static JSONObject cover(String activityId) {
        JSONArray all = Store.seed.getJSONArray("red_covers");
        if (activityId.isEmpty()) return all.getJSONObject(0);
        for (Object o : all) if (((JSONObject) o).getString("activity_id").equals(activityId)) return (JSONObject) o;
        return null;
    }

    private static boolean eligible(User u, JSONObject c) {
        return !"vip".equals(c.getString("need")) || Store.vipNow(u) != 0;
    }

    private static int codesLeft(JSONObject c) {
        int given = 0;
        for (User x : Store.users.values()) if (x.coverSerials.containsKey(c.getString("activity_id"))) given++;
        return c.getJSONArray("codes").size() - given;
    }

    static void coverInfo(Req r) {
        User u = Store.userById(r.param("uid"));
        JSONObject c = cover(r.param("activity_id"));
        if (u == null || c == null) {
            r.stat(-1, u == null ? "用户不存在" : "活动不存在", null);
            return;
        }
        JSONObject rc = new JSONObject(true);
        rc.put("activity_id", c.getString("activity_id"));
        rc.put("name", c.getString("name"));
        rc.put("img_url", Store.img("cover" + c.getString("activity_id"), 600, 990));
        rc.put("left", codesLeft(c));
        JSONArray tpl = new JSONArray();
        for (Integer id : c.getJSONArray("templates").toJavaList(Integer.class)) {
            JSONObject t = Store.templates.get(id), x = new JSONObject(true);
            x.put("id", id);
            x.put("img_url", Store.small(t));
            tpl.add(x);
        }
        JSONObject d = new JSONObject(true);
        d.put("red_cover", rc);
        d.put("user_serial", u.coverSerials.getOrDefault(c.getString("activity_id"), ""));
        d.put("is_get", eligible(u, c));
        d.put("templates", tpl);
        r.stat(1, "ok", d);
    }

    /** Hands out the next unused code; a user who has one gets the same code again. */
    static void coverTake(Req r) {
        User u = Store.userById(r.param("uid"));
        JSONObject c = cover(r.param("activity_id"));
        if (u == null || c == null) {
            r.stat(-1, u == null ? "用户不存在" : "活动不存在", null);
            return;
        }
        String aid = c.getString("activity_id");
        String serial = u.coverSerials.get(aid);
        if (serial == null) {
            if (!eligible(u, c)) {
                r.stat(-1, "当前页面无领取资格", null);
                return;
            }
            for (String code : c.getJSONArray("codes").toJavaList(String.class)) {
                boolean taken = false;
                for (User x : Store.users.values()) taken |= code.equals(x.coverSerials.get(aid));
                if (!taken) {
                    serial = code;
                    break;
                }
            }
            if (serial == null) {
                r.stat(-1, "红包封面已领完", null);
                return;
            }
            u.coverSerials.put(aid, serial);
        }
        JSONObject d = new JSONObject(true);
        d.put("serial", serial);
        r.stat(1, "领取成功", d);
    }

    private PointsApi() {
    }
}
