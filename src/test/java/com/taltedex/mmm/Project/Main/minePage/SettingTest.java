package com.taltedex.mmm.Project.Main.minePage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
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
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (version, update, entries, logging out), the privacy switch and its explanation. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * A new Host comes with each test instance; it launches the activities under test and is ended
     * in tearDown.
     */
    private final Host host = new Host();

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on a server or routes left by another.
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    /**
     * Takes the oldest started intent off the application's queue, or null when none is left; each
     * call consumes one intent.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Went to the screen of path. */
    static void assertWent(String path, String cls) {
        // A test-local name for Host.routed with the route path and the class name expected behind
        // it.
        Host.routed(path, cls);
    }

    @Test
    public void logoutLeavesAGuestWithANewToken() {
        Host.login("13800000041");
        // The token is saved before logout so the test can show it was replaced rather than kept.
        String old = App.getToken();
        SettingActivity setting = host.launch(SettingActivity.class, new Intent());
        Host.click(setting.getWindow().getDecorView(), "退出登录");
        // The checks below run only after two seconds of host time, since logout finishes
        // asynchronously.
        host.run(2000);
        assertTrue(setting.isFinishing());
        assertNotEquals(old, App.getToken());
        assertEquals(Integer.valueOf(0), StandInServer.userIdOf(App.getToken()));
        assertFalse(App.isLogin());
        assertNull(App.getUserInfo());
    }

    @Test
    public void updateCheckOpensTheStoreWhenTheServerHasANewerVersion() {
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taltedex.mmm"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "com.example.store.Details";
        // Registering a resolver for the market URI lets the activity start the store intent;
        // without it there would be nothing to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        SettingActivity setting = host.launch(SettingActivity.class, new Intent());
        // 1.0.0 is older than the server's version, so the first tap must open the store.
        assertEquals("1.0.0", ((TextView) setting.findViewById(R.id.tv_version)).getText().toString());
        setting.findViewById(R.id.rl_update).performClick();
        host.run(2000);
        // Only the data URI is compared, because the component comes from the registered resolver.
        assertEquals(market.getData(), next().getData());

        // 1.10.0 is newer than the server's 1.3.5: no store
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "1.10.0";
        // Compared part by part, 10 > 3 makes 1.10.0 newer, whereas a plain text compare would put
        // "1.10.0" before "1.3.5" and open the store again.
        setting.findViewById(R.id.rl_update).performClick();
        host.run(2000);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // A null here shows the second tap queued no store intent.
        assertNull(next());
    }

    @Test
    public void entriesOpenTheirScreens() {
        SettingActivity setting = host.launch(SettingActivity.class, new Intent());
        View root = setting.getWindow().getDecorView();
        assertNotNull(Host.find(root, "设置"));
        setting.findViewById(R.id.rl_user).performClick();
        Intent agreement = next();
        // Each click is followed by one next(), so each intent checked belongs to the click just
        // made.
        assertEquals("https://m.app.example/agreement/user", agreement.getStringExtra("url"));
        assertEquals("用户协议", agreement.getStringExtra("title"));
        setting.findViewById(R.id.rl_secret).performClick();
        assertEquals(SecretActivity.class.getName(), next().getComponent().getClassName());
        Host.click(root, "切换账号");
        Intent login = next();
        assertEquals("com.taltedex.mmm.Project.Login.view.LoginActivity", login.getComponent().getClassName());
        // The default passed is true, so false shows the screen sets isGoBack to false explicitly.
        assertFalse(login.getBooleanExtra("isGoBack", true));
        setting.findViewById(R.id.rl_ticket).performClick();
        // The ticket and logout entries go through the router instead of startActivity, so they
        // are checked with assertWent.
        assertWent("/view/home/main/getTicket", "com.taltedex.mmm.Project.GetTicket.view.GetTicketActivity");
        setting.findViewById(R.id.rl_logout).performClick();
        assertWent("/view/mine/LogoutActivity", LogoutActivity.class.getName());
    }

    @Test
    public void personalisationSwitchKeepsItsValueAndExplainsItself() {
        SecretActivity secret = host.launch(SecretActivity.class, new Intent());
        Switch toggle = secret.findViewById(R.id.my_switch);
        // The switch starts on for a fresh app.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(App.isSwitch());
        // Launching the screen again shows the off state was kept in App rather than only in the
        // view.
        secret = host.launch(SecretActivity.class, new Intent());
        assertFalse(((Switch) secret.findViewById(R.id.my_switch)).isChecked());

        secret.findViewById(R.id.rl_secret).performClick();
        assertEquals("https://m.app.example/agreement/privacy", next().getStringExtra("url"));
        TextView desc = secret.findViewById(R.id.tv_desc);
        ((Spanned) desc.getText()).getSpans(0, desc.length(), ClickableSpan.class)[0].onClick(desc);
        // The first clickable span in the description opens DifferentActivity.
        Intent different = next();
        assertEquals(DifferentActivity.class.getName(), different.getComponent().getClassName());
        // The explanation screen is launched with the captured intent, so it gets the extras it
        // was started with.
        DifferentActivity explain = host.launch(DifferentActivity.class, different);
        assertNotNull(Host.find(explain.getWindow().getDecorView(), "个性化详细说明"));
        assertTrue(((TextView) explain.findViewById(R.id.tv_desc)).getText().toString().startsWith("个性化推荐是指"));
    }
}
