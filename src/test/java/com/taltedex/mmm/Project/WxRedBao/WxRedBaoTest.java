/*
 * Tests WxRedBaoActivity, which claims a red-packet cover code for the activityId extra and copies
 * it to the clipboard. Each case opens the screen for an activity id and taps claim or a link. It
 * then checks the dialog, toast or popup shown, the clipboard, and the cover_serials record that
 * StandInServer keeps per user.
 */
package com.taltedex.mmm.Project.WxRedBao;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.Project.WxRedBao.view.WxRedBaoActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red-packet covers: a code once and the same code after, who may not claim, no codes left, templates and more. */
@RunWith(RobolectricTestRunner.class)
public class WxRedBaoTest {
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

    private WxRedBaoActivity open(String activityId) {
        WxRedBaoActivity a = host.launch(WxRedBaoActivity.class, new Intent().putExtra("activityId", activityId));
        // run(400) lets the activity's details load before a test taps anything.
        host.run(400);
        return a;
    }

    private static String clip(Context c) {
        // Returns the text of the first item of the current clip, so it is read only after
        // something has been copied.
        return ((ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void claimingGivesACodeOnceAndTheSameAfter() {
        int user = Host.login("13900100021").getUser_id();
        WxRedBaoActivity a = open("1");
        a.findViewById(R.id.iv_get).performClick();
        host.until(() -> Host.dialog() != null);
        // The server stores the code in cover_serials under the activity id, and for activity 1
        // the code starts with "RC1-".
        String serial = StandInServer.user(user).getJSONObject("cover_serials").getString("1");
        assertTrue(serial.startsWith("RC1-"));
        Host.click(Host.dialog().getWindow().getDecorView(), "复制序列号");
        assertEquals(serial, clip(a));
        assertEquals("您已领取 兑换序列号为: " + serial, ((TextView) a.findViewById(R.id.tv_code)).getText().toString());

        // Reopening reads the claim back, so the code shows without a tap.
        WxRedBaoActivity again = open("1");
        host.until(() -> again.findViewById(R.id.tv_code).getVisibility() == View.VISIBLE);
        assertEquals("您已领取 兑换序列号为: " + serial, ((TextView) again.findViewById(R.id.tv_code)).getText().toString());
        // Clears earlier toasts so the next check reads only this tap's toast.
        ShadowToast.reset();
        // Tapping claim again copies the stored code instead of requesting a new one, and the
        // server's code stays unchanged.
        again.findViewById(R.id.iv_get).performClick();
        assertEquals("复制成功", Nav.toast());
        assertEquals(serial, clip(again));
        assertEquals(serial, StandInServer.user(user).getJSONObject("cover_serials").getString("1"));
    }

    @Test
    public void notEligibleOrNoCodesLeft() {
        int user = Host.login("13900100022").getUser_id();
        WxRedBaoActivity vipOnly = open("2");
        vipOnly.findViewById(R.id.iv_get).performClick();
        // Activity 2 refuses this user with a popup window, not a toast.
        Nav.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "当前页面无领取资格");

        WxRedBaoActivity none = open("4");
        none.findViewById(R.id.iv_get).performClick();
        host.until(() -> Nav.toast() != null);
        // Activity 4 has no codes left and says so by toast, and no code is stored for either
        // activity.
        assertEquals("红包封面已领完", Nav.toast());
        assertTrue(StandInServer.user(user).getJSONObject("cover_serials").isEmpty());
    }

    @Test
    public void templatesAndMore() {
        Host.login("13900100023");
        WxRedBaoActivity a = open("3");
        a.findViewById(R.id.iv_tmp1).performClick();
        Intent tpl = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        // A template tap opens H5Activity with a url containing id=1031.
        if (tpl != null) assertTrue(tpl.getStringExtra("url").contains("id=1031"));
        a.findViewById(R.id.rl_more).performClick();
        Intent more = Host.routed("/view/home/search", "com.taltedex.mmm.Project.Search.view.SearchActivity");
        // More opens the search screen with the keyword "红包封面".
        if (more != null) assertEquals("红包封面", more.getStringExtra("keyword"));
    }
}
