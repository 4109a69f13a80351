/*
 * Robolectric tests that drive MainActivity through a Host. Each test starts from a fresh server
 * state, a reset router and an empty record of started activities and toasts. Tests launch the
 * screen with MainNav.main, then trigger tabs, back presses, EventBus events or broadcasts. They
 * advance the Host's clock until asynchronous work settles, then read radio-button state, visible
 * fragments, shared preferences, shown windows or the server's user records. Login-gated paths are
 * driven by answering the screen's startActivityForResult request with a canceled or OK result,
 * after Host.login has changed who is signed in.
 */
package com.taltedex.mmm.Project.Main.MainActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Flash.view.FlashActivity;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.Main.classifyInfo.view.ClassifyFragment;
import com.taltedex.mmm.Project.Main.designPage.view.DesignFragment;
import com.taltedex.mmm.Project.Main.homePage.view.HomeFragment;
import com.taltedex.mmm.Project.Main.minePage.view.MineFragment;
import com.taltedex.mmm.Project.MyMessageEvent;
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
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tabs, the design tab's login gate, back, privacy re-consent, the friend-card claim, tab events, lost login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
    private final Host host = new Host();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The order matters: forget() runs after the reset and drains activities started by earlier
     * tests, so this test's routed() calls see only its own navigation.
     */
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

    /**
     * Tells which tab is selected by reading the checked state of the tab's radio button.
     */
    private static boolean checked(MainActivity main, int id) {
        return ((RadioButton) main.findViewById(id)).isChecked();
    }

    @Test
    public void theSplashOpensTheHomeTab() throws Exception {
        // Sets isAgree before the splash launches, because the test expects the splash to pass
        // straight on to MainActivity.
        SpUtil.putBoolean(app, "isAgree", true);
        host.launch(FlashActivity.class, new Intent());
        // 2000 ms on the clock lets the splash's timed hand-off fire. The result of follow() is
        // cast to MainActivity, so the splash's next screen must be MainActivity.
        host.advance(2000);
        MainActivity main = (MainActivity) host.follow();
        host.run(1500);
        MainNav.shown(main, HomeFragment.class);
        assertTrue(checked(main, R.id.rb_index_home));
    }

    @Test
    public void theDesignTabAsksAGuestToLogInFirst() {
        // As a guest, a click on the design tab starts login for result with request code 101 and
        // isGoBack true. A canceled result must leave the home tab checked.
        MainActivity main = MainNav.main(host, new Intent());
        main.findViewById(R.id.rb_index_design).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        assertEquals("com.taltedex.mmm.Project.Login.view.LoginActivity", asked.intent.getComponent().getClassName());
        assertTrue(asked.intent.getBooleanExtra("isGoBack", false));
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        host.run(100);
        assertTrue(checked(main, R.id.rb_index_home));

        main.findViewById(R.id.rb_index_design).performClick();
        asked = shadowOf(main).getNextStartedActivityForResult();
        // Host.login is called before the OK result is delivered, so the result handler sees a
        // logged-in user when it opens the design tab.
        Host.login("13900120011");
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        host.run(300);
        assertTrue(checked(main, R.id.rb_index_design));
        MainNav.shown(main, DesignFragment.class);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = MainNav.main(host, new Intent());
        host.advance(3000); // a device's clock is far past 0, the first press's "last press"
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again.
        // forget() drops the first toast, so the toast read next can only come from the second
        // press.
        host.advance(2100);
        MainNav.forget();
        main.onBackPressed(); // too late: asked again
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press follows the previous one with no clock advance, which is inside two seconds,
        // so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyIsAskedAgainOnlyForANewerVersion() {
        int version = 3; // the stand-in's privacy version
        // A stored 0 is older than the server's version, so opening the screen updates it.
        SpUtil.putInt(app, "PrivacyTime", 0);
        MainNav.main(host, new Intent());
        host.run(500);
        assertEquals(version, SpUtil.getInt(app, "PrivacyTime", 0)); // a guest takes it silently
        assertNull(MainNav.window("隐私政策更新"));

        Host.login("13900120012");
        MainNav.main(host, new Intent());
        host.run(500);
        assertNull(MainNav.window("隐私政策更新")); // same version: nothing asked

        // One below the server's version marks the stored consent as outdated, so a logged-in user
        // is shown the dialog; tapping its button stores the current version and closes it.
        SpUtil.putInt(app, "PrivacyTime", version - 1);
        MainNav.main(host, new Intent());
        host.until(() -> MainNav.window("隐私政策更新") != null);
        MainNav.tap("同意");
        assertEquals(version, SpUtil.getInt(app, "PrivacyTime", 0));
        assertNull(MainNav.window("隐私政策更新"));
    }

    @Test
    public void aClaimLinkClaimsTheFriendCard() {
        int giver = Host.login("13900120013").getUser_id();
        // The giver is created on the server, then isLogin is cleared. The link path therefore
        // sees a guest, while card_uid still names the giver.
        SpUtil.putBoolean(app, "isLogin", false); // a guest logs in first
        SpUtil.putString(app, "card_uid", String.valueOf(giver));
        Intent link = new Intent().putExtra("isLink", true);
        MainActivity main = MainNav.main(host, link);
        // With isLink set and no login, MainActivity first asks for login with request code 101.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        // Started activities are drained before the taker logs in, so the routed() call below sees
        // only what the OK result caused.
        MainNav.forget();
        int taker = Host.login("13900120014").getUser_id();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        // Success is read on the server: the taker's vip_id becomes 1 once the claim goes through.
        host.until(() -> StandInServer.user(taker).getIntValue("vip_id") == 1);
        host.run(300);
        assertTrue(checked(main, R.id.rb_index_home));
        Intent card = MainNav.routed("/view/home/main/MyCard", "MyCardActivity");
        if (card != null) {
            assertEquals(2, card.getIntExtra("type", 0));
        }

        MainNav.main(host, link); // a second claim: the server's known text is shown
        host.until(() -> MainNav.window("已领过该好友的VIP啦") != null);
        MainNav.tap("我知道了");
        assertNull(MainNav.window("已领过该好友的VIP啦"));

        // card_uid now names the taker itself. The server answers with a different text, and the
        // screen is expected to keep that text off screen.
        SpUtil.putString(app, "card_uid", String.valueOf(taker)); // other texts are not shown
        MainNav.main(host, link);
        host.run(1500);
        assertNull(MainNav.window("不能领取自己的好友卡"));
    }

    /** A link's login given up, then the design tab's login: that one opens the design tab. */
    @Test
    public void theDesignTabsLoginAfterALinksLoginOpensTheDesignTab() {
        SpUtil.putString(app, "card_uid", "1");
        // The link's login request is canceled, then the design tab raises its own request. The OK
        // result answers that second request and must open the design tab.
        MainActivity main = MainNav.main(host, new Intent().putExtra("isLink", true));
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.rb_index_design).performClick();
        asked = shadowOf(main).getNextStartedActivityForResult();
        Host.login("13900120019");
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        host.run(300);
        assertTrue(checked(main, R.id.rb_index_design));
        MainNav.shown(main, DesignFragment.class);
    }

    @Test
    public void tabEventsSelectTheirTabs() {
        MainActivity main = MainNav.main(host, new Intent());
        // Parallel arrays: tag 2 selects classify, 4 selects mine and 1 selects home. Ending on
        // home checks a switch back from another tab.
        int[] tabs = {R.id.rb_index_classify, R.id.rb_index_me, R.id.rb_index_home};
        Class<?>[] shown = {ClassifyFragment.class, MineFragment.class, HomeFragment.class};
        int[] tags = {2, 4, 1};
        for (int i = 0; i < tags.length; i++) {
            EventBus.getDefault().post(new MyMessageEvent(tags[i]));
            host.run(200);
            assertTrue(checked(main, tabs[i]));
            // asSubclass is needed because the array holds Class<?> while shown takes a Fragment
            // subclass.
            MainNav.shown(main, shown[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void anExpiredOrLostLoginOpensLogin() {
        // After forget(), the LoseLogin broadcast routes to login but leaves App.isLogin() true.
        // The login broadcast then clears both the login and the user info, and routes to login
        // again.
        Host.login("13900120017");
        MainNav.main(host, new Intent());
        MainNav.forget();
        app.sendBroadcast(new Intent("com.sf.tsj.LoseLogin"));
        host.run(200);
        MainNav.routed("/view/home/login", "LoginActivity");
        assertTrue(App.isLogin());

        app.sendBroadcast(new Intent("com.sf.tsj.login"));
        host.run(200);
        assertFalse(App.isLogin());
        assertNull(App.getUserInfo());
        assertNotNull(MainNav.routed("/view/home/login", "LoginActivity"));
    }
}
