/*
 * Stand-in for the app's backend, used by the tests and the start command: categories, banners,
 * home recommend, search, classify pages, favourites, my designs, favourite categories, the
 * daily-sign list and author pictures.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.Store.User;

import static standin.StandInServer.HOST_API;
import static standin.StandInServer.on;

final class ContentApi {
    static void register() {
        on(HOST_API, "GET", "/v2/template/class-tree", ContentApi::classTree);
        on(HOST_API, "GET", "/v2/banner", ContentApi::banners);
        on(HOST_API, "GET", "/v2/home-recommend", ContentApi::recommend);
        on(HOST_API, "GET", "/v2/activity/status", ContentApi::activityStatus);
        on(HOST_API, "GET", "/v2/search-suggest", ContentApi::searchHot);
        on(HOST_API, "GET", "/v2/tmpl-list", ContentApi::search);
        on(HOST_API, "GET", "/v2/template/class-recommend", ContentApi::classify);
        on(HOST_API, "GET", "/v2/template/subject", ContentApi::subjects);
        on(HOST_API, "GET", "/v2/template/class-tabs", ContentApi::classTabs);
        on(HOST_API, "GET", "/v2/user/fav-class", ContentApi::favClasses);
        on(HOST_API, "POST", "/v2/user/fav-class", ContentApi::saveFavClasses);
        on(HOST_API, "GET", "/v2/user/fav-tmpl", ContentApi::favList);
        on(HOST_API, "POST", "/v2/user/fav-tmpl", ContentApi::favAdd);
        on(HOST_API, "DELETE", "/v2/user/fav-tmpl/*", ContentApi::favDelete);
        on(HOST_API, "GET", "/v2/user/template", ContentApi::designs);
        on(HOST_API, "POST", "/v2/user/template/copy", ContentApi::designCopy);
        on(HOST_API, "POST", "/v2/user/template/delete", ContentApi::designDelete);
        on(HOST_API, "GET", "/v2/day-sign", r -> daySigns(r, false));
        on(HOST_API, "GET", "/v2/day-sign/fav", r -> daySigns(r, true));
        on(HOST_API, "POST", "/v2/day-sign/fav/*", r -> daySignFav(r, true));
        on(HOST_API, "DELETE", "/v2/day-sign/fav/*", r -> daySignFav(r, false));
        on(HOST_API, "GET", "/v2/user-pic", ContentApi::authorPic);
    }

    private static JSONArray categories() { return Store.seed.getJSONArray("categories"); }

    private static JSONObject child(int id, String name) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("class_name", name);
        return o;
    }

    // ------------------------------------------------------------------ categories

    /** HomeTabBean list: the categories under pid 1 (with_all=1 puts "全部", id 0, first). */
    static void classTree(Req r) {
        if (r.intParam("pid", 1) != 1) {
            r.fail("400", "分类不存在");
            return;
        }
        JSONArray a = new JSONArray();
        if (r.intParam("with_all", 0) == 1) {
            JSONObject all = child(0, "全部");
            all.put("child", null); // no filters: the app hides both filter slots for a null child list
            a.add(all);
        }
        for (Object o : categories()) {
            JSONObject c = (JSONObject) o;
            JSONObject tab = child(c.getIntValue("id"), c.getString("class_name"));
            tab.put("child", c.getJSONArray("groups"));
            a.add(tab);
        }
        r.ok("ok", a);
    }

    /** Every second-level category: {id, class_name, cat (top id), cat_name}. */
    private static List<JSONObject> leaves() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : categories()) {
            JSONObject c = (JSONObject) o;
            for (Object g : c.getJSONArray("groups")) {
                for (Object x : ((JSONObject) g).getJSONArray("child")) {
                    JSONObject l = (JSONObject) ((JSONObject) x).clone();
                    l.put("cat", c.getIntValue("id"));
                    l.put("cat_name", c.getString("class_name"));
                    out.add(l);
                }
            }
        }
        return out;
    }

    static JSONObject leaf(int id) {
        for (JSONObject l : leaves()) if (l.getIntValue("id") == id) return l;
        return null;
    }

    /** ClassifyBean list: per category, per group, the sub-categories with a search code and icon. */
    static void classify(Req r) {
        JSONArray a = new JSONArray();
        for (Object o : categories()) {
            JSONObject c = (JSONObject) o;
            JSONObject cb = new JSONObject(true);
            cb.put("name", c.getString("class_name"));
            JSONArray data = new JSONArray();
            for (Object g : c.getJSONArray("groups")) {
                JSONObject grp = (JSONObject) g, d = new JSONObject(true);
                d.put("type", grp.getString("type_name"));
                JSONArray items = new JSONArray();
                for (Object x : grp.getJSONArray("child")) {
                    JSONObject l = (JSONObject) x, it = new JSONObject(true);
                    it.put("class_id", "1_" + c.getIntValue("id") + "_" + l.getIntValue("id"));
                    it.put("url", Store.img("class" + l.getIntValue("id"), 120, 120));
                    it.put("name", l.getString("class_name"));
                    items.add(it);
                }
                d.put("items", items);
                data.add(d);
            }
            cb.put("data", data);
            a.add(cb);
        }
        r.ok("ok", a);
    }

    /** A category in the capitalised style of RecommendTabBean / MyFavClassifyBean. */
    private static JSONObject capClass(int id, String name, int pid, String code, int sort) {
        JSONObject o = new JSONObject(true);
        o.put("ID", id);
        o.put("ClassName", name);
        o.put("AppIcon", Store.img("class" + id, 120, 120));
        o.put("AppClassIcon", Store.img("class" + id + "-on", 120, 120));
        o.put("Class", code);
        o.put("Pid", pid);
        o.put("KindId", 1);
        o.put("Type", 1);
        o.put("Sort", sort);
        o.put("Remove", 0);
        o.put("DRemove", 0);
        return o;
    }

    private static JSONArray capTree() {
        JSONArray a = new JSONArray();
        int sort = 0;
        for (Object o : categories()) {
            JSONObject c = (JSONObject) o;
            int cid = c.getIntValue("id");
            JSONObject tab = capClass(cid, c.getString("class_name"), 1, "1_" + cid + "_0_0", sort++);
            JSONArray kids = new JSONArray();
            for (JSONObject l : leaves()) {
                if (l.getIntValue("cat") == cid) {
                    kids.add(capClass(l.getIntValue("id"), l.getString("class_name"), cid, "1_" + cid + "_" + l.getIntValue("id") + "_0", kids.size()));
                }
            }
            tab.put("Child", kids);
            a.add(tab);
        }
        return a;
    }

    static void classTabs(Req r) { r.ok("ok", capTree()); }

    /** MyFavClassifyBean: every category, and the user's (or the default) favourite sub-categories. */
    static void favClasses(Req r) {
        User u = Store.userOf(r.token());
        List<Integer> ids = u != null ? u.favClasses
                : Store.seed.getJSONObject("new_user").getJSONArray("fav_classes").toJavaList(Integer.class);
        JSONArray mine = new JSONArray();
        for (Integer id : ids) {
            JSONObject l = leaf(id);
            if (l != null) {
                mine.add(capClass(id, l.getString("class_name"), l.getIntValue("cat"), "1_" + l.getIntValue("cat") + "_" + id + "_0", mine.size()));
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("allCategory", capTree());
        d.put("myFav", mine);
        r.ok("ok", d);
    }

    static void saveFavClasses(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        List<Integer> ids = new ArrayList<>();
        for (String s : r.param("ids").split(",")) {
            if (s.trim().isEmpty()) continue;
            int id;
            try {
                id = Integer.parseInt(s.trim());
            } catch (NumberFormatException e) {
                id = -1;
            }
            if (leaf(id) == null) {
                r.fail("400", "分类不存在：" + s.trim());
                return;
            }
            if (!ids.contains(id)) ids.add(id);
        }
        u.favClasses.clear();
        u.favClasses.addAll(ids);
        r.ok("保存成功", "保存成功");
    }

    // ------------------------------------------------------------------ home

    static void banners(Req r) {
        JSONArray a = new JSONArray();
        for (Object o : Store.seed.getJSONArray("banners")) {
            JSONObject b = (JSONObject) o, x = new JSONObject(true);
            x.put("cover", Store.img(b.getString("image"), b.getIntValue("width"), b.getIntValue("height")));
            x.put("content", b.getString("content"));
            a.add(x);
        }
        r.ok("ok", a);
    }

    static void recommend(Req r) {
        JSONArray a = new JSONArray();
        int n = Store.seed.getIntValue("recommend_size");
        for (Object o : Store.seed.getJSONArray("recommend")) {
            JSONObject g = (JSONObject) o, x = new JSONObject(true);
            x.put("class_name", g.getString("class_name"));
            x.put("more", g.getString("more"));
            JSONArray items = new JSONArray();
            for (JSONObject t : find("", g.getString("more"), "byhot")) {
                if (items.size() < n) items.add(Store.tplItem(t));
            }
            x.put("items", items);
            a.add(x);
        }
        r.ok("ok", a);
    }

    static void activityStatus(Req r) {
        JSONObject d = new JSONObject(true);
        LocalDate today = Store.today();
        JSONObject acts = Store.seed.getJSONObject("activities");
        for (String k : acts.keySet()) {
            JSONObject a = acts.getJSONObject(k);
            d.put(k, !today.isBefore(LocalDate.parse(a.getString("start"))) && !today.isAfter(LocalDate.parse(a.getString("end"))));
        }
        r.ok("ok", d);
    }

    // ------------------------------------------------------------------ search

    /** Hot words: the seed's, ranked by how often they were searched here. */
    static void searchHot(Req r) {
        List<String> words = new ArrayList<>(Store.seed.getJSONArray("search_hot").toJavaList(String.class));
        List<String> seedOrder = new ArrayList<>(words);
        words.sort(Comparator.comparingInt((String w) -> -Store.counters.getOrDefault("search:" + w, 0)).thenComparingInt(seedOrder::indexOf));
        r.ok("ok", words);
    }

    /**
     * Templates matching a keyword (title or keywords) and a class code "1_<category>_<sub>_<sub>"
     * (0 or missing: any), sorted "byhot", "bytime" or by default (hot and recent together).
     */
    static List<JSONObject> find(String keyword, String classId, String sort) {
        String[] p = classId == null || classId.isEmpty() ? new String[0] : classId.split("_");
        int cat = p.length > 1 ? num(p[1]) : 0, one = p.length > 2 ? num(p[2]) : 0, two = p.length > 3 ? num(p[3]) : 0;
        String kw = keyword == null ? "" : keyword.trim().toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : Store.templates.values()) {
            List<Integer> tags = t.getJSONArray("tags").toJavaList(Integer.class);
            if (cat != 0 && t.getIntValue("cat") != cat) continue;
            if (one != 0 && !tags.contains(one)) continue;
            if (two != 0 && !tags.contains(two)) continue;
            if (!kw.isEmpty() && !(t.getString("title") + " " + String.join(" ", t.getJSONArray("keywords").toJavaList(String.class))).toLowerCase().contains(kw)) continue;
            out.add(t);
        }
        Comparator<JSONObject> byTime = Comparator.comparingInt(t -> t.getIntValue("days_ago"));
        Comparator<JSONObject> byHot = Comparator.comparingInt(t -> -t.getIntValue("hot"));
        if ("bytime".equals(sort)) out.sort(byTime.thenComparing(byHot));
        else if ("byhot".equals(sort)) out.sort(byHot.thenComparing(byTime));
        else out.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("days_ago") * 5 - t.getIntValue("hot")));
        return out;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static void search(Req r) {
        String kw = r.param("keyword");
        if (!kw.isEmpty() && r.intParam("page", 1) == 1) Store.count("search:" + kw);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject t : find(kw, r.param("class_id"), r.param("sort_type"))) items.add(Store.tplItem(t));
        r.ok("ok", Store.page(items, r.intParam("page", 1), r.intParam("page_size", 20), "list"));
    }

    static void subjects(Req r) {
        JSONArray a = new JSONArray();
        for (Object o : Store.seed.getJSONArray("subjects")) {
            JSONObject s = (JSONObject) o, x = new JSONObject(true);
            x.put("title", s.getString("title"));
            JSONArray kids = new JSONArray();
            for (JSONObject t : find(s.getString("keyword"), "", "byhot")) kids.add(Store.tplItem(t));
            if (kids.isEmpty()) continue; // the app reads the first child of each subject
            x.put("child", kids);
            a.add(x);
        }
        r.ok("ok", a);
    }

    // ------------------------------------------------------------------ favourites and designs

    static void favList(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        List<JSONObject> items = new ArrayList<>();
        for (Integer id : u.favTemplates) {
            JSONObject t = Store.templates.get(id);
            if (t == null) continue;
            JSONObject it = Store.tplItem(t);
            it.put("fav", true);
            items.add(it);
        }
        r.ok("ok", Store.page(items, r.intParam("page", 1), r.intParam("page_size", 20), "items"));
    }

    static void favAdd(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        int id = r.intParam("tpl_id", -1);
        if (!Store.templates.containsKey(id)) {
            r.fail("404", "模板不存在");
            return;
        }
        if (!u.favTemplates.contains(id)) u.favTemplates.add(0, id);
        Store.taskDone(u, "fav");
        r.ok("收藏成功", "收藏成功");
    }

    static void favDelete(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        Integer id = num(r.segments[r.segments.length - 1]);
        if (!u.favTemplates.remove(id)) {
            r.fail("400", "未收藏该模板");
            return;
        }
        r.ok("已取消收藏", "已取消收藏");
    }

    static void designs(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        r.ok("ok", Store.page(u.designs, r.intParam("page", 1), r.intParam("page_size", 20), "items"));
    }

    private static JSONObject design(User u, int id) {
        for (JSONObject d : u.designs) if (d.getIntValue("id") == id) return d;
        return null;
    }

    static void designCopy(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        JSONObject d = design(u, r.intParam("id", -1));
        if (d == null) {
            r.fail("404", "作品不存在");
            return;
        }
        Store.addDesign(u, Store.templates.get(d.getIntValue("templ_id")), d.getString("title") + "-副本");
        r.ok("复制成功", "复制成功");
    }

    static void designDelete(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        JSONObject d = design(u, r.intParam("id", -1));
        if (d == null) {
            r.fail("404", "作品不存在");
            return;
        }
        u.designs.remove(d);
        r.ok("删除成功", "删除成功");
    }

    // ------------------------------------------------------------------ daily sign

    static void daySigns(Req r, boolean favOnly) {
        User u = favOnly ? Store.needUser(r) : Store.userOf(r.token());
        if (favOnly && u == null) return;
        JSONObject ds = Store.seed.getJSONObject("day_sign");
        int tag = favOnly ? 0 : r.intParam("tag_id", 0);
        List<JSONObject> items = new ArrayList<>();
        LocalDate today = Store.today();
        for (Object o : ds.getJSONArray("items")) {
            JSONObject s = (JSONObject) o;
            int id = s.getIntValue("ID");
            if (tag != 0 && s.getIntValue("tag") != tag) continue;
            if (favOnly && !u.favSigns.contains(id)) continue;
            JSONObject t = Store.templates.get(s.getIntValue("template"));
            JSONObject it = new JSONObject(true);
            it.put("ID", id);
            it.put("isFav", u != null && u.favSigns.contains(id));
            it.put("content", s.getString("content"));
            it.put("typeName", tagName(ds, s.getIntValue("tag")));
            int ago = s.getIntValue("days_ago");
            it.put("beforeTime", ago == 0 ? "今天" : ago + "天前");
            it.put("date", today.minusDays(ago).toString());
            it.put("imgUrl", Store.img("daysign" + id, 300, 300));
            it.put("templateId", t.getIntValue("id"));
            JSONObject tb = new JSONObject(true);
            tb.put("width", t.getIntValue("width"));
            tb.put("height", t.getIntValue("height"));
            tb.put("preview", Store.preview(t));
            tb.put("small", Store.small(t));
            it.put("template", tb);
            items.add(it);
        }
        JSONObject d = Store.page(items, r.intParam("page", 1), r.intParam("page_size", 10), "items");
        d.put("tags", ds.getJSONArray("tags"));
        r.ok("ok", d);
    }

    private static String tagName(JSONObject ds, int tag) {
        for (Object o : ds.getJSONArray("tags")) {
            if (((JSONObject) o).getIntValue("tagId") == tag) return ((JSONObject) o).getString("tagName");
        }
        return "";
    }

    /** Add answers data "true" on success (the app requires it); a repeat answers a message instead. */
    static void daySignFav(Req r, boolean add) {
        User u = Store.needUser(r);
        if (u == null) return;
        int id = num(r.segments[r.segments.length - 1]);
        boolean known = false;
        for (Object o : Store.seed.getJSONObject("day_sign").getJSONArray("items")) {
            known |= ((JSONObject) o).getIntValue("ID") == id;
        }
        if (!known) {
            r.fail("404", "日签不存在");
        } else if (add) {
            r.ok("ok", u.favSigns.add(id) ? "true" : "已经收藏过了");
        } else if (!u.favSigns.remove(id)) {
            r.fail("400", "未收藏该日签");
        } else {
            r.ok("ok", "true");
        }
    }

    // ------------------------------------------------------------------ author pictures

    /** AuthorPicBean for a picture id (author id * 100 + n) or an author id (first picture). */
    static void authorPic(Req r) {
        int pic = r.intParam("pic_id", -1);
        for (Object o : Store.seed.getJSONArray("author_pics")) {
            JSONObject a = (JSONObject) o;
            int aid = a.getIntValue("id"), n = a.getIntValue("pictures");
            if (pic == aid) pic = aid * 100 + 1;
            if (pic / 100 != aid || pic % 100 < 1 || pic % 100 > n) continue;
            JSONObject d = new JSONObject(true);
            d.put("id", pic);
            d.put("preview_url", Store.img("author" + pic, 540, 960));
            d.put("author", a.getString("name"));
            JSONArray all = new JSONArray();
            for (int i = 1; i <= n; i++) {
                JSONObject x = new JSONObject(true);
                x.put("id", aid * 100 + i);
                x.put("preview_url", Store.img("author" + (aid * 100 + i), 540, 960));
                x.put("download_url", Store.img("author" + (aid * 100 + i), 1080, 1920));
                all.add(x);
            }
            d.put("_all_list", all);
            JSONArray tpl = new JSONArray();
            for (Integer tid : a.getJSONArray("templates").toJavaList(Integer.class)) tpl.add(Store.tplItem(Store.templates.get(tid)));
            d.put("tpl_info", tpl);
            d.put("search_word", a.getString("search_word"));
            r.ok("ok", d);
            return;
        }
        r.fail("404", "图片不存在");
    }

    private ContentApi() {
    }
}
