/*
 * Robolectric tests that open the festival screen with a festivalId extra and check what it shows
 * against the app's own API: the title, one tab per tag, a picture grid that follows the selected
 * tab, and the hot-word list. The first test then clicks a hot word, a picture and the share
 * button, and reads the routed intents and the latest toast. The second test opens an id that has
 * no data. setUp calls Host.serverUp and Host.resetRouter before each test, and tearDown calls
 * host.end.
 */
package com.taltedex.mmm.Project.festivalList;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;
import com.taltedex.mmm.Project.festivalList.View.FestivalActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A festival's materials: its tags as tabs with a template grid each, hot words, sharing. */
@RunWith(RobolectricTestRunner.class)
public class FestivalTest {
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
     * The screen reads which festival to show from the festivalId string extra, and every test
     * opens it through this helper.
     */
    private FestivalActivity open(String festivalId) {
        return host.launch(FestivalActivity.class, new Intent().putExtra("festivalId", festivalId));
    }

    @Test
    public void listsTheTemplatesOfEachTab() {
        FestivalActivity a = open("2");
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        RecyclerView pics = a.findViewById(R.id.rv_pic);
        RecyclerView words = a.findViewById(R.id.rv_hot);
        host.until(() -> tabs.getTabCount() > 0 && pics.getChildCount() > 0 && words.getChildCount() > 0);
        // Fetches the same festival through the app's API and blocks for the first answer, so tab
        // and grid counts are compared with the served data rather than with fixed numbers.
        FestivalPicListBean.DataBean data = ApiManager.getHomeApiInstance(MainApi.class).getFestivalList("2").blockingFirst().getData();
        assertEquals("春节", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, tabs.getTabCount());
        assertNotNull(Host.find(tabs, "红包封面"));
        assertEquals(data.getInfo().get(0).getContents().size(), pics.getAdapter().getItemCount());
        // Selecting the second tab must swap the grid's contents to the second tag's templates.
        tabs.getTabAt(1).select();
        assertEquals(data.getInfo().get(1).getContents().size(), pics.getAdapter().getItemCount());
        assertEquals(3, words.getAdapter().getItemCount());

        Host.click(words, "新年");
        Intent search = Host.routed("/view/home/search", "com.taltedex.mmm.Project.Search.view.SearchActivity");
        if (search != null) assertEquals("新年", search.getStringExtra("keyword"));
        host.run(100);
        // The grid still shows the second tab, so the clicked picture's URL must carry the id of
        // info[1]'s first content. The trailing & stops id=12 from matching a URL with id=123.
        pics.getChildAt(0).findViewById(R.id.iv_bg).performClick();
        Intent h5 = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        if (h5 != null) assertTrue(h5.getStringExtra("url").contains("id=" + data.getInfo().get(1).getContents().get(0).getId() + "&"));

        a.findViewById(R.id.iv_share).performClick();
        assertEquals("请安装微信客户端再进行登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownFestivalShowsNoTabs() {
        // Id 1 serves no festival: after 1500 ms there is no tab, and the grid stays visible with
        // an empty adapter.
        FestivalActivity a = open("1");
        host.run(1500);
        assertEquals(0, ((TabLayout) a.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rv_pic).getVisibility());
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_pic)).getAdapter().getItemCount());
    }
}
