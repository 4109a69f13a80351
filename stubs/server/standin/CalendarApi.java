/*
 * Stand-in for the app's backend, used by the tests and the start command: the hot calendar
 * (a month with lunar labels and festivals), its subscription, the coming festivals and each
 * festival's materials. Lunar dates come from the seed's table of lunar years.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

import standin.Store.User;

import static standin.StandInServer.HOST_API;
import static standin.StandInServer.HOST_WWW;
import static standin.StandInServer.on;

final class CalendarApi {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGIT = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    static void register() {
        on(HOST_WWW, "GET", "/hot-calendar/month", CalendarApi::month);
        on(HOST_API, "GET", "/v2/hot-calendar/subscribe", r -> subscribe(r, true));
        on(HOST_API, "GET", "/v2/hot-calendar/unsubscribe", r -> subscribe(r, false));
        on(HOST_WWW, "GET", "/hot-calendar/festivals", CalendarApi::coming);
        on(HOST_WWW, "GET", "/hot-calendar/festival", CalendarApi::festival);
    }

    // ------------------------------------------------------------------ lunar dates

    /** {month 1-12, day 1-30, leap 0/1, days in that lunar month}, or null outside the seed's years. */
    static int[] lunar(LocalDate date) {
        JSONArray years = Store.seed.getJSONArray("lunar_years");
        for (int i = years.size() - 1; i >= 0; i--) {
            JSONObject y = years.getJSONObject(i);
            LocalDate start = LocalDate.parse(y.getString("start"));
            if (date.isBefore(start)) continue;
            long off = ChronoUnit.DAYS.between(start, date);
            String months = y.getString("months");
            int leap = y.getIntValue("leap");
            for (int k = 0; k < months.length(); k++) {
                int len = months.charAt(k) == '1' ? 30 : 29;
                if (off < len) {
                    boolean isLeap = leap > 0 && k == leap;
                    int month = leap > 0 && k >= leap ? k : k + 1;
                    return new int[]{month, (int) off + 1, isLeap ? 1 : 0, len};
                }
                off -= len;
            }
            return null;
        }
        return null;
    }

    /** "三月初五", "闰四月十六": always a month name ending in 月, then the day. */
    static String lunarLabel(LocalDate date) {
        int[] l = lunar(date);
        if (l == null) return "";
        int d = l[1];
        String day = d <= 10 ? "初" + DIGIT[d - 1] : d < 20 ? "十" + DIGIT[d - 11] : d == 20 ? "二十"
                : d < 30 ? "廿" + DIGIT[d - 21] : "三十";
        return (l[2] == 1 ? "闰" : "") + MONTH[l[0] - 1] + "月" + day;
    }

    /** Whether a festival's rule ("MM-DD", "MM-Wn-d", "LMM-DD", "L12-LAST") falls on the date. */
    static boolean falls(String rule, LocalDate date) {
        if (rule.startsWith("L")) {
            int[] l = lunar(date);
            if (l == null || l[2] == 1) return false;
            String[] p = rule.substring(1).split("-");
            if (Integer.parseInt(p[0]) != l[0]) return false;
            return p[1].equals("LAST") ? l[1] == l[3] : Integer.parseInt(p[1]) == l[1];
        }
        String[] p = rule.split("-");
        if (Integer.parseInt(p[0]) != date.getMonthValue()) return false;
        if (p[1].startsWith("W")) {
            LocalDate nth = date.with(TemporalAdjusters.dayOfWeekInMonth(Integer.parseInt(p[1].substring(1)), DayOfWeek.of(Integer.parseInt(p[2]))));
            return nth.equals(date);
        }
        return Integer.parseInt(p[1]) == date.getDayOfMonth();
    }

    private static List<JSONObject> festivalsOn(LocalDate date) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : Store.seed.getJSONArray("festivals")) {
            if (falls(((JSONObject) o).getString("rule"), date)) out.add((JSONObject) o);
        }
        return out;
    }

    // ------------------------------------------------------------------ endpoints

    /** CalendarBean of this month (or of month=yyyy-MM): head for today (or the 1st), one body entry per day. */
    static void month(Req r) {
        User u = Store.userById(r.param("uid"));
        LocalDate today = Store.today();
        YearMonth ym = YearMonth.from(today);
        if (!r.param("month").isEmpty()) {
            try {
                ym = YearMonth.parse(r.param("month"));
            } catch (Exception e) {
                r.stat(-1, "月份格式应为yyyy-MM", null);
                return;
            }
        }
        LocalDate focus = ym.equals(YearMonth.from(today)) ? today : ym.atDay(1);
        JSONObject head = new JSONObject(true);
        head.put("isSub", u != null && u.subscribed);
        head.put("day", String.valueOf(focus.getDayOfMonth()));
        head.put("month", ym.getYear() + "年" + ym.getMonthValue() + "月");
        head.put("week", WEEK[focus.getDayOfWeek().getValue() - 1]);
        head.put("lunar", lunarLabel(focus));
        JSONArray todayFest = new JSONArray();
        for (JSONObject f : festivalsOn(focus)) todayFest.add(f.getString("name"));
        head.put("todayFest", todayFest);
        JSONArray body = new JSONArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            LocalDate date = ym.atDay(d);
            JSONObject b = new JSONObject(true);
            b.put("day", d);
            b.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
            b.put("lunar", lunarLabel(date));
            JSONArray fest = new JSONArray();
            for (JSONObject f : festivalsOn(date)) {
                JSONObject x = new JSONObject(true);
                x.put("id", f.getString("id"));
                x.put("name", f.getString("name"));
                x.put("type", f.getIntValue("type"));
                fest.add(x);
            }
            b.put("festival", fest);
            body.add(b);
        }
        JSONObject d = new JSONObject(true);
        d.put("head", head);
        d.put("body", body);
        r.stat(1, "ok", d);
    }

    static void subscribe(Req r, boolean on) {
        User u = Store.needUser(r);
        if (u == null) return;
        if (r.intParam("uid", -1) != u.id) {
            r.fail("403", "用户信息不匹配");
            return;
        }
        u.subscribed = on;
        r.ok(on ? "订阅成功" : "已取消订阅", on ? "订阅成功" : "已取消订阅");
    }

    /** HotDayBean: the next festivals (from today, within a year) that have materials. */
    static void coming(Req r) {
        JSONArray a = new JSONArray();
        int max = Store.seed.getIntValue("festival_subject_count");
        LocalDate today = Store.today();
        for (int i = 0; i < 366 && a.size() < max; i++) {
            LocalDate date = today.plusDays(i);
            for (JSONObject f : festivalsOn(date)) {
                if (!f.containsKey("tags") || a.size() >= max) continue;
                JSONObject x = new JSONObject(true);
                x.put("id", f.getString("id"));
                x.put("img_url", Store.img("festival" + f.getString("id"), 690, 300));
                x.put("festival_name", f.getString("name"));
                x.put("date", String.format("%02d月%02d日", date.getMonthValue(), date.getDayOfMonth()));
                x.put("week", WEEK[date.getDayOfWeek().getValue() - 1]);
                x.put("days_left", i);
                a.add(x);
            }
        }
        r.stat(1, "ok", a);
    }

    /** FestivalPicListBean: per tag (a category name) the templates of that category naming the festival. */
    static void festival(Req r) {
        JSONObject f = null;
        for (Object o : Store.seed.getJSONArray("festivals")) {
            if (((JSONObject) o).getString("id").equals(r.param("festival_id"))) f = (JSONObject) o;
        }
        if (f == null || !f.containsKey("tags")) {
            r.stat(-1, "节日不存在", null);
            return;
        }
        JSONArray info = new JSONArray();
        for (String tag : f.getJSONArray("tags").toJavaList(String.class)) {
            int cat = 0;
            for (Object o : Store.seed.getJSONArray("categories")) {
                if (((JSONObject) o).getString("class_name").equals(tag)) cat = ((JSONObject) o).getIntValue("id");
            }
            JSONArray contents = new JSONArray();
            List<JSONObject> found = ContentApi.find(f.getString("name"), "1_" + cat, "byhot");
            if (found.isEmpty()) found = ContentApi.find("", "1_" + cat, "byhot"); // the category's popular ones
            for (JSONObject t : found.subList(0, Math.min(found.size(), 12))) {
                JSONObject x = new JSONObject(true);
                x.put("id", String.valueOf(t.getIntValue("id")));
                x.put("width", String.valueOf(t.getIntValue("width")));
                x.put("height", String.valueOf(t.getIntValue("height")));
                x.put("preview_url", Store.preview(t).substring("https:".length()));
                contents.add(x);
            }
            JSONObject in = new JSONObject(true);
            in.put("tag", tag);
            in.put("contents", contents);
            info.add(in);
        }
        JSONObject d = new JSONObject(true);
        d.put("festival_name", f.getString("name"));
        d.put("tags", f.getJSONArray("tags"));
        d.put("hot_word", f.getJSONArray("hot_words"));
        d.put("info", info);
        r.stat(1, "ok", d);
    }

    private CalendarApi() {
    }
}
