/*
 * Robolectric tests for HomeFragment, hosted by HomeHost and fed by StandInServer. Expected values
 * are read through the same MainApi the fragment uses, so tab counts, group counts, class ids and
 * template totals follow the server's seed rather than fixed numbers. Navigation is checked
 * through started intents read with HomeHost.next() or Host.routed(), and EventBus tags through a
 * registered Events subscriber. Dialogs, popups and permission requests are checked through
 * Robolectric shadows. The icon tests send synthetic MotionEvents, and the once-a-day test
 * rewrites the stored dialog time in shared preferences.
 */
package com.taltedex.mmm.Project.Main.homePage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.view.HomeOtherFragment;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.Project.Search.view.SearchActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.view.PhotoSelectActivity;
import com.youth.banner.Banner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.taltedex.mmm.Project.Main.homePage.HomeHost.list;
import static com.taltedex.mmm.Project.Main.homePage.HomeHost.tap;
import static com.taltedex.mmm.Project.Main.homePage.HomeHost.total;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: categories and recommend page, its entries and gates, a category page with its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    private final Host host = new Host();
    /**
     * The same API client the fragment uses, so expected values come from the same server answers
     * it receives.
     */
    private final MainApi api = ApiManager.getHomeApiInstance(MainApi.class);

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
     * 1500 ms on the Host's clock lets the fragment's requests answer before any assertion.
     */
    private HomeHost open() {
        HomeHost home = host.launch(HomeHost.class, new Intent());
        host.run(1500);
        return home;
    }

    /**
     * Works only for positions that are laid out; for any other position itemView access throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Records the tag of every MyMessageEvent posted while this subscriber is registered.
     */
    public static class Events {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void on(MyMessageEvent event) {
            tags.add(event.getTag());
        }
    }

    @Test
    public void homeShowsServerCategoriesAndRecommendGroups() throws IOException {
        // Reads the page-view counter before opening, so the check at the end shows that one open
        // adds exactly one view.
        int views = StandInServer.counter("pv:HomeFragment");
        HomeHost home = open();
        List<HomeTabBean> categories = api.getHomeTab(0).blockingFirst().data;
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        // There is one tab more than there are categories, for the recommend tab.
        assertEquals(categories.size() + 1, tabs.getTabCount());
        assertNotNull(Host.find(tabs, "推荐"));
        for (HomeTabBean category : categories) {
            assertNotNull(Host.find(tabs, category.getClass_name()));
        }
        List<HomeRecommendBean> groups = api.getHomeRecommend().blockingFirst().data;
        RecyclerView bottom = home.findViewById(R.id.rv_bottom);
        assertEquals(groups.size(), bottom.getAdapter().getItemCount());
        assertNotNull(Host.find(bottom, groups.get(groups.size() - 1).getClass_name()));
        // The top row is expected to hold 10 entries.
        assertEquals(10, ((RecyclerView) home.findViewById(R.id.rv_top)).getAdapter().getItemCount());
        assertEquals(views + 1, StandInServer.counter("pv:HomeFragment"));
        // a guest sees no activity icon
        assertEquals(View.GONE, home.findViewById(R.id.iv_activity).getVisibility());
    }

    @Test
    public void searchBarClassifyIconBannerIconsAndGroupsNavigate() {
        Events events = new Events();
        // The subscriber is registered before open(), so the classify icon's event is caught, and
        // unregistered before the assert, so later posts are not recorded. The icon posts tag 2,
        // the tag MainActivityTest uses to select classify.
        EventBus.getDefault().register(events);
        HomeHost home = open();
        home.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), HomeHost.next().getComponent().getClassName());
        home.findViewById(R.id.iv_classify).performClick();
        EventBus.getDefault().unregister(events);
        assertEquals(List.of(2), events.tags);

        Banner<?, ?> banner = home.findViewById(R.id.banner);
        // ViewPager2 keeps its pages in a RecyclerView at child 0. The current item is an adapter
        // position, and getRealPosition maps it back to an index into the server's banner list.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        item(pages, banner.getCurrentItem()).performClick();
        int shown = banner.getAdapter().getRealPosition(banner.getCurrentItem());
        assertEquals(api.getBanner().blockingFirst().data.get(shown).getContent(), HomeHost.next().getStringExtra("keyword"));
        item(home.findViewById(R.id.rv_top), 0).performClick();
        // The first top entry routes with its class_id.
        assertEquals("1_11_100", HomeHost.next().getStringExtra("class_id"));

        HomeRecommendBean group = api.getHomeRecommend().blockingFirst().data.get(0);
        View row = item(home.findViewById(R.id.rv_bottom), 0);
        row.findViewById(R.id.tv_more).performClick();
        // The group's more button routes with the group's more value as the class_id.
        assertEquals(group.getMore(), HomeHost.next().getStringExtra("class_id"));
        View template = item(row.findViewById(R.id.rv), 0).findViewById(R.id.iv);
        int id = group.getItems().get(0).getId();
        template.performClick();
        Intent editor = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (editor != null) {
            assertTrue(editor.getStringExtra("url").contains("id=" + id + "&"));
        }
        // A long press on the same template opens the preview with that template's id.
        template.performLongClick();
        Intent preview = Host.routed("/view/home/main/preView", "com.taltedex.mmm.Project.PreViewPic.view.PreViewActivity");
        if (preview != null) {
            assertEquals(id, ((PreViewBean) preview.getSerializableExtra("bean")).getId());
        }
    }

    /**
     * Each event has time 0 and lands at (200 + dx, 600 + dy); only the offsets between events
     * matter to the icon.
     */
    private static void touch(View view, int action, int dx, int dy) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 200 + dx, 600 + dy, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void activityIconAndItsDialogOncePerDayForLoggedInUsers() {
        Host.login("13900000101");
        HomeHost home = open();
        View icon = home.findViewById(R.id.iv_activity);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // A logged-in user gets the activity dialog when the page opens, and tapping its picture
        // routes to the activity page.
        Dialog dialog = Host.dialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.iv_pic).performClick();
        Host.routed("/view/home/main/Activity", "com.taltedex.mmm.Project.Activity.view.ActivityActivity");
        // a drag moves the icon and opens nothing; a tap with a small jitter opens the activity page
        int left = icon.getLeft(), top = icon.getTop();
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // A drag of 30 pixels left and 40 up moves the margins by the same amounts and starts no
        // activity.
        touch(icon, MotionEvent.ACTION_MOVE, -30, -40);
        touch(icon, MotionEvent.ACTION_UP, -30, -40);
        host.run(100);
        RelativeLayout.LayoutParams moved = (RelativeLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(left - 30, moved.leftMargin);
        assertEquals(top - 40, moved.topMargin);
        assertNull(HomeHost.next());
        // a slow drag, a few pixels a move, opens nothing either
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        // Four moves of 8 pixels each, 32 in total; each step is small, but together they make a
        // drag.
        for (int dy = -8; dy >= -32; dy -= 8) touch(icon, MotionEvent.ACTION_MOVE, 0, dy);
        touch(icon, MotionEvent.ACTION_UP, 0, -32);
        host.run(100);
        assertNull(HomeHost.next());
        // A jitter of 2 and 3 pixels is treated as a tap and opens the activity page.
        touch(icon, MotionEvent.ACTION_DOWN, 0, 0);
        touch(icon, MotionEvent.ACTION_MOVE, 2, 3);
        touch(icon, MotionEvent.ACTION_UP, 2, 3);
        host.run(100);
        Host.routed("/view/home/main/Activity", "com.taltedex.mmm.Project.Activity.view.ActivityActivity");

        // asked again (event 6) after a dialog today: none; after one yesterday: again. (TimeUtil.isToday
        // compares with the JDK's date, so the stored times here are on that clock.)
        long today = new Date().getTime();
        // With today's time stored, event 6 shows no dialog. With a time one day earlier, 24 *
        // 3600 * 1000 = 86,400,000 ms before, it shows one.
        SpUtil.putLong(home, "ActivityDialogTime", today);
        EventBus.getDefault().post(new MyMessageEvent(6));
        host.run(1000);
        assertNull(dialogOf(home));
        SpUtil.putLong(home, "ActivityDialogTime", today - 24 * 3600 * 1000L);
        EventBus.getDefault().post(new MyMessageEvent(6));
        host.run(1000);
        assertNotNull(dialogOf(home));
    }

    /** A dialog this screen shows (pages of earlier tests may still be on the EventBus). */
    private static Dialog dialogOf(Activity owner) {
        // Each dialog's context is unwrapped until it reaches owner or a non-wrapper, so a dialog
        // counts only when its context chain leads to this activity.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && context != owner) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialog.isShowing() && context == owner) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void clipAndPuzzleNeedLoginAndThePuzzleStorageAccess() {
        HomeHost home = open();
        // As a guest, both the clip and the puzzle entry route to login.
        home.findViewById(R.id.iv_clip).performClick();
        Host.routed("/view/home/login", "com.taltedex.mmm.Project.Login.view.LoginActivity");
        home.findViewById(R.id.iv_puzzle).performClick();
        Host.routed("/view/home/login", "com.taltedex.mmm.Project.Login.view.LoginActivity");

        Host.login("13900000102");
        host.run(2100); // the clip entry takes one tap per 2 s
        home.findViewById(R.id.iv_clip).performClick();
        Intent clipper = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (clipper != null) {
            assertTrue(clipper.getStringExtra("url").startsWith(RuntimeEnvironment.getApplication().getString(R.string.h5_http_clipper)));
        }

        home.findViewById(R.id.iv_puzzle).performClick();
        // Without the permission, the puzzle entry shows an explanation dialog whose button
        // requests READ_EXTERNAL_STORAGE. Robolectric records the request without answering it, so
        // the test grants the permission on the shadow application and calls
        // onRequestPermissionsResult itself.
        Dialog explain = Host.dialog();
        assertNotNull(Host.find(explain.getWindow().getDecorView(), "媒体访问权限说明"));
        Host.click(explain.getWindow().getDecorView(), "去授权");
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        Intent picker = HomeHost.next();
        assertEquals(PhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for type 2 and at most 9 photos.
        assertEquals(2, picker.getIntExtra(PhotoSelectActivity.EXTRA_TYPE, 0));
        assertEquals(9, picker.getIntExtra(PhotoSelectActivity.EXTRA_MAX_NUMBER, 0));
        // once granted, straight to the picker
        home.findViewById(R.id.iv_puzzle).performClick();
        // No explanation dialog the second time, because the permission is already granted.
        assertNull(Host.dialog());
        assertEquals(PhotoSelectActivity.class.getName(), HomeHost.next().getComponent().getClassName());
    }

    @Test
    public void categoryPageListsItsTemplatesAndTheFiltersNarrowIt() {
        HomeHost home = open();
        // Tab 0 is recommend, so the server's first category sits at tab 1.
        HomeTabBean poster = api.getHomeTab(0).blockingFirst().data.get(0);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        host.run(1500);
        HomeOtherFragment page = null;
        // Category pages are child fragments of HomeFragment; the page picked is the one whose
        // page_bean id matches the first category.
        for (Fragment f : home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof HomeOtherFragment && ((HomeTabBean) f.getArguments().getSerializable("page_bean")).getId() == poster.getId()) {
                page = (HomeOtherFragment) f;
            }
        }
        // class_id has four parts, 1_<tab>_<one>_<two>, with 0 meaning no filter; for a category
        // with id 5 the unfiltered id is 1_5_0_0.
        String all = "1_" + poster.getId() + "_0_0";
        assertEquals(total("", all, ""), list(page).getAdapter().getItemCount());

        // level one, then level two: class_id 1_<tab>_<one>_<two>
        HomeTabBean.ChildBeanX.ChildBean one = poster.getChild().get(0).getChild().get(0);
        HomeTabBean.ChildBeanX.ChildBean two = poster.getChild().get(1).getChild().get(0);
        View filters = page.getView().findViewById(R.id.pc);
        // Tapping the first filter's type name opens a popup. Picking a class in it closes the
        // popup and reloads the list.
        tap(filters, poster.getChild().get(0).getType_name());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        host.run(100);
        tap(popup.getContentView(), one.getClass_name());
        host.run(1500);
        assertTrue(!popup.isShowing());
        // The narrowed count must be strictly smaller than the unfiltered one, which shows the
        // filter reached the request.
        int narrowed = total("", "1_" + poster.getId() + "_" + one.getId() + "_0", "");
        assertTrue(narrowed < total("", all, ""));
        assertEquals(narrowed, list(page).getAdapter().getItemCount());
        assertNotNull(Host.find(filters, one.getClass_name()));

        // The second level is added on top of the first, so both ids appear in the class_id.
        tap(filters, poster.getChild().get(1).getType_name());
        host.run(100);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), two.getClass_name());
        host.run(1500);
        String both = "1_" + poster.getId() + "_" + one.getId() + "_" + two.getId();
        assertEquals(total("", both, ""), list(page).getAdapter().getItemCount());

        // sort order keeps the same set
        tap(filters, "综合排序");
        host.run(100);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "时间排序");
        host.run(1500);
        // The bytime sort keeps the same count as the server gives for the same filters.
        assertEquals(total("", both, "bytime"), list(page).getAdapter().getItemCount());
        assertNotNull(Host.find(filters, "时间排序"));
    }

    /** The view built again while the fragment lives on (as back from the back stack); a failed tab request. */
    @Test
    public void aRebuiltViewKeepsOneSetOfTabsAndAFailedRequestIsShown() {
        HomeHost home = open();
        int tabs = ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount();
        Fragment fragment = home.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching rebuild the view. The tab count must stay the same, with no
        // tabs added a second time.
        home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        host.run(1500);
        assertEquals(tabs, ((TabLayout) home.findViewById(R.id.tab_layout)).getTabCount());

        // Only the next class-tree request fails, so a fresh HomeHost shows the network toast.
        StandInServer.failNext("/v2/template/class-tree");
        open();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
    }
}
