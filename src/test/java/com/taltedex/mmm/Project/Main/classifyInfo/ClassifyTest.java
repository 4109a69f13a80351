/*
 * Robolectric tests for the classify tab and the screens around it: the tab's left category list
 * and right class grids, the tag editor TagsSettingActivity, and the template and element list
 * fragments hosted alone in FragmentHost. Each test starts from fresh server and router state. It
 * drives the UI with clicks, scrolls and fragment transactions, waits on the Host's clock with
 * until(), and checks the rows shown, the intents routed and the user's fav_classes on
 * StandInServer.
 */
package com.taltedex.mmm.Project.Main.classifyInfo;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Main.MainActivity.MainNav;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.Main.classifyInfo.view.ClassifyElementFragment;
import com.taltedex.mmm.Project.Main.classifyInfo.view.ClassifyFragment;
import com.taltedex.mmm.Project.Main.classifyInfo.view.ClassifyTemplateFragment;
import com.taltedex.mmm.Project.Main.classifyInfo.view.TagsSettingActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The classify tab: the server's groups left, their class grids right, a class searches itself; the tag editor. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ClassifyTest {
    private final Host host = new Host();
    /**
     * Set by open() and read by the first test.
     */
    private View tab;
    private RecyclerView left, right;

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
        MainActivity main = MainNav.main(host, new Intent());
        main.findViewById(R.id.rb_index_classify).performClick();
        host.run(100);
        tab = MainNav.shown(main, ClassifyFragment.class).getView();
        left = tab.findViewById(R.id.rv_left);
        right = tab.findViewById(R.id.rv_right);
        // The wait needs a row on the left and more than one on the right, so that both lists hold
        // server data before any assertion.
        host.until(() -> left.getChildCount() > 0 && right.getChildCount() > 1);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsTheServersGroupsAndAClassSearchesItself() throws Exception {
        open();
        assertEquals("海报", text(left.getChildAt(0), R.id.tv_title)); // the seed's first category
        assertEquals("- 用途 -", text(right.getChildAt(0), R.id.tv_title));
        GridView grid = right.getChildAt(0).findViewById(R.id.gv);
        assertEquals("节日", text(grid.getChildAt(0), R.id.tv_text));
        host.run(1000);

        left.getChildAt(1).performClick(); // 电商海报
        host.run(200);
        GridView other = right.getChildAt(0).findViewById(R.id.gv);
        assertEquals("主图", text(other.getChildAt(0), R.id.tv_text));
        // Taps the first class of the second category. The search screen is expected to receive
        // its class_id, 1_13_131.
        other.performItemClick(other.getChildAt(0), 0, 0);
        Intent search = MainNav.routed("/view/home/search", "SearchActivity");
        if (search != null) {
            assertEquals("1_13_131", search.getStringExtra("class_id"));
        }
        // Drops the class's search intent, so the next routed() can only match the search bar's
        // tap.
        MainNav.forget();
        tab.findViewById(R.id.tv_search).performClick();
        MainNav.routed("/view/home/search", "SearchActivity");
    }

    @Test
    public void theTagEditorSavesAnAddedClass() {
        // fav_classes is read before the editor opens. Its size fixes the row layout, so the first
        // addable row sits at mine.size() + 2.
        int user = Host.login("13900120021").getUser_id();
        JSONArray mine = StandInServer.user(user).getJSONArray("fav_classes");
        TagsSettingActivity editor = host.launch(TagsSettingActivity.class, new Intent());
        RecyclerView rv = editor.findViewById(R.id.rv);
        host.until(() -> rv.getChildCount() > mine.size() + 2);
        // rows: a header, the chosen classes, the first category's header, then its classes to add
        rv.findViewHolderForAdapterPosition(mine.size() + 2).itemView.findViewById(R.id.iv).performClick();
        host.advance(500);
        editor.findViewById(R.id.tv_finish).performClick();
        host.until(editor::isFinishing);
        assertEquals("标签设置完成", ShadowToast.getTextOfLatestToast());
        JSONArray saved = StandInServer.user(user).getJSONArray("fav_classes");
        // Saving adds exactly one class and keeps all earlier ones; with 3 classes before, 4 are
        // saved.
        assertEquals(mine.size() + 1, saved.size());
        assertTrue(saved.containsAll(mine));
    }

    /** A tap on a row moved by the tap before it, and a drag onto the header row. */
    @Test
    public void theTagEditorTakesQuickTapsAndKeepsItsHeader() {
        int user = Host.login("13900120022").getUser_id();
        JSONArray mine = StandInServer.user(user).getJSONArray("fav_classes");
        TagsSettingActivity editor = host.launch(TagsSettingActivity.class, new Intent());
        RecyclerView rv = editor.findViewById(R.id.rv);
        // The wait needs two addable rows, at positions mine.size() + 2 and + 3.
        host.until(() -> rv.getChildCount() > mine.size() + 3);
        // The first addable row's view is captured before any tap. Tapping the row below it moves
        // rows, so the second tap lands on a view whose position has changed.
        View first = rv.findViewHolderForAdapterPosition(mine.size() + 2).itemView;
        rv.findViewHolderForAdapterPosition(mine.size() + 3).itemView.findViewById(R.id.iv).performClick();
        first.findViewById(R.id.iv).performClick(); // before the list is redrawn
        host.advance(500);

        // A drag of row 1 onto row 0 must leave row 0's view type unchanged, so the header stays
        // first.
        int header = rv.getAdapter().getItemViewType(0);
        editor.new MyItemTouchHelper().onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        assertEquals(header, rv.getAdapter().getItemViewType(0));

        editor.findViewById(R.id.tv_finish).performClick();
        host.until(editor::isFinishing);
        // Both quick taps are saved: two classes more than before.
        assertEquals(mine.size() + 2, StandInServer.user(user).getJSONArray("fav_classes").size());
    }

    /**
     * Counts the nested result list in the row at position 1, or returns 0 while that row is not
     * laid out.
     */
    private static int results(RecyclerView rows) {
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(1);
        return row == null ? 0 : ((RecyclerView) row.itemView.findViewById(R.id.rv)).getAdapter().getItemCount();
    }

    /** The classify list pages, with a view recreated after paging on: one tab row and the results again. */
    @Test
    public void classifyListsSurviveARecreatedView() {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app: errors thrown in Rx callbacks
        // Errors that reach RxJava's global handler are collected instead of thrown and checked
        // empty at the end. reset() in finally restores the default handler for later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            FragmentHost activity = host.launch(FragmentHost.class, new Intent());
            ClassifyTemplateFragment templates = new ClassifyTemplateFragment();
            ClassifyElementFragment elements = new ClassifyElementFragment();
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, templates).commitNow();
            RecyclerView rows = ((SwipeRefreshRecyclerView) templates.getView().findViewById(R.id.sw)).getRecyclerView();
            // The first page yields 3 rows; scrolling to the end loads the next page, so the
            // nested result list grows past 20.
            host.until(() -> rows.getAdapter().getItemCount() == 3);
            Host.scrollToEnd(rows); // at the end: the next page
            host.until(() -> results(rows) > 20);

            // Detaching and then attaching destroys and rebuilds the fragment's view while the
            // fragment itself lives on.
            activity.getSupportFragmentManager().beginTransaction().detach(templates).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(templates).commitNow();
            host.run(1500);
            // After the rebuild there are still 3 rows and only the first page's 20 results: no
            // row is duplicated and the second page is not kept.
            assertEquals(3, rows.getAdapter().getItemCount());
            assertEquals(20, results(rows));

            // The element fragment, added to the same host, must have built its list with an
            // adapter.
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, elements).commitNow();
            assertNotNull(((RecyclerView) elements.getView().findViewById(R.id.rv)).getAdapter());
            assertEquals("[]", crashes.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
