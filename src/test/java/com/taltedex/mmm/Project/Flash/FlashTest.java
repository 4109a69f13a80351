/*
 * Drives the splash activity under Robolectric against a local server that is brought up before
 * each test, with the router reset. On a first start, consent() reaches the agreement dialog, and
 * the test then clicks a button by its label and checks the stored flag and what starts next. With
 * consent already stored, the tests check the timed hand-off to the main screen and the guest
 * token. nextStarted() pops the application's queue of started intents, so each call consumes one.
 */
package com.taltedex.mmm.Project.Flash;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Flash.view.FlashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash: first-start consent, agree and disagree, a launch link's flags, the guest token. */
@RunWith(RobolectricTestRunner.class)
public class FlashTest {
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

    /**
     * Launches the splash and requires the dialog to be up with the activity still open and
     * waiting. A test that stores consent first must not use this, since no dialog appears then.
     */
    private Dialog consent(Intent intent) {
        FlashActivity flash = host.launch(FlashActivity.class, intent);
        Dialog dialog = Host.dialog();
        assertNotNull("consent dialog on first start", dialog);
        assertFalse(flash.isFinishing());
        return dialog;
    }

    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void agreeStoresConsentAndGoesHome() {
        Dialog dialog = consent(new Intent());
        Host.click(dialog.getWindow().getDecorView(), "同意");
        assertTrue(App.isAgree());
        // Agreeing closes the splash, so the host has no top activity, and the main screen is
        // queued to start.
        assertTrue(host.top() == null);
        Intent main = nextStarted();
        assertEquals("com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity", main.getComponent().getClassName());
    }

    @Test
    public void disagreeFinishesWithoutConsent() {
        Dialog dialog = consent(new Intent());
        Host.click(dialog.getWindow().getDecorView(), "不同意");
        assertFalse(App.isAgree());
        assertNull(host.top());
        assertNull(nextStarted());
    }

    @Test
    public void launchLinkSetsItsFlagsAndIds() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("taltedexmmm://app/main/flash?uid=42"));
        Dialog dialog = consent(link);
        // The uid query parameter is stored under card_uid while the dialog is still open, before
        // any answer, so uid=42 is read back as the string 42.
        assertEquals("42", SpUtil.getString(RuntimeEnvironment.getApplication(), "card_uid"));
        Host.click(dialog.getWindow().getDecorView(), "同意");
        assertTrue(nextStarted().getBooleanExtra("isLink", false));
    }

    @Test
    public void laterStartsGoOnAfterTwoSeconds() {
        // A stored isAgree of true takes the path that shows no dialog.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isAgree", true);
        FlashActivity flash = host.launch(FlashActivity.class, new Intent());
        assertNull(Host.dialog());
        // Nothing starts before the delay. After advancing the clock 2000 ms, the splash finishes
        // and the main screen is queued.
        assertNull(nextStarted());
        host.advance(2000);
        assertTrue(flash.isFinishing());
        assertEquals("com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestGetsTheTokenTheServerIssued() {
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isAgree", true);
        host.launch(FlashActivity.class, new Intent());
        // The clock runs 3000 ms so the guest token request completes. The server maps a guest
        // token to user id 0.
        host.run(3000);
        String token = App.getToken();
        assertFalse(token.isEmpty());
        assertEquals(Integer.valueOf(0), standin.StandInServer.userIdOf(token));
    }
}
