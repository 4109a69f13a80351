/*
 * Robolectric tests for navigation. One test walks the generated ARouter table of the view group
 * and checks that each path starts its destination activity. The other drives the app from the
 * launcher activity through the consent dialog to the main screen, the preview and the web editor.
 * setUp calls Host.serverUp and Host.resetRouter, and tearDown calls host.end.
 */
package com.taltedex.mmm.routing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$view;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Flash.view.FlashActivity;
import com.taltedex.mmm.Project.H5Activity.H5Activity;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Routing and the whole app from its start. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {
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

    @Test
    public void everyRouteInTheTableOpensItsActivity() {
        Map<String, RouteMeta> table = new HashMap<>();
        // The generated group class fills the map with path-to-RouteMeta entries, which give the
        // expected destination class for every path.
        new ARouter$$Group$$view().loadInto(table);
        for (Map.Entry<String, RouteMeta> route : table.entrySet()) {
            ARouter.getInstance().build(route.getKey()).navigation();
            // getNextStartedActivity takes the intent off the queue, so each loop pass sees only
            // the intent its own navigation started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertNotNull(route.getKey(), started);
            assertEquals(route.getKey(), route.getValue().getDestination().getName(), started.getComponent().getClassName());
        }
    }

    /**
     * The list must already have laid out that position, because findViewHolderForAdapterPosition
     * returns null otherwise and this call then throws.
     */
    private static View item(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void fromTheSplashThroughConsentToPreviewAndEditor() {
        host.launch(FlashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog consent = Host.dialog();
        Host.click(consent.getWindow().getDecorView(), "同意");
        Activity main = host.follow();
        assertTrue(main instanceof MainActivity);
        // The 3000 ms run comes before any lookup in the main screen's lists.
        host.run(3000);

        RecyclerView groups = main.findViewById(R.id.rv_bottom);
        // This is the first template of the first group: the first rv_bottom row holds its own rv
        // list, and the iv image of that list's first item is used.
        View template = item(item(groups, 0).findViewById(R.id.rv), 0).findViewById(R.id.iv);
        // A long click on the template leads to the preview and a plain click leads to the H5
        // editor. The preview is finished between the two clicks.
        template.performLongClick();
        Activity preview = host.follow();
        assertTrue(preview instanceof PreViewActivity);
        preview.finish();

        template.performClick();
        Activity editor = host.follow();
        assertTrue(editor instanceof H5Activity);
        // The editor's web view wrapper hands out an android.webkit.WebView through getView, and
        // its Robolectric shadow records the last loaded URL. That URL must begin with the
        // intent's url extra, so the page may add to it but not change it.
        com.tencent.smtt.sdk.WebView web = editor.findViewById(R.id.view_webview_container_webview);
        String loaded = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(editor.getIntent().getStringExtra("url")));
    }
}
