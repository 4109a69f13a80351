/*
 * Drives SearchActivity under Robolectric and checks what it shows against the same server read
 * directly: expected counts come from HomeHost.total, and categories and hot words come from
 * MainApi. Each test starts the server, resets the router and launches the screen through Host,
 * optionally with a keyword or class_id extra. The helpers open() and search() run the host after
 * each action, so replies are on screen before anything is asserted. Results are found per
 * category through each fragment's page_bean argument, and history is read back from the "tag"
 * preference. One test adds a 100 ms delay to the main-thread scheduler, and tearDown removes it.
 */
package com.taltedex.mmm.Project.Search;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.HomeHost;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Search.view.SearchActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.StandInServer;

import static com.taltedex.mmm.Project.Main.homePage.HomeHost.list;
import static com.taltedex.mmm.Project.Main.homePage.HomeHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Search: keyword and class_id from the extras, typed searches, history, hot words, result paging. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {
    private final Host host = new Host();
    /**
     * Queries the same server directly, giving the category list and hot words that the screen's
     * counts are checked against.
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
        // Removes the delayed main-thread scheduler that latency() installs; RxAndroidPlugins is
        // static, so without this the 100 ms delay would carry into later tests.
        RxAndroidPlugins.reset();
    }

    /**
     * Replies reach the screen 100 ms (app clock) after they arrive, as over a network: the screen
     * is laid out before the first reply, not whenever the in-process stand-in happens to answer.
     */
    private void latency() {
        Handler main = new Handler(Looper.getMainLooper());
        // Every task sent to the Android main-thread scheduler is posted on the main Looper with a
        // 100 ms delay instead of running at once.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.from(run -> main.postDelayed(run, 100)));
    }

    /**
     * Three rounds of advance(200) then run(500); each advance is larger than the 100 ms delay
     * latency() adds, and repeating the round lets replies that only start after an earlier one is
     * shown land too.
     */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            host.advance(200);
            host.run(500);
        }
    }

    private SearchActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // A null extra name launches with no extras at all.
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        SearchActivity search = host.launch(SearchActivity.class, intent);
        // Runs 1500 after launch so the first replies are shown before a test reads the views.
        host.run(1500);
        return search;
    }

    /** The results of the tab for category id (0: all). */
    private static RecyclerView results(SearchActivity search, int categoryId) {
        // Each tab's fragment carries its HomeTabBean under "page_bean", and list(f) takes that
        // fragment's RecyclerView; only fragments the manager currently holds are searched, and a
        // category with none fails with AssertionError.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (((HomeTabBean) f.getArguments().getSerializable("page_bean")).getId() == categoryId) {
                return list(f);
            }
        }
        throw new AssertionError("no tab " + categoryId);
    }

    private static int total(String keyword, String classId) {
        // Expected result count from HomeHost for a keyword and a class_id, with the third
        // argument left empty.
        return HomeHost.total(keyword, classId, "");
    }

    private static List<String> history() {
        // History is stored as a JSON array of strings under the "tag" preference, and the tests
        // read it newest first.
        return Arrays.asList(new Gson().fromJson(SpUtil.getString(RuntimeEnvironment.getApplication(), "tag"), String[].class));
    }

    private void search(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        // Clicks search after the text is set, then runs 1500 so the results load.
        search.findViewById(R.id.tv_search).performClick();
        host.run(1500);
    }

    @Test
    public void keywordFromTheExtrasListsTheMatchingTemplatesPerCategory() throws IOException {
        SearchActivity search = open("keyword", "春节");
        assertEquals("春节", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        // With a keyword from the extras, the ll_search panel is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search).getVisibility());
        List<HomeTabBean> categories = api.getHomeTab(1).blockingFirst().data;
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        assertEquals(categories.size(), tabs.getTabCount());
        // class_id is built as "1_<category id>_0_0", and category 0 is the all tab.
        int all = total("春节", "1_0_0_0");
        assertTrue(all > 0);
        assertEquals(all, results(search, 0).getAdapter().getItemCount());
        // Selecting tab index 1 loads that category; its id from getHomeTab builds the class_id,
        // for example an id of 11 gives "1_11_0_0".
        tabs.getTabAt(1).select();
        host.run(1500);
        int id = categories.get(1).getId();
        assertEquals(total("春节", "1_" + id + "_0_0"), results(search, id).getAdapter().getItemCount());
    }

    @Test
    public void typedSearchShowsResultsAndHotWordsComeFromTheServer() {
        SearchActivity search = open(null, null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search).getVisibility());
        // No history is stored yet, so the history block ll_tag is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_tag).getVisibility());
        List<String> hot = api.getSearchHot().blockingFirst().data;
        RecyclerView hotWords = search.findViewById(R.id.tag_hot_rv);
        assertEquals(hot.size(), hotWords.getAdapter().getItemCount());
        // Searching with the field empty shows no results pager.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_vp).getVisibility());

        search(search, "名片");
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_vp).getVisibility());
        assertEquals(total("名片", "1_0_0_0"), results(search, 0).getAdapter().getItemCount());
        // A search records its keyword in history.
        assertEquals(List.of("名片"), history());

        // Tapping a hot word searches it and puts it first in history.
        tap(hotWords, hot.get(0));
        host.run(1500);
        assertEquals(total(hot.get(0), "1_0_0_0"), results(search, 0).getAdapter().getItemCount());
        assertEquals(List.of(hot.get(0), "名片"), history());

        search(search, "C++"); // reaches the server as typed
        assertEquals(1, StandInServer.counter("search:C++"));
    }

    @Test
    public void historyKeepsTenAtMostWithoutRepeats() {
        // Preloads a full history of ten, with k0 newest and k9 oldest.
        SpUtil.putString(RuntimeEnvironment.getApplication(), "tag", new Gson().toJson(
                Arrays.asList("k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9")));
        SearchActivity search = open(null, null);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_tag).getVisibility());
        assertEquals(10, ((RecyclerView) search.findViewById(R.id.rv_tag)).getAdapter().getItemCount());
        // a full list drops its oldest first; a repeat moves to the front
        tap(search.findViewById(R.id.rv_tag), "k5");
        // Tapping k5 with ten stored first drops the oldest, k9, leaving nine; k5 is then taken
        // from its place and put first, so nine remain.
        assertEquals(Arrays.asList("k5", "k0", "k1", "k2", "k3", "k4", "k6", "k7", "k8"), history());
        search(search, "new");
        // With nine stored, "new" is added in front, making ten.
        assertEquals(Arrays.asList("new", "k5", "k0", "k1", "k2", "k3", "k4", "k6", "k7", "k8"), history());
        search(search, "new");
        // Searching "new" again with ten stored drops k8, now the oldest, before the repeat moves
        // to the front, leaving nine.
        assertEquals(Arrays.asList("new", "k5", "k0", "k1", "k2", "k3", "k4", "k6", "k7"), history());

        // Deleting clears the stored string to "" and hides the history block.
        search.findViewById(R.id.iv_del).performClick();
        assertEquals("", SpUtil.getString(search, "tag"));
        assertEquals(View.GONE, search.findViewById(R.id.ll_tag).getVisibility());
    }

    @Test
    public void classIdFromTheExtrasOpensItsCategoryWithItsFilters() {
        // With replies delayed, the tabs are laid out before their data arrives, and the class_id
        // must still select and filter correctly.
        latency();
        SearchActivity search = open("class_id", "1_11_100");
        settle();
        TabLayout tabs = search.findViewById(R.id.tab_layout);
        // The selected tab shows "海报", and its results are read from category 11, the second
        // segment of the class_id.
        assertNotNull(Host.find(tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView(), "海报"));
        assertEquals(total("", "1_11_100_0"), results(search, 11).getAdapter().getItemCount());
        // A three-segment class_id is padded with "_0" for the expected count, and its third
        // segment narrows the results to fewer items than the whole category.
        assertTrue(total("", "1_11_100_0") < total("", "1_11_0_0"));
        // Three parents up from the list is the tab's page, where the text "节日" must appear.
        View page = (View) results(search, 11).getParent().getParent().getParent();
        assertNotNull(Host.find(page, "节日"));

        // A four-segment class_id is used exactly as given.
        search = open("class_id", "1_11_100_201");
        settle();
        assertEquals(total("", "1_11_100_201"), results(search, 11).getAdapter().getItemCount());
    }

    @Test
    public void resultsPageOnUntilTheTotal() {
        SearchActivity search = open("class_id", "1_0_0");
        int all = total("", "1_0_0_0");
        // The test needs more than one page of 20 results so that paging shows.
        assertTrue(all > 20);
        RecyclerView list = results(search, 0);
        View loading = ((View) list.getParent()).findViewById(R.id.footer_view);
        assertEquals(20, list.getAdapter().getItemCount());
        // Reaching the end shows the footer while the next page loads.
        Host.scrollToEnd(list);
        assertEquals(View.VISIBLE, loading.getVisibility());
        host.run(1500);
        // After one more page the list holds at most 40: 35 results give 35, and 60 results give
        // 40.
        assertEquals(Math.min(all, 40), list.getAdapter().getItemCount());
        assertEquals(View.GONE, loading.getVisibility());
        // Once everything is loaded, scrolling to the end again loads nothing and the footer stays
        // hidden.
        if (all <= 40) {
            Host.scrollToEnd(list);
            assertEquals(View.GONE, loading.getVisibility());
        }
    }
}
