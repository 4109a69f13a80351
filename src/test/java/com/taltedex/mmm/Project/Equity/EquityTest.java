/*
 * Tests the new-user benefits page, whose rows come from the server for activity ids 1 to 5 in
 * that order. open passes isNew to the activity and waits for five rows. button maps an id to its
 * row's tv_get, and equities reads the ids the server has recorded for the user. Claims are
 * checked on the server record, while the old-user path shows a popup and records nothing. The
 * last test claims everything, then uses each kind. It grants storage read only after the first
 * tap on 4 has requested it, and gathers events around the tap on 5.
 */
package com.taltedex.mmm.Project.Equity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Equity.view.EquityActivity;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.view.PhotoSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New users' benefits: the server's list, claiming one or all, using each kind; old users are told they have them. */
@RunWith(RobolectricTestRunner.class)
public class EquityTest {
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

    private EquityActivity open(boolean isNew) {
        EquityActivity a = host.launch(EquityActivity.class, new Intent().putExtra("isNew", isNew));
        // The helpers below index rows by position, so all five rows must be laid out first.
        host.until(() -> rv(a).getChildCount() == 5);
        return a;
    }

    private static RecyclerView rv(EquityActivity a) {
        return a.findViewById(R.id.rv);
    }

    /** The button of the row for an activity id (rows come in the server's order 1..5). */
    private static View button(EquityActivity a, int activityId) {
        // Id 1 is child 0; this mapping holds only while all five rows are attached.
        return rv(a).getChildAt(activityId - 1).findViewById(R.id.tv_get);
    }

    private static List<Integer> equities(int user) {
        return StandInServer.user(user).getJSONArray("equities").toJavaList(Integer.class);
    }

    @Test
    public void claimOneThenAll() {
        int user = Host.login("13900090041").getUser_id();
        EquityActivity a = open(true);
        Nav.text(rv(a).getChildAt(0), "免费订阅特权");
        button(a, 1).performClick();
        // The button changing to 去使用 shows the claim went through, and the server then lists only
        // id 1.
        host.until(() -> Host.find(rv(a).getChildAt(0), "去使用") != null);
        assertEquals("[1]", equities(user).toString());
        // Row 2 still offers 领取, so claiming one benefit leaves the others unclaimed.
        Nav.text(rv(a).getChildAt(1), "领取");

        a.findViewById(R.id.tv_get_all).performClick();
        // Waits for both the server (five ids) and the screen (no 领取 left); a second claim-all tap
        // then only shows a toast.
        host.until(() -> equities(user).size() == 5 && Host.find(rv(a), "领取") == null);
        a.findViewById(R.id.tv_get_all).performClick();
        assertEquals("已全部领取", Nav.toast());
    }

    @Test
    public void oldUsersAreToldAndNothingIsSent() {
        int user = Host.login("13900090042").getUser_id();
        EquityActivity a = open(false);
        button(a, 2).performClick();
        // For old users the notice is a PopupWindow, read from the application shadow.
        View notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Nav.text(notice, "老用户自注册当日起\n已获得对应权益，无需再次领取");
        Nav.text(notice, "取消");
        // A short run gives any request time to fire before the record is checked to be empty.
        host.run(300);
        assertTrue(equities(user).isEmpty());
    }

    /** 去使用: 5 goes to the home templates (events 2 and 10) and closes; 1..3 navigate; 4 asks for storage first. */
    @Test
    public void eachKindIsUsedItsWay() {
        Host.login("13900090043");
        EquityActivity a = open(true);
        a.findViewById(R.id.tv_get_all).performClick();
        host.until(() -> Host.find(rv(a), "领取") == null);

        button(a, 1).performClick();
        Host.routed("/view/home/main/CalendarActivity", "com.taltedex.mmm.Project.Calendar.View.CalendarActivity");
        button(a, 2).performClick();
        Intent clip = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (clip != null) assertTrue(clip.getStringExtra("url").startsWith(a.getString(R.string.h5_http_clipper)));
        button(a, 3).performClick();
        Intent cover = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (cover != null) assertTrue(cover.getStringExtra("url").startsWith(a.getString(R.string.h5_http_host) + "/phone-cover/"));

        button(a, 4).performClick();
        // Without the permission, the first tap only requests READ_EXTERNAL_STORAGE. The second
        // tap, after the grant, opens the photo picker with a limit of 9.
        assertEquals("[" + Manifest.permission.READ_EXTERNAL_STORAGE + "]",
                java.util.Arrays.toString(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        button(a, 4).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.taltedex.mmm.selectPhoto.view.PhotoSelectActivity", picker.getComponent().getClassName());
        assertEquals(9, picker.getIntExtra(PhotoSelectActivity.EXTRA_MAX_NUMBER, 0));

        // Events gathers what is seen between its creation and stop; only the MyMessageEvent tags
        // are compared, expected as 2 then 10.
        Nav.Events events = new Nav.Events();
        button(a, 5).performClick();
        events.stop();
        assertEquals("[2, 10]", events.got.stream().filter(e -> e instanceof MyMessageEvent)
                .map(e -> ((MyMessageEvent) e).getTag()).collect(Collectors.toList()).toString());
        // Using benefit 5 also closes the page.
        assertTrue(a.isFinishing());
    }
}
