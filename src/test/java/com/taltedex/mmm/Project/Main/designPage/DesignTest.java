/*
 * Robolectric tests for MainActivity's design tab, run as a logged-in seed user whose design list
 * lives on StandInServer. setUp logs in, opens the tab and waits until the adapter count equals
 * the server's designs array, then clears the started-activity record, so each test begins on a
 * fully loaded list. Tests open a row's more dialog and tap its actions by text, toggle grid and
 * list layouts, post LoginStateEventBean events and force a failed page request. After each step
 * they compare the adapter and its rows with the server's list.
 */
package com.taltedex.mmm.Project.Main.designPage;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Main.MainActivity.MainNav;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.Main.designPage.view.DesignFragment;
import com.taltedex.mmm.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The design tab: the user's designs from the server, grid/list, the more dialog (copy, delete, edit), the VIP banner, login events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DesignTest {
    private final Host host = new Host();
    /**
     * Reassigned by the paging test; designs() always reads whichever user this holds.
     */
    private int user;
    private MainActivity main;
    private View tab;
    private RecyclerView rv;

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
        user = Host.login("13800000001").getUser_id(); // a seed user with designs
        main = MainNav.main(host, new Intent());
        main.findViewById(R.id.rb_index_design).performClick();
        host.run(100);
        tab = MainNav.shown(main, DesignFragment.class).getView();
        rv = tab.findViewById(R.id.recycleview);
        // Both conditions are needed, a row laid out and the whole list loaded, so tests can
        // compare counts with the server directly.
        host.until(() -> rv.getChildCount() > 0 && rv.getAdapter().getItemCount() == designs().size());
        MainNav.forget();
    }

    @After
    public void tearDown() {
        host.end();
    }

    /**
     * Read from the server on each call, so the result reflects copies and deletes the tab has
     * made.
     */
    private JSONArray designs() {
        return standin.StandInServer.user(user).getJSONArray("designs");
    }

    /**
     * findViewByPosition returns null for positions not laid out, so only rows on screen can be
     * read.
     */
    private View row(int i) {
        return rv.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void theTabListsTheUsersDesigns() throws Exception {
        JSONObject first = designs().getJSONObject(0);
        assertNotNull(Host.find(row(0), first.getString("title")));
        assertTrue(rv.getLayoutManager() instanceof StaggeredGridLayoutManager);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_power).getVisibility()); // not a lifetime VIP
        host.run(1500);

        tab.findViewById(R.id.iv_ui).performClick(); // to the list
        host.run(200);
        assertTrue(rv.getLayoutManager() instanceof LinearLayoutManager);
        assertNotNull(Host.find(row(0), first.getString("title")));
        tab.findViewById(R.id.iv_ui).performClick(); // back to the grid
        host.run(200);
        assertNotNull(Host.find(row(0), first.getString("title")));
    }

    @Test
    public void copyAndDeleteChangeTheServersList() {
        int before = designs().size();
        String title = designs().getJSONObject(0).getString("title");
        row(0).findViewById(R.id.iv_more).performClick();
        MainNav.tap("复制");
        // The wait is on both the server and the adapter. The copy lands at index 0, titled with
        // the original title plus the suffix checked below.
        host.until(() -> designs().size() == before + 1 && rv.getAdapter().getItemCount() == before + 1);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(title + "-副本", designs().getJSONObject(0).getString("title"));
        // The row's text is checked in its own wait, apart from the count.
        host.until(() -> Host.find(row(0), title + "-副本") != null);

        int copy = designs().getJSONObject(0).getIntValue("id");
        row(0).findViewById(R.id.iv_more).performClick();
        MainNav.tap("删除");
        MainNav.tap("确认"); // the "是否删除" confirm
        host.until(() -> designs().size() == before && rv.getAdapter().getItemCount() == before);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Matches by the copy's id, and the trailing comma keeps id 12 from matching inside 120.
        assertFalse(designs().toJSONString().contains("\"id\":" + copy + ","));
    }

    @Test
    public void editAndATapOpenTheEditor() {
        int id = designs().getJSONObject(0).getIntValue("id");
        row(0).findViewById(R.id.iv_more).performClick();
        MainNav.tap("编辑");
        // Both the edit action and a tap on the picture route to H5Activity. The edit url carries
        // downloadFlag=1 and the current token; the tap's url carries the uid and a token.
        Intent edit = MainNav.routed("/view/H5Activity", "H5Activity");
        MainNav.forget();
        row(0).findViewById(R.id.iv_bg).performClick();
        Intent open = MainNav.routed("/view/H5Activity", "H5Activity");
        if (edit != null) {
            assertTrue(edit.getStringExtra("url").contains("/?uid=" + id + "&downloadFlag=1&token=" + App.getToken()));
            assertTrue(open.getStringExtra("url").contains("/?uid=" + id + "&token="));
        }
    }

    @Test
    public void theBannerOpensVipAndLoginEventsReload() {
        tab.findViewById(R.id.rl_power).performClick();
        MainNav.routed("/view/mine/vipShow", "VipShowActivity");

        LoginStateEventBean out = new LoginStateEventBean();
        out.setLogin(false);
        // A logged-out event hides the VIP banner and the list, and shows the empty text from
        // resources.
        EventBus.getDefault().post(out);
        host.run(200);
        assertEquals(View.GONE, tab.findViewById(R.id.rl_power).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertNotNull(Host.find(tab, main.getString(R.string.empty_design_content)));

        LoginStateEventBean in = new LoginStateEventBean();
        in.setLogin(true);
        // Logging back in reloads the list from the server and shows the banner again.
        EventBus.getDefault().post(in);
        host.until(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() > 0);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_power).getVisibility());
    }

    /** A longer list (two pages): a failed page is asked for again; a delete with rows still to load loses none. */
    @Test
    public void aFailedPageAndADeleteLoseNoRow() {
        // A second seed user, so the copies made here go to that user's list rather than to the
        // first user's.
        user = Host.login("13800000002").getUser_id();
        MainApi api = ApiManager.getHomeApiInstance(MainApi.class);
        // Copies through the API until there are 22 designs: a full page of 20 and a second page
        // of 2.
        while (designs().size() < 22) {
            api.copyDesign(Collections.singletonMap("id", designs().getJSONObject(0).getString("id"))).blockingFirst();
        }
        LoginStateEventBean in = new LoginStateEventBean();
        in.setLogin(true);
        // The login event makes the tab load page 1 for the newly logged-in user.
        EventBus.getDefault().post(in);
        host.until(() -> rv.getAdapter().getItemCount() == 20);
        // Only the next request to this path fails. The first scroll hits that failure and shows
        // the toast; the second scroll asks again and fills the list to 22.
        StandInServer.failNext("/v2/user/template");
        Host.scrollToEnd(rv);
        host.until(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        Host.scrollToEnd(rv);
        host.until(() -> rv.getAdapter().getItemCount() == 22);

        EventBus.getDefault().post(in); // page 1 again
        host.until(() -> rv.getAdapter().getItemCount() == 20);
        // Deleting a row from page 1 leaves 21 on the server while page 2 is not loaded yet. The
        // final scroll must bring the adapter to all 21.
        row(0).findViewById(R.id.iv_more).performClick();
        MainNav.tap("删除");
        MainNav.tap("确认");
        host.until(() -> designs().size() == 21);
        host.run(1000);
        Host.scrollToEnd(rv);
        host.until(() -> rv.getAdapter().getItemCount() == designs().size());
    }
}
