/*
 * Stand-in for the app's backend, used by the tests and the start command: upload tokens and the
 * signed multipart uploads (feedback pictures, H5 editor pictures), generated placeholder images
 * and uploaded files on the image host, small HTML pages for the H5 hosts, update info, privacy
 * version, page-view and install-source counting.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import standin.Store.User;

import static standin.StandInServer.HOST_API;
import static standin.StandInServer.HOST_WWW;
import static standin.StandInServer.on;

final class FilesApi {
    static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static final Map<String, Integer> uploadIds = new ConcurrentHashMap<>();
    private static final Pattern SIZE = Pattern.compile("-(\\d{1,4})x(\\d{1,4})\\.(png|jpe?g)$");
    private static final Map<String, byte[]> drawn = new LinkedHashMap<String, byte[]>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) { return size() > 200; }
    };

    static void register() {
        on(HOST_API, "GET", "/v2/user-feedback/policy-token", r -> uploadToken(r, "feedback"));
        on(HOST_API, "GET", "/v2/upload-asset", r -> uploadToken(r, "h5"));
        on(HOST_WWW, "POST", "/oss", r -> upload(r, "feedback"));
        on(HOST_WWW, "POST", "/oss/h5", r -> upload(r, "h5"));
        on(HOST_API, "GET", "/v2/check-update/android", r -> r.ok("ok", Store.seed.getJSONObject("update")));
        on(HOST_API, "GET", "/terms/privacy/v", FilesApi::privacy);
        on(HOST_API, "GET", "/v2/summary-pv", FilesApi::pageView);
        on(HOST_API, "GET", "/v2/source-type", FilesApi::sourceType);
    }

    // ------------------------------------------------------------------ small endpoints

    static void privacy(Req r) {
        JSONObject d = new JSONObject(true);
        d.put("version", Store.seed.getIntValue("privacy_version"));
        r.ok("ok", d);
    }

    static void pageView(Req r) {
        String type = r.param("type");
        if (type.isEmpty()) {
            r.fail("400", "缺少页面类型");
            return;
        }
        r.ok("ok", String.valueOf(Store.count("pv:" + type)));
    }

    static void sourceType(Req r) {
        String type = r.param("source_type");
        if (type.isEmpty()) {
            r.fail("400", "缺少来源");
            return;
        }
        Store.count("source:" + type);
        r.ok("ok", type);
    }

    // ------------------------------------------------------------------ signed uploads

    private static String hmac(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(Store.seed.getJSONObject("upload").getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }

    private static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

    private static String clean(String name) {
        String n = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        return n.isEmpty() ? "file" : n;
    }

    /** UpPicTokenBean: a policy for one directory, signed with the stand-in's secret; the host is the stand-in. */
    static void uploadToken(Req r, String kind) throws Exception {
        User u = Store.userOf(r.token());
        if (kind.equals("h5") && u == null) {
            Store.needUser(r);
            return;
        }
        JSONObject cfg = Store.seed.getJSONObject("upload");
        String dir = kind + "/" + Store.today().toString().replace("-", "") + "/" + Long.toHexString(Store.RANDOM.nextLong()) + "/";
        JSONObject policy = new JSONObject(true);
        policy.put("expiration", Store.now().plusMinutes(cfg.getIntValue("minutes")).toString());
        policy.put("kind", kind);
        policy.put("dir", dir);
        policy.put("user_id", u == null ? 0 : u.id);
        String p64 = b64(policy.toJSONString());
        String host = Store.WWW + (kind.equals("h5") ? "/oss/h5" : "/oss");
        JSONObject callback = new JSONObject(true);
        callback.put("callbackUrl", host + "/callback");
        callback.put("callbackBody", "filename=${object}&size=${size}&height=${imageInfo.height}&width=${imageInfo.width}");
        JSONObject d = new JSONObject(true);
        d.put("accessid", cfg.getString("accessid"));
        d.put("policy", p64);
        d.put("signature", hmac(p64));
        d.put("key", dir + clean(r.param("filename")));
        d.put("dir", dir);
        d.put("callback", b64(callback.toJSONString()));
        d.put("host", host);
        d.put("expire", policy.getString("expiration"));
        r.ok("ok", d);
    }

    /** Checks the form against its policy, keeps the file, answers PicBean (feedback) or H5PicBean (h5). */
    static void upload(Req r, String kind) throws Exception {
        String err = null, key = r.param("key");
        Req.Part file = r.parts.get("file");
        JSONObject policy = null;
        try {
            policy = JSON.parseObject(new String(Base64.getDecoder().decode(r.param("policy")), StandardCharsets.UTF_8));
        } catch (Exception e) {
            err = "policy无效";
        }
        if (err == null && !Store.seed.getJSONObject("upload").getString("accessid").equals(r.param("OSSAccessKeyId"))) err = "AccessKeyId无效";
        else if (err == null && !hmac(r.param("policy")).equals(r.param("signature"))) err = "签名不匹配";
        else if (err == null && LocalDateTime.parse(policy.getString("expiration")).isBefore(Store.now())) err = "上传凭证已过期";
        else if (err == null && !kind.equals(policy.getString("kind"))) err = "上传凭证用途不符";
        else if (err == null && !key.startsWith(policy.getString("dir"))) err = "文件路径不在授权目录内";
        else if (err == null && (file == null || file.data.length == 0)) err = "没有文件";
        if (err != null) {
            if (kind.equals("h5")) {
                JSONObject o = new JSONObject(true);
                o.put("error", err);
                r.json(400, o);
            } else {
                r.fail("403", err);
            }
            return;
        }
        if (key.endsWith("/")) key += clean(file.fileName);
        uploads.put(key, file.data);
        uploadIds.putIfAbsent(key, uploadIds.size() + 1);
        int w = 0, h = 0;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(file.data));
            if (img != null) {
                w = img.getWidth();
                h = img.getHeight();
            }
        } catch (Exception ignored) {
            // not an image: size stays 0
        }
        String url = Store.CDN + "/uploads/" + key;
        if (kind.equals("h5")) {
            JSONObject msg = new JSONObject(true);
            msg.put("id", uploadIds.get(key));
            msg.put("picUrl", url.substring("https:".length()));
            msg.put("width", w);
            msg.put("height", h);
            JSONObject o = new JSONObject(true);
            o.put("msg", msg);
            r.json(200, o);
        } else {
            JSONObject d = new JSONObject(true);
            d.put("url", url);
            d.put("key", key);
            d.put("size", file.data.length);
            d.put("width", w);
            d.put("height", h);
            r.ok("上传成功", d);
        }
    }

    // ------------------------------------------------------------------ image host and pages

    /** GET on the image host: an uploaded file, or a generated picture sized by "-WxH" in its name. */
    static void image(Req r) throws Exception {
        taskDone(r, "download");
        if (r.path.startsWith("/uploads/")) {
            byte[] b = uploads.get(r.path.substring("/uploads/".length()));
            if (b == null) {
                r.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String p = r.path.toLowerCase();
            r.send(200, p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif" : p.endsWith(".webp") ? "image/webp"
                    : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream", b);
            return;
        }
        String p = r.path.toLowerCase();
        if (!p.matches(".*\\.(png|jpe?g)$")) {
            r.send(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int w = 160, h = 160;
        Matcher m = SIZE.matcher(p);
        if (m.find()) {
            w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
        }
        boolean jpeg = !p.endsWith(".png");
        byte[] bytes;
        synchronized (drawn) {
            bytes = drawn.get(p);
        }
        if (bytes == null) {
            bytes = draw(p, w, h, jpeg);
            synchronized (drawn) {
                drawn.put(p, bytes);
            }
        }
        r.send(200, jpeg ? "image/jpeg" : "image/png", bytes);
    }

    /** A plain picture: a colour taken from the name, a lighter panel and a band across. */
    private static byte[] draw(String name, int w, int h, boolean jpeg) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(w / 8, h / 8, w * 3 / 4, h * 3 / 4);
        g.setColor(c.darker());
        g.fillRect(0, h * 2 / 3, w, Math.max(1, h / 10));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, jpeg ? "jpg" : "png", out);
        return out.toByteArray();
    }

    /** GET on an H5 host: a page with a title naming what the app opened. */
    static void page(Req r) {
        String host = r.host, path = r.path;
        // the site: the picture-rule page's host, and the address the sign-in's PC task copies
        boolean site = host.equals("design-site.example") || host.equals("www.designsite.example");
        String title;
        if (path.startsWith("/agreement/user")) title = "用户协议";
        else if (path.startsWith("/agreement/privacy")) title = "隐私政策";
        else if (path.startsWith("/agreement/pay")) title = "会员服务协议";
        else if (host.equals("h5-editor.example")) {
            String id = !r.param("uid").isEmpty() ? "作品 " + r.param("uid") : "模板 " + r.param("id");
            title = "模板编辑 " + id;
        } else if (host.contains("clipper")) title = "智能抠图";
        else if (site) title = path.equals("/page/40") ? "图片监测规则" : "图司机官网";
        else if (path.startsWith("/friends-card")) title = "好友卡 " + r.param("uid");
        else if (host.equals("m.app.example")) title = "热点素材";
        else title = host + path;
        if (site) taskDone(r, "visit");
        if (host.equals("h5-editor.example") && r.param("downloadFlag").equals("1")) taskDone(r, "download");
        r.html(title);
    }

    /** A fetch with a user's token (header or token parameter) counts as that user's daily task. */
    private static void taskDone(Req r, String action) {
        synchronized (StandInServer.LOCK) {
            Store.taskDone(Store.userOf(r.token()), action);
        }
    }

    private FilesApi() {
    }
}
