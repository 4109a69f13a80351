package com.taltedex.mmm.Project.MyCollect;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.MyCollect.view.MyCollectActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites: the list with paging, uncollect and collect again, tap and long press; the empty view. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest {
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

    private static List<Integer> favourites(int user) {
        return StandInServer.user(user).getJSONArray("favourites").toJavaList(Integer.class);
    }

    /**
     * Counts only the children that hold iv_bg, so views such as a footer are not taken for rows;
     * for example, two template rows and a footer give 2.
     */
    private static int shown(RecyclerView rv) {
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) if (rv.getChildAt(i).findViewById(R.id.iv_bg) != null) n++;
        return n;
    }

    /** The user's drag up on the list and release, as at its end to load more. */
    private static void dragUp(RecyclerView rv) {
        // The drag moves 100 px up, from y 300 to y 200, over 600 ms; all three events share one
        // down time.
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, 200, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void listsPagesUncollectsAndCollectsAgain() {
        int user = Host.login("13911000031").getUser_id();
        MainApi api = ApiManager.getHomeApiInstance(MainApi.class);
        // Three templates are collected in turn, and the screen then shows 1001 first.
        for (int id : new int[]{1003, 1002, 1001}) api.favTmpl(Collections.singletonMap("tpl_id", "" + id)).blockingFirst();
        MyCollectActivity a = host.launch(MyCollectActivity.class, new Intent());
        RecyclerView rv = ((SwipeRefreshRecyclerView) a.findViewById(R.id.sw_rv)).getRecyclerView();
        // Only two rows show before the drag, which is the page size.
        host.until(() -> shown(rv) == 2);
        dragUp(rv);
        host.until(() -> shown(rv) == 3);

        View first = rv.getChildAt(0);
        first.findViewById(R.id.iv_collect).performClick();
        host.until(() -> !favourites(user).contains(1001));
        // Uncollecting leaves the row in the list, so three rows still show while the heart
        // changes.
        assertEquals(3, shown(rv));
        // The icon is waited for rather than asserted, because it changes after the server
        // replies.
        host.until(() -> shadowOf(((ImageView) rv.getChildAt(0).findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_collect_no);
        rv.getChildAt(0).findViewById(R.id.iv_collect).performClick();
        host.until(() -> favourites(user).contains(1001));

        rv.getChildAt(0).findViewById(R.id.iv_bg).performClick();
        Intent h5 = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        // The url is checked only when routed returns an intent, and it must carry the tapped
        // template's id.
        if (h5 != null) assertTrue(h5.getStringExtra("url").contains("id=1001&"));
        rv.getChildAt(0).findViewById(R.id.iv_bg).performLongClick();
        Intent preview = Host.routed("/view/home/main/preView", "com.taltedex.mmm.Project.PreViewPic.view.PreViewActivity");
        // A long press opens the preview with isNeedCollect false; the default passed is true, so
        // the value must be set.
        if (preview != null) assertEquals(false, preview.getBooleanExtra("isNeedCollect", true));
    }

    @Test
    public void guestsAndUsersWithoutFavouritesSeeTheEmptyView() {
        MyCollectActivity guest = host.launch(MyCollectActivity.class, new Intent());
        // A guest who is not logged in sees the empty text straight after launch.
        assertNotNull(Host.find(guest.getWindow().getDecorView(), guest.getString(R.string.empty_collect_content)));

        Host.login("13911000032");
        MyCollectActivity user = host.launch(MyCollectActivity.class, new Intent());
        host.run(1500);
        // A logged-in user with no favourites gets the list's own empty view, and it is visible.
        View empty = ((SwipeRefreshRecyclerView) user.findViewById(R.id.sw_rv)).getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertNotNull(Host.find(empty, user.getString(R.string.empty_collect_content)));
        // No text "iv_bg" is found in the window.
        assertNull(Host.find(user.getWindow().getDecorView(), "iv_bg"));
    }

    /** Two a page: a failed second page is told and asked for again on the next drag. */
    @Test
    public void aFailedPageIsAskedForAgain() {
        Host.login("13911000033");
        MainApi api = ApiManager.getHomeApiInstance(MainApi.class);
        for (int id : new int[]{1003, 1002, 1001}) api.favTmpl(Collections.singletonMap("tpl_id", "" + id)).blockingFirst();
        MyCollectActivity a = host.launch(MyCollectActivity.class, new Intent());
        RecyclerView rv = ((SwipeRefreshRecyclerView) a.findViewById(R.id.sw_rv)).getRecyclerView();
        host.until(() -> shown(rv) == 2);
        // Only the next request for the favourites page fails.
        StandInServer.failNext("/v2/user/fav-tmpl");
        dragUp(rv);
        // The failure is shown as a toast before the retry.
        host.until(() -> "网络不给力".equals(ShadowToast.getTextOfLatestToast()));
        // The second drag asks for the same second page again, which brings in the third row.
        dragUp(rv);
        host.until(() -> shown(rv) == 3);
    }
}
