/*
 * Stand-in for the app's backend, used by the tests and the start command: guest tokens, SMS
 * codes, phone and WeChat login, user info, account deletion, redeem codes, pay orders, equity,
 * friend cards and feedback.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.Store.User;

import static standin.StandInServer.HOST_API;
import static standin.StandInServer.HOST_WWW;
import static standin.StandInServer.on;

final class AccountApi {
    static void register() {
        on(HOST_API, "POST", "/v2/token", AccountApi::guestToken);
        on(HOST_API, "GET", "/v2/send-code", AccountApi::sendCode);
        on(HOST_API, "GET", "/v2/login-phone", AccountApi::phoneLogin);
        on(HOST_API, "GET", "/v2/mobile-app/login-wechat", AccountApi::wxLogin);
        on(HOST_API, "GET", "/v2/user", AccountApi::userInfo);
        on(HOST_WWW, "GET", "/del-account/check", AccountApi::delCheck);
        on(HOST_WWW, "GET", "/del-account/send-code", AccountApi::delSendCode);
        on(HOST_WWW, "GET", "/del-account/del", AccountApi::delAccount);
        on(HOST_API, "POST", "/v2/redeem-code", AccountApi::redeem);
        on(HOST_API, "GET", "/v2/mobile-app/pay", AccountApi::pay);
        on(HOST_API, "GET", "/v2/equity", AccountApi::equityList);
        on(HOST_API, "GET", "/v2/equity/take", AccountApi::equityTake);
        on(HOST_WWW, "POST", "/friends-card/get-my-friend-card-record", AccountApi::myCards);
        on(HOST_WWW, "POST", "/friends-card/check-receive-member-ship", AccountApi::claimCard);
        on(HOST_API, "POST", "/v2/user-feedback/data", AccountApi::feedback);
    }

    // ------------------------------------------------------------------ tokens and login

    static void guestToken(Req r) {
        JSONObject g = Store.seed.getJSONObject("guest");
        if (!g.getString("user").equals(r.param("user")) || !g.getString("password").equals(r.param("password"))) {
            r.fail("403", "接口账号或密码错误");
            return;
        }
        JSONObject d = new JSONObject(true);
        d.put("token", Store.issueToken(0));
        d.put("expires_in", Store.seed.getIntValue("token_ttl_hours") * 3600);
        r.ok("ok", d);
    }

    private static boolean validPhone(String p) { return p.matches("1\\d{10}"); }

    /** Keeps a new 6-digit code for the phone (readable by tests through StandInServer.smsCode). */
    private static void newCode(String phone) {
        String code = String.format("%06d", Store.RANDOM.nextInt(1000000));
        String expiry = Store.now().plusMinutes(Store.seed.getIntValue("sms_code_minutes")).toString();
        Store.smsCodes.put(phone, new String[]{code, expiry});
    }

    /** Checks and consumes a code; null when right, else the message. */
    private static String useCode(String phone, String code) {
        String[] c = Store.smsCodes.get(phone);
        if (c == null) return "请先获取验证码";
        if (Store.now().isAfter(java.time.LocalDateTime.parse(c[1]))) return "验证码已过期，请重新获取";
        if (!c[0].equals(code)) return "验证码错误";
        Store.smsCodes.remove(phone);
        return null;
    }

    static void sendCode(Req r) {
        String phone = r.param("phone");
        if (!validPhone(phone)) {
            r.fail("400", "手机号格式不正确");
            return;
        }
        newCode(phone);
        r.ok("验证码已发送", "验证码已发送至" + Store.maskPhone(phone));
    }

    static void phoneLogin(Req r) {
        String phone = r.param("phone");
        if (!validPhone(phone)) {
            r.fail("400", "手机号格式不正确");
            return;
        }
        String err = useCode(phone, r.param("code"));
        if (err != null) {
            r.fail("400", err);
            return;
        }
        User u = null;
        for (User x : Store.users.values()) if (phone.equals(x.phone)) u = x;
        if (u == null) u = Store.createUser(phone, null);
        r.ok("登录成功", Store.userJson(u, Store.issueToken(u.id)));
    }

    /**
     * The stand-in's WeChat: the authorization code names the account as "openid" or
     * "openid.anything"; each code works once.
     */
    static void wxLogin(Req r) {
        String code = r.param("code");
        if (code.isEmpty()) {
            r.fail("400", "微信授权失败");
            return;
        }
        if (!Store.usedWxCodes.add(code)) {
            r.fail("400", "授权码已使用，请重新授权");
            return;
        }
        String openid = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
        User u = null;
        for (User x : Store.users.values()) if (openid.equals(x.openid)) u = x;
        if (u == null) u = Store.createUser(null, openid);
        r.ok("登录成功", Store.userJson(u, Store.issueToken(u.id)));
    }

    static void userInfo(Req r) {
        User u = Store.needUser(r);
        if (u != null) r.ok("ok", Store.userJson(u, r.token()));
    }

    // ------------------------------------------------------------------ account deletion

    static void delCheck(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        JSONObject d = new JSONObject(true);
        boolean can = u.phone != null;
        d.put("can_del", can);
        d.put("phone", Store.maskPhone(u.phone));
        d.put("vip_expire", Store.vipExpire(u));
        d.put("reason", can ? "" : "账号未绑定手机号，无法验证身份");
        r.ok("ok", d);
    }

    static void delSendCode(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        if (u.phone == null) {
            r.fail("400", "账号未绑定手机号");
            return;
        }
        newCode(u.phone);
        String[] c = Store.smsCodes.get(u.phone);
        c[0] = c[0].substring(2); // the app's deletion dialog takes a 4-digit code
        r.ok("验证码已发送", "验证码已发送至" + Store.maskPhone(u.phone));
    }

    static void delAccount(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        if (u.phone == null) {
            r.fail("400", "账号未绑定手机号");
            return;
        }
        if (r.param("txt").isEmpty()) {
            r.fail("400", "请填写注销确认");
            return;
        }
        String err = useCode(u.phone, r.param("code"));
        if (err != null) {
            r.fail("400", err);
            return;
        }
        Store.users.remove(u.id);
        Store.tokens.values().removeIf(t -> t.userId == u.id);
        Store.cards.removeIf(c -> c.getIntValue("uid") == u.id);
        r.ok("注销成功", "注销成功");
    }

    // ------------------------------------------------------------------ VIP: redeem and pay

    static void redeem(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        String code = r.param("code").toUpperCase();
        JSONObject rc = null;
        for (Object o : Store.seed.getJSONArray("redeem_codes")) {
            if (((JSONObject) o).getString("code").equals(code)) rc = (JSONObject) o;
        }
        if (rc == null) {
            r.fail("400", "兑换码无效");
            return;
        }
        if (u.redeemed.contains(code)) {
            r.fail("400", "您已使用过该兑换码");
            return;
        }
        int used = Store.redeemUses.getOrDefault(code, 0);
        if (used >= rc.getIntValue("uses")) {
            r.fail("400", "兑换码已被使用");
            return;
        }
        if (Store.lifelong(u)) {
            r.fail("400", "您已是终身会员，无需兑换");
            return;
        }
        Store.redeemUses.put(code, used + 1);
        u.redeemed.add(code);
        Store.grantVip(u, rc.getIntValue("vip_id"), rc.getIntValue("days"));
        r.ok("兑换成功", "兑换成功，会员有效期至" + Store.vipExpire(u));
    }

    /** Creates an unpaid order and answers the string the pay SDK takes (Alipay order info or WeChat JSON). */
    static void pay(Req r) throws Exception {
        User u = Store.needUser(r);
        if (u == null) return;
        JSONObject kind = Store.vipKind(r.intParam("vip_id", -1));
        if (kind == null) {
            r.fail("400", "会员类型不存在");
            return;
        }
        int type = r.intParam("pay_type", 0);
        if (type != 1 && type != 2) {
            r.fail("400", "不支持的支付方式");
            return;
        }
        if (Store.lifelong(u)) {
            r.fail("400", "您已是终身会员");
            return;
        }
        JSONObject pay = Store.seed.getJSONObject("pay");
        String orderNo = "SI" + Store.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", Store.nextOrder++);
        JSONObject order = new JSONObject(true);
        order.put("order_no", orderNo);
        order.put("user_id", u.id);
        order.put("vip_id", kind.getIntValue("id"));
        order.put("amount", kind.getString("price"));
        order.put("pay_type", type);
        order.put("activity_id", r.param("activity_id"));
        order.put("status", "unpaid");
        order.put("created_at", Store.stamp());
        u.orders.add(0, order);
        String subject = pay.getString("subject") + kind.getString("name");
        String data;
        if (type == 1) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", orderNo);
            biz.put("total_amount", kind.getString("price"));
            biz.put("subject", subject);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            // Alipay's app order string is signed with RSA-SHA256 under the merchant's private
            // key, with the signature sent base64-encoded, as sign_type=RSA2 declares. Here sign
            // gives an uppercase-hex HMAC-SHA256 of this URL-encoded text instead, keyed by the
            // seed's upload secret.
            String unsigned = "app_id=" + pay.getString("ali_app_id") + "&biz_content=" + enc(biz.toJSONString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + enc(Store.stamp()) + "&version=1.0";
            data = unsigned + "&sign=" + enc(sign(unsigned));
        } else {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", pay.getString("wx_app_id"));
            wx.put("partnerid", pay.getString("wx_partner_id"));
            // WeChat Pay issues prepayid from its own unified-order call. Here it is only "wx"
            // plus the local order number, so no WeChat order stands behind it.
            wx.put("prepayid", "wx" + orderNo);
            wx.put("noncestr", Long.toHexString(Store.RANDOM.nextLong()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            // WeChat Pay's app sign is computed over the fields as sorted key=value pairs with the
            // merchant's API key. Here it is the HMAC of this object's JSON text, keyed by the
            // seed's upload secret.
            wx.put("sign", sign(wx.toJSONString()));
            data = wx.toJSONString();
        }
        r.ok("ok", data);
    }

    private static String enc(String s) throws Exception { return URLEncoder.encode(s, "UTF-8"); }

    static String sign(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Store.seed.getJSONObject("upload").getString("secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    // ------------------------------------------------------------------ equity

    static void equityList(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        JSONArray a = new JSONArray();
        for (Object o : Store.seed.getJSONArray("equity_kinds")) {
            int id = ((JSONObject) o).getIntValue("activity_id");
            JSONObject e = new JSONObject(true);
            e.put("Uid", u.id);
            e.put("ActivityId", id);
            e.put("Take", u.equities.contains(id));
            e.put("Name", ((JSONObject) o).getString("name"));
            a.add(e);
        }
        r.ok("ok", a);
    }

    static void equityTake(Req r) {
        User u = Store.needUser(r);
        if (u == null) return;
        String type = r.param("type");
        List<Integer> all = new ArrayList<>();
        for (Object o : Store.seed.getJSONArray("equity_kinds")) all.add(((JSONObject) o).getIntValue("activity_id"));
        if (type.equals("all")) {
            if (u.equities.containsAll(all)) {
                r.fail("400", "权益已全部领取");
                return;
            }
            u.equities.addAll(all);
            r.ok("领取成功", "领取成功");
            return;
        }
        int id;
        try {
            id = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (!all.contains(id)) {
            r.fail("400", "权益不存在");
        } else if (!u.equities.add(id)) {
            r.fail("400", "已领取过该权益");
        } else {
            r.ok("领取成功", "领取成功");
        }
    }

    // ------------------------------------------------------------------ friend cards

    static void myCards(Req r) {
        User u = Store.userById(r.param("uid"));
        if (u == null) {
            r.fail("400", "用户不存在");
            return;
        }
        JSONArray mine = new JSONArray(), got = new JSONArray();
        for (JSONObject c : Store.cards) {
            if (c.getIntValue("uid") == u.id) mine.add(cardJson(c));
            if (c.getIntValue("receive_id") == u.id) got.add(cardJson(c));
        }
        JSONObject d = new JSONObject(true);
        d.put("contributorData", mine);
        d.put("recipientData", got);
        r.ok("ok", d);
    }

    private static JSONObject cardJson(JSONObject c) {
        JSONObject o = (JSONObject) c.clone();
        User giver = Store.users.get(c.getIntValue("uid")), taker = Store.users.get(c.getIntValue("receive_id"));
        o.put("nick_name", giver == null ? "" : giver.nick);
        o.put("receive_nick", taker == null ? "" : taker.nick);
        return o;
    }

    /** Raw GetCardVipBean: stat 200 with "领取成功", or a stat 400 message the app shows. */
    static void claimCard(Req r) {
        User giver = Store.userById(r.param("uid")), taker = Store.userById(r.param("receive_id"));
        String err = null;
        JSONObject free = null;
        if (giver == null) err = "好友卡不存在";
        else if (taker == null) err = "用户不存在";
        else if (giver.id == taker.id) err = "不能领取自己的好友卡";
        else if (Store.lifelong(taker)) err = "您已是终身用户,无需领取啦~";
        else {
            for (Iterator<JSONObject> it = Store.cards.iterator(); it.hasNext() && err == null; ) {
                JSONObject c = it.next();
                if (c.getIntValue("uid") == giver.id && c.getIntValue("receive_id") == taker.id) err = "已领过该好友的VIP啦";
                if (free == null && c.getIntValue("uid") == giver.id && "1".equals(c.getString("status"))) free = c;
            }
            if (err == null && free == null) err = "来晚一步,好友卡已被领完啦~";
        }
        if (err != null) {
            r.stat(400, err, null);
            return;
        }
        free.put("status", "2");
        free.put("receive_id", taker.id);
        free.put("received_at", Store.stamp());
        JSONObject fc = Store.seed.getJSONObject("friend_card");
        Store.grantVip(taker, fc.getIntValue("vip_id"), fc.getIntValue("days"));
        JSONObject d = new JSONObject(true);
        d.put("vip_expire", Store.vipExpire(taker));
        r.stat(200, "领取成功", d);
    }

    // ------------------------------------------------------------------ feedback

    static void feedback(Req r) {
        String content = r.param("content");
        if (content.isEmpty()) {
            r.fail("400", "请填写反馈内容");
            return;
        }
        String img = r.param("img_url");
        String prefix = Store.CDN + "/uploads/";
        if (!img.isEmpty() && (!img.startsWith(prefix) || !FilesApi.uploads.containsKey(img.substring(prefix.length())))) {
            r.fail("400", "图片不存在，请重新上传");
            return;
        }
        User u = Store.userOf(r.token());
        JSONObject f = new JSONObject(true);
        f.put("id", Store.feedback.size() + 1);
        f.put("user_id", u == null ? 0 : u.id);
        f.put("content", content);
        f.put("qq", r.param("qq"));
        f.put("img_url", img);
        f.put("created_at", Store.stamp());
        Store.feedback.add(f);
        r.ok("提交成功", "感谢您的反馈");
    }

    private AccountApi() {
    }
}
