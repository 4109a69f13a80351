/*
 * Tests the Mine tab inside MainActivity: open() builds the main activity through MainNav, taps
 * the Me radio button and keeps the shown MineFragment's view in tab, so text() works only after
 * open(). The tests change state on the server or in the app, such as signing in through the API,
 * posting a login event or editing the installed versionName. They then wait for the tab to catch
 * up. MainNav.forget() runs in setUp and before each routed check in the loops, so each routed()
 * check concerns the click just made. Entries are checked by route path and target activity name.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Main.MainActivity.MainNav;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.Main.minePage.view.MineFragment;
import com.taltedex.mmm.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab: profile and VIP state, today's sign-in, the daily update prompt, its entries, a guest sent to login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MineTest {
    private final Host host = new Host();
    /**
     * Both are set by open(); calling open() again replaces them with a new activity and its tab.
     */
    private MainActivity main;
    private View tab;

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

    private void open() {
        main = MainNav.main(host, new Intent());
        main.findViewById(R.id.rb_index_me).performClick();
        host.run(100);
        tab = MainNav.shown(main, MineFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsProfileVipAndSignIn() throws Exception {
        int id = Host.login("13900120031").getUser_id();
        open();
        // The profile loads after the tab opens, so the test waits for the id before reading other
        // fields; the name is 用户 plus the phone's last four digits, here 0031.
        host.until(() -> text(R.id.tv_id).equals("ID: " + id));
        assertEquals("用户0031", text(R.id.tv_name));
        assertEquals("非VIP", text(R.id.vip_name));
        host.run(500);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_no_sign).getVisibility()); // not signed today

        // The sign-in is made directly through the API with the current token, so the tab learns
        // of it only when it reloads.
        ApiManager.getHomeApiInstance(MainApi.class).signIn(App.getToken()).blockingFirst();
        LoginStateEventBean in = new LoginStateEventBean();
        in.setLogin(true);
        EventBus.getDefault().post(in); // the tab reloads on a login event
        host.until(() -> tab.findViewById(R.id.ll_sign_day).getVisibility() == View.VISIBLE);
        // A first sign-in shows as day 1, and the not-signed panel is hidden.
        assertEquals("1", text(R.id.tv_day));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_sign).getVisibility());

        Host.login("13800000001"); // a seed user with black-gold VIP
        EventBus.getDefault().post(in);
        // The same event is posted for a new user, and the VIP label follows the logged-in account
        // while the upgrade button reads 升级.
        host.until(() -> text(R.id.vip_name).equals("黑金VIP"));
        assertEquals("升级", text(R.id.tv_go_vip));
        host.run(1000);
    }

    @Test
    public void theUpdatePromptShowsOncePerDay() {
        // Turns on the server's update tip; the finally block turns it off again so later tests
        // see no prompt.
        StandInServer.updateTip(true);
        try {
            Host.login("13900120032");
            PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
            // For no prompt to appear, versions must be compared part by part as numbers: 10 beats
            // 3, while a plain string comparison would rank 1.10.0 below 1.3.5.
            installed.versionName = "1.10.0"; // newer than the server's 1.3.5
            open();
            host.run(1500);
            assertNull(MainNav.window("发现新版本"));
            // An older version now gets the prompt, and showing it records a positive
            // AppUpdateTime.
            installed.versionName = "1.0.0";
            open();
            host.until(() -> MainNav.window("发现新版本") != null);
            assertTrue(SpUtil.getLong(RuntimeEnvironment.getApplication(), "AppUpdateTime", 0L) > 0);
            MainNav.tap("以后再说");
            // shown earlier today (the JDK's clock: Robolectric's stands still in 1970)
            SpUtil.putLong(RuntimeEnvironment.getApplication(), "AppUpdateTime", java.time.Instant.now().toEpochMilli());
            // With AppUpdateTime set to the present moment, the prompt is not repeated, even for
            // the older version.
            open();
            host.run(1500);
            assertNull(MainNav.window("发现新版本"));
        } finally {
            StandInServer.updateTip(false);
        }
    }

    /** The tab's view built again while the fragment lives on. */
    @Test
    public void aRebuiltViewKeepsTheTab() {
        open();
        MineFragment mine = MainNav.shown(main, MineFragment.class);
        // commitNow runs detach and attach synchronously, so the fragment's view is torn down and
        // rebuilt before the wait, and the tab must still be visible afterwards.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        host.run(300);
        assertTrue(mine.isVisible());
    }

    @Test
    public void theEntriesOpenTheirScreens() {
        Host.login("13900120033");
        open();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each row holds a view id, the expected route path and the simple name of the target
        // activity.
        Object[][] entries = {
                {R.id.rl_card, "/view/home/main/MyCard", "MyCardActivity"},
                {R.id.ll_qiandao, "/view/home/main/SignIn", "SignInActivity"},
                {R.id.tv_go_vip, "/view/mine/vipCenter", "VipCenterActivity"},
                {R.id.rl_collect, "/view/mine/collect", "MyCollectActivity"},
                {R.id.rl_chat, "/view/mine/chat", "ChatActivity"},
                {R.id.rl_problem, "/view/mine/pushProblem", "PushProblemActivity"},
                {R.id.rl_setting, "/view/mine/setting", "SettingActivity"},
                {R.id.rl_gift, "/view/home/main/Convert", "ConvertActivity"},
        };
        for (Object[] e : entries) {
            // Cleared before every click so that routed() judges this entry's navigation only.
            MainNav.forget();
            tab.findViewById((Integer) e[0]).performClick();
            host.run(100);
            MainNav.routed((String) e[1], (String) e[2]);
        }
    }

    @Test
    public void aGuestIsSentToLogin() {
        open();
        tab.findViewById(R.id.rl_collect).performClick();
        // A guest tapping collections is routed to login with isGoBack set.
        Intent login = MainNav.routed("/view/home/login", "LoginActivity");
        assertTrue(login.getBooleanExtra("isGoBack", false));
        MainNav.forget();
        tab.findViewById(R.id.rl_setting).performClick(); // settings need no login
        MainNav.routed("/view/mine/setting", "SettingActivity");

        tab.findViewById(R.id.rl_chat).performClick(); // answered to the host under its own code
        // Chat is started for a result on the main activity, and the test requires request code
        // 102.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(102, asked.requestCode);
        Host.login("13900120034");
        // Once logged in, the result comes back as RESULT_OK; the Me tab must stay checked and
        // MineFragment must still be shown.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        host.run(200);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_index_me)).isChecked()); // not the design tab
        MainNav.shown(main, MineFragment.class);
    }
}
