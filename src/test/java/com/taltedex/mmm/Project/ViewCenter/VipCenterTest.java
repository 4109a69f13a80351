/*
 * Checks VipCenterActivity: the user card, VIP orders placed by Alipay or WeChat, the channel
 * icons and the screen's links, plus how Alipay and WeChat answers are read. Orders are read back
 * from the user's record on StandInServer. PayTask.setTestResultStatus decides whether Alipay
 * answers paid, and tests that set it reset it in finally. Each buying test logs in its own
 * account before opening the screen, and Nav.Events captures what the paid branch posts on
 * EventBus.
 */
package com.taltedex.mmm.Project.ViewCenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.ViewCenter.view.VipCenterActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.wxapi.WXPayEntryActivity;
import com.taltedex.mmm.zhifubao.AuthResult;
import com.taltedex.mmm.zhifubao.PayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP centre: the user's card, buying (the server's order, Alipay's answer, WeChat), the ways out. */
@RunWith(RobolectricTestRunner.class)
public class VipCenterTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    private static JSONObject lastOrder(int user) {
        // Reads element 0 of the user's orders; each test that calls this places a single order,
        // so element 0 is that order.
        return StandInServer.user(user).getJSONArray("orders").getJSONObject(0);
    }

    private VipCenterActivity open() {
        VipCenterActivity a = host.launch(VipCenterActivity.class, new Intent());
        // Runs 50 after launch so the user card and price list are filled.
        host.run(50);
        return a;
    }

    @Test
    public void alipayOrderIsCreatedAndStaysUnpaid() {
        UserBean u = Host.login("13900090001");
        VipCenterActivity a = open();
        View root = a.getWindow().getDecorView();
        // The card shows the logged-in user's nickname and "(ID: n)".
        Nav.text(root, u.getNick_name());
        Nav.text(root, "(ID: " + u.getUser_id() + ")");
        Nav.text(root, "海量模板");
        // Alipay is picked before buying; with no test status set, PayTask answers unpaid and a
        // "支付失败" dialog shows.
        a.findViewById(R.id.rl_ali_pay).performClick();
        a.findViewById(R.id.add_vip).performClick();
        host.until(() -> Host.dialog() != null);
        Nav.text(Host.dialog().getWindow().getDecorView(), "支付失败");
        JSONObject order = lastOrder(u.getUser_id());
        // The order records vip_id 91 and pay_type 1 for Alipay; the user's vip_id stays 0 and the
        // screen stays open.
        assertEquals(91, order.getIntValue("vip_id"));
        assertEquals(1, order.getIntValue("pay_type"));
        assertEquals("unpaid", order.getString("status"));
        assertEquals(0, StandInServer.user(u.getUser_id()).getIntValue("vip_id"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void aPaidAnswerRunsThePaidBranch() {
        Host.login("13900090002");
        VipCenterActivity a = open();
        Nav.Events events = new Nav.Events();
        // Makes PayTask answer 9000, the paid status; the finally block restores the default and
        // unregisters the collector even when the wait fails.
        PayTask.setTestResultStatus("9000");
        try {
            a.findViewById(R.id.rl_ali_pay).performClick();
            a.findViewById(R.id.add_vip).performClick();
            // The paid branch closes the screen.
            host.until(a::isFinishing);
        } finally {
            PayTask.setTestResultStatus(null);
            events.stop();
        }
        // The paid branch also posts a LoginStateEventBean with login true and shows "支付成功".
        assertTrue(events.got.stream().anyMatch(e -> e instanceof LoginStateEventBean && ((LoginStateEventBean) e).isLogin()));
        Nav.text(Host.dialog().getWindow().getDecorView(), "支付成功");
    }

    /** WeChat is the default channel, a tapped price is the one ordered, and the icons follow the channel. */
    @Test
    public void priceAndChannelSelection() {
        UserBean u = Host.login("13900090003");
        VipCenterActivity a = open();
        ImageView wx = a.findViewById(R.id.img_wx), ali = a.findViewById(R.id.img_ali);
        RecyclerView prices = a.findViewById(R.id.vip_rv);
        // Waits for the three price rows to be bound before tapping the second one.
        host.until(() -> prices.getChildCount() == 3);
        prices.getChildAt(1).performClick();
        a.findViewById(R.id.add_vip).performClick();
        // WeChat, the default channel, ends in the install toast, but the order is created first,
        // with vip_id 4 and pay_type 2.
        host.until(() -> "请去安装微信，再进行支付".equals(Nav.toast()));
        assertEquals(4, lastOrder(u.getUser_id()).getIntValue("vip_id"));
        assertEquals(2, lastOrder(u.getUser_id()).getIntValue("pay_type"));

        // The icons swap between pay_selector and pay_un_selector as the channel changes, checked
        // through each drawable's resource id.
        a.findViewById(R.id.rl_ali_pay).performClick();
        assertEquals(R.mipmap.pay_selector, shadowOf(ali.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.pay_un_selector, shadowOf(wx.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.rl_wx_pay).performClick();
        assertEquals(R.mipmap.pay_selector, shadowOf(wx.getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.pay_un_selector, shadowOf(ali.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void detailsAgreementsAndThePromoIcon() {
        Host.login("13900090004");
        // With no isShowActivity preference, the promo icon is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.iv_activity).getVisibility());
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isShowActivity", true);
        // A new screen opened after the preference is set shows the icon.
        VipCenterActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_activity).getVisibility());
        a.findViewById(R.id.iv_activity).performClick();
        Host.routed("/view/home/main/Activity", "com.taltedex.mmm.Project.Activity.view.ActivityActivity");
        a.findViewById(R.id.tv_vip).performClick();
        Host.routed("/view/mine/vipShow", "com.taltedex.mmm.Project.VipShow.view.VipShowActivity");
        a.findViewById(R.id.tv_info).performClick();
        // The info link opens H5Activity with the pay_url string as its url.
        Intent pay = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (pay != null) assertEquals(a.getString(R.string.pay_url), pay.getStringExtra("url"));
        a.findViewById(R.id.iv_finish).performClick();
        assertTrue(a.isFinishing());
    }

    /** Alipay's answer as PayResult/AuthResult read it; a start that is not WeChat's answer pays nothing. */
    @Test
    public void payAnswersAreReadAsTheyCome() {
        // With no test status, PayTask answers 6001 with the memo "用户取消", and PayResult(null)
        // leaves the status null.
        PayResult unpaid = new PayResult(new PayTask(null).payV2("order", true));
        assertEquals("6001", unpaid.getResultStatus());
        assertEquals("用户取消", unpaid.getMemo());
        assertNull(new PayResult(null).getResultStatus());
        Map<String, String> raw = new HashMap<>();
        raw.put("resultStatus", "9000");
        raw.put("result", "success=\"true\"&result_code=\"200\"");
        // AuthResult's boolean decides whether the quotes around result_code are removed: true
        // gives 200, and false keeps "\"200\"".
        assertEquals("200", new AuthResult(raw, true).getResultCode());
        assertEquals("\"200\"", new AuthResult(raw, false).getResultCode());

        Nav.Events events = new Nav.Events();
        // WXPayEntryActivity started with an empty Intent finishes without posting any event.
        WXPayEntryActivity entry = host.launch(WXPayEntryActivity.class, new Intent());
        events.stop();
        assertTrue(entry.isFinishing());
        assertTrue(events.got.isEmpty());
    }
}
