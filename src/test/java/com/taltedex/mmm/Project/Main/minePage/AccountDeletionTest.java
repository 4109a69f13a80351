/*
 * Drives the account deletion screen end to end against StandInServer. codeDialog opens the
 * confirmation dialog and checks the masked phone, then requests an SMS code, reads that code back
 * from the server, types it or a deliberately different one, and confirms. The two tests then
 * check the server's records, the app's login state and whether the screen closes. Each test gets
 * its own Host, with the server brought up and routing reset before it and the host ended after
 * it.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Account deletion: check, code sent to the phone, deletion with the code, then a guest again. */
@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {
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

    /** Asks to delete and gets a code: the code dialog, with the code typed in. */
    private View codeDialog(LogoutActivity logout, String phone, boolean rightCode) {
        Host.click(logout.getWindow().getDecorView(), "申请注销");
        host.run(2000);
        View dialog = Host.dialog().getWindow().getDecorView();
        // The dialog masks the middle of the number: for 13800000051 it must show 138****0051,
        // which is the first three digits and everything from index 7 on.
        assertNotNull(Host.find(dialog, phone.substring(0, 3) + "****" + phone.substring(7)));
        Host.click(dialog, "获取验证码");
        host.run(2000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The code is read back from the server's record of the SMS sent to this phone, so the
        // test never needs to know it in advance; it must be four digits.
        String code = StandInServer.smsCode(phone);
        assertEquals(4, code.length());
        ((EditText) dialog.findViewById(R.id.edit_code)).setText(rightCode ? code : code.equals("1234") ? "4321" : "1234");
        Host.click(dialog, "确认注销");
        host.run(3000);
        return dialog;
    }

    @Test
    public void deletionWithTheServersCodeRemovesTheUserAndLeavesAGuest() {
        int user = Host.login("13800000051").getUser_id();
        LogoutActivity logout = host.launch(LogoutActivity.class, new Intent());
        codeDialog(logout, "13800000051", true);
        assertNull(StandInServer.user(user));
        assertNull(StandInServer.userIdByPhone("13800000051"));
        // After deletion the app's stored token no longer maps to a user: the server answers 0 and
        // App reports no login.
        assertEquals(Integer.valueOf(0), StandInServer.userIdOf(App.getToken()));
        assertFalse(App.isLogin());
        assertTrue(logout.isFinishing());
    }

    @Test
    public void refusedWhenTheServerSaysSoOrTheCodeIsWrong() {
        // A WeChat login creates a user without a bound phone, and the nanoTime suffix keeps its
        // openid unique per run; its token and login flag are then written straight into
        // preferences so the screen sees a logged-in user.
        UserBean wx = ApiManager.getHomeApiInstance(MainApi.class).wxLogin("wx-openid-demo." + System.nanoTime()).blockingFirst().data;
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", wx.getToken());
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        LogoutActivity logout = host.launch(LogoutActivity.class, new Intent());
        Host.click(logout.getWindow().getDecorView(), "申请注销");
        host.run(2000);
        // Without a bound phone the request stops at a toast, no dialog opens and the user still
        // exists on the server.
        assertEquals("账号未绑定手机号，无法验证身份", ShadowToast.getTextOfLatestToast());
        assertNull(Host.dialog());
        assertNotNull(StandInServer.user(wx.getUser_id()));

        int user = Host.login("13800000052").getUser_id();
        logout = host.launch(LogoutActivity.class, new Intent());
        // A phone user who types a wrong code keeps the account, stays logged in and the screen
        // stays open.
        codeDialog(logout, "13800000052", false);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNotNull(StandInServer.user(user));
        assertTrue(App.isLogin());
        assertFalse(logout.isFinishing());
    }
}
