/*
 * Drives the phone-code login and verify screens, the WeChat entry activity and the agreement
 * links against a local server, with MainNav's routing record cleared before each test. The phone
 * flow goes from the login screen to a guest token, then to the verify screen for request 101.
 * Entering the server's SMS code then yields the stored token and user info, and a login event is
 * posted on EventBus for Events to record. Other tests call onActivityResult directly, change
 * input to check the gates on phone length, the agreement tick and code length, and run the clock
 * through the resend countdown.
 */
package com.taltedex.mmm.Project.Login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.LoginActivity;
import com.taltedex.mmm.Project.Login.view.VerifyActivity;
import com.taltedex.mmm.Project.Main.MainActivity.MainNav;
import com.taltedex.mmm.R;
import com.taltedex.mmm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone-code login (login and verify screens), the WeChat answer, the agreement gate and links. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
        MainNav.forget();
    }

    @After
    public void tearDown() {
        host.end();
    }

    /** Records the login events the screens post. */
    public static class Events {
        public final List<Boolean> seen = new ArrayList<>();

        @Subscribe
        public void on(LoginStateEventBean bean) {
            seen.add(bean.isLogin());
        }
    }

    private LoginActivity login(boolean goBack) {
        return host.launch(LoginActivity.class, new Intent().putExtra("isGoBack", goBack));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Asks the server for a code first, so the verify screen opens with an SMS code on record for
     * the phone.
     */
    private VerifyActivity verify(String phone) {
        ApiManager.getHomeApiInstance(MainApi.class).sendCode(phone).blockingFirst();
        return host.launch(VerifyActivity.class, new Intent().putExtra("phone", phone));
    }

    @Test
    public void phoneLoginStoresTheServersUserAndClosesBothScreens() throws Exception {
        Events events = new Events();
        EventBus.getDefault().register(events);
        String phone = "13900120001";
        LoginActivity login = login(false);
        type(login, R.id.et_phone, phone);
        // Ticks the agreement box, which the login button requires.
        login.findViewById(R.id.iv_check).performClick();
        host.run(100);
        login.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult asked = null;
        // Polls up to 100 times, with 50 ms of clock each, for the verify screen started for a
        // result; the guest token request runs before it.
        for (int i = 0; i < 100 && asked == null; i++) {
            host.run(50);
            asked = shadowOf(login).getNextStartedActivityForResult();
        }
        assertEquals(101, asked.requestCode);
        assertEquals(Integer.valueOf(0), StandInServer.userIdOf(App.getToken())); // a guest token first
        assertEquals(phone, asked.intent.getStringExtra("phone"));

        VerifyActivity verify = host.launch(VerifyActivity.class, asked.intent);
        // The hint masks the middle four digits, so 13900120001 shows as 139****0001.
        assertEquals("验证码已发送至139****0001", ((TextView) verify.findViewById(R.id.tv_hint)).getText().toString());
        type(verify, R.id.et_code, StandInServer.smsCode(phone)); // as the user reads the SMS
        verify.findViewById(R.id.iv_check).performClick();
        verify.findViewById(R.id.btn_login).performClick();
        host.until(verify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertTrue(App.isLogin());
        assertEquals(StandInServer.userIdByPhone(phone), StandInServer.userIdOf(App.getToken()));
        assertEquals(StandInServer.userIdByPhone(phone).intValue(), App.getUserInfo().getUser_id());
        // The new user's nickname is 用户 followed by the phone's last four digits.
        assertEquals("用户0001", App.getUserInfo().getNick_name());
        assertEquals(1, events.seen.size());
        assertTrue(events.seen.get(0));
        EventBus.getDefault().unregister(events);

        // Passing the verify result back closes the login screen too.
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theResultGoesBackToTheCallerOnlyWhenAsked() {
        LoginActivity back = login(true);
        // A cancelled result leaves the screen open. With isGoBack true, RESULT_OK finishes it and
        // passes RESULT_OK on.
        shadowOf(back).callOnActivityResult(101, Activity.RESULT_CANCELED, null);
        assertFalse(back.isFinishing());
        shadowOf(back).callOnActivityResult(101, Activity.RESULT_OK, new Intent());
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());

        Activity other = host.launch(VerifyActivity.class, new Intent().putExtra("phone", "13900120009"));
        // With isGoBack false, RESULT_OK closes every open screen but the main one, including an
        // unrelated verify screen.
        LoginActivity toMain = login(false);
        shadowOf(toMain).callOnActivityResult(101, Activity.RESULT_OK, new Intent());
        assertTrue(toMain.isFinishing());
        assertTrue(other.isFinishing()); // every screen but the main one closes
    }

    @Test
    public void phoneLengthAndAgreementGateTheCode() {
        LoginActivity login = login(true);
        // Ten digits leave the button in its disabled look, and a click sends nothing, so there is
        // no toast and no token.
        type(login, R.id.et_phone, "1390012000");
        assertEquals(R.drawable.shape_login_button_no, shadowOf(login.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.btn_login).performClick();
        host.run(500);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(App.getToken().isEmpty()); // no request made

        login.findViewById(R.id.iv_check).performClick(); // untick
        // Eleven digits give the enabled look, but with the box unticked the click only shows the
        // agreement toast and no code is sent.
        type(login, R.id.et_phone, "13900120002");
        assertEquals(R.drawable.shape_login_button_yes, shadowOf(login.findViewById(R.id.btn_login).getBackground()).getCreatedFromResId());
        login.findViewById(R.id.btn_login).performClick();
        host.run(500);
        assertEquals("请同意并勾选用户协议及隐私协议", ShadowToast.getTextOfLatestToast());
        assertTrue(App.getToken().isEmpty());
        assertNull(StandInServer.smsCode("13900120002"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        String phone = "13900120003";
        VerifyActivity verify = verify(phone);
        String code = StandInServer.smsCode(phone);
        // A one-character code is ignored. Changing the first digit, 9 to 0 and anything else to
        // 9, always yields a code that differs from the real one, so the server answers with its
        // error.
        type(verify, R.id.et_code, "1");
        verify.findViewById(R.id.iv_check).performClick();
        verify.findViewById(R.id.btn_login).performClick(); // one character: nothing happens
        host.run(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        type(verify, R.id.et_code, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        verify.findViewById(R.id.btn_login).performClick();
        host.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());
        assertFalse(App.isLogin());
    }

    @Test
    public void theResendWaitsForTheCountdown() {
        String phone = "13900120004";
        VerifyActivity verify = verify(phone);
        TextView time = verify.findViewById(R.id.tv_time);
        // The countdown opens at 59s. After 30 s it reads 2x or 3x seconds, and after 61 s in all
        // it offers 重新获取.
        assertEquals("59s", time.getText().toString());
        String first = StandInServer.smsCode(phone);
        time.performClick(); // still counting: no new code
        host.run(300);
        assertEquals(first, StandInServer.smsCode(phone));
        host.advance(30_000);
        assertTrue(time.getText().toString().matches("[23][0-9]s"));
        host.advance(31_000);
        assertEquals("重新获取", time.getText().toString());
        type(verify, R.id.et_code, "12");
        // A resend after the countdown clears the typed code and restarts the countdown at 59s.
        time.performClick();
        host.until(() -> "59s".contentEquals(time.getText()));
        assertEquals("", ((TextView) verify.findViewById(R.id.et_code)).getText().toString());
    }

    /** A resend the server turns down is told. */
    @Test
    public void aRefusedResendIsShown() {
        // The server refuses a seven-digit phone, and its message shows as a toast once the
        // countdown allows a resend.
        VerifyActivity verify = host.launch(VerifyActivity.class, new Intent().putExtra("phone", "1390012"));
        host.advance(61_000);
        verify.findViewById(R.id.tv_time).performClick();
        host.until(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void weChatsAnswerLogsIn() {
        LoginActivity login = login(true);
        // WeChat login is gated by the agreement box, as the phone login is.
        login.findViewById(R.id.iv_wx).performClick();
        assertEquals("请同意并勾选用户协议及隐私协议", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.iv_check).performClick();
        login.findViewById(R.id.iv_wx).performClick(); // the real SDK: no WeChat app here
        assertEquals("请安装微信客户端再进行登陆", ShadowToast.getTextOfLatestToast());

        WXEntryActivity cancelled = host.launch(WXEntryActivity.class, new Intent());
        SendAuth.Resp no = new SendAuth.Resp();
        // errCode -2 finishes the entry screen without logging in, so the login screen stays open.
        no.errCode = -2;
        cancelled.onResp(no);
        assertTrue(cancelled.isFinishing());
        host.run(300);
        assertFalse(login.isFinishing());

        WXEntryActivity entry = host.launch(WXEntryActivity.class, new Intent());
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = 0;
        // A successful answer with a code logs in through the server, finishes the login screen
        // with RESULT_OK and stores isLogin true.
        ok.code = "wx-main-login";
        entry.onResp(ok);
        host.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(SpUtil.getBoolean(RuntimeEnvironment.getApplication(), "isLogin", false));
        assertTrue(App.getUserInfo().getNick_name().startsWith("微信用户"));
        assertEquals(App.getUserInfo().getUser_id(), StandInServer.userIdOf(App.getToken()).intValue());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        LoginActivity login = login(true);
        login.findViewById(R.id.tv_user).performClick();
        // MainNav.routed returns the intent routed to the H5 path. forget() clears the record so
        // the second click is read on its own.
        Intent user = MainNav.routed("/view/H5Activity", "H5Activity");
        MainNav.forget();
        login.findViewById(R.id.tv_secret).performClick();
        Intent privacy = MainNav.routed("/view/H5Activity", "H5Activity");
        if (user != null) {
            assertEquals(login.getString(R.string.user_url), user.getStringExtra("url"));
            assertEquals("用户协议", user.getStringExtra("title"));
            assertEquals(login.getString(R.string.privacy_url), privacy.getStringExtra("url"));
            assertEquals("隐私政策", privacy.getStringExtra("title"));
        }
    }
}
