package com.taltedex.mmm.Project.PreViewPic;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.H5Activity.H5Activity;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PreViewPic.view.LoadSuccessActivity;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewActivity;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The template preview (collect, share, close) and the saved-picture screen (save, share, home). */
@RunWith(RobolectricTestRunner.class)
public class PreViewTest {
    /**
     * The toast shown wherever sharing needs WeChat, which the test environment does not have.
     */
    private static final String NO_WECHAT = "请安装微信客户端再进行登陆";
    private final Host host = new Host();
    /**
     * Filled by onEvent, which runs only while a test has this object registered on EventBus.
     */
    private final List<Integer> events = new ArrayList<>();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    @Subscribe
    public void onEvent(MyMessageEvent event) {
        // Keeps only the event's tag, in the order the events arrive.
        events.add(event.getTag());
    }

    private PreViewActivity preview(int id, int width, int height) {
        // The template url carries the id and the size, and the bean passes the same width and
        // height.
        ARouter.getInstance().build("/view/home/main/preView")
                .withSerializable("bean", new PreViewBean(id, "https://cdn.example/t/" + id + "-" + width + "x" + height + ".png", width, height))
                .navigation();
        // Returns the activity the router navigation started.
        return (PreViewActivity) host.follow();
    }

    private LoadSuccessActivity saved(String id) {
        ARouter.getInstance().build("/view/home/main/LoadSuccess")
                .withString("url", "https://cdn.example/works/" + id + "-300x400.png").withString("id", id).navigation();
        return (LoadSuccessActivity) host.follow();
    }

    private int iconOf(Activity activity) {
        // Names the drawable resource behind the collect icon.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_collect)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loggedInUserCollectsAndUncollectsOnTheServer() {
        int user = Host.login("13800000031").getUser_id();
        PreViewActivity preview = preview(1001, 600, 800);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) preview.findViewById(R.id.iv).getLayoutParams();
        // A 600 by 800 picture must keep its ratio: width times 800 should equal height times 600.
        // The slack of 800 allows one pixel of rounding in the width, for example 600 and 800 give
        // 480000 minus 480000, which is 0.
        assertTrue(lp.width + "x" + lp.height, Math.abs(lp.width * 800 - lp.height * 600) <= 800);

        preview.findViewById(R.id.ll_collect).performClick();
        host.run(2000);
        assertTrue(StandInServer.user(user).getJSONArray("favourites").contains(1001));
        assertEquals(R.mipmap.preview_collect, iconOf(preview));

        preview.findViewById(R.id.ll_collect).performClick();
        host.run(2000);
        assertFalse(StandInServer.user(user).getJSONArray("favourites").contains(1001));
        assertEquals(R.mipmap.preview_collect_no, iconOf(preview));
    }

    @Test
    public void guestIsSentToLoginShareNeedsWeChatAndATapCloses() {
        // With isShowHint set, opening the preview posts event tag 5 and clears the flag.
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isShowHint", true);
        EventBus.getDefault().register(this);
        PreViewActivity preview;
        try {
            preview = preview(1004, 800, 600);
        } finally {
            // Unregistering in finally means that only events from the launch are recorded, even
            // if it throws.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(5, (int) events.get(0));
        assertFalse(App.isShowHint());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) preview.findViewById(R.id.iv).getLayoutParams();
        // A wide picture, 800 by 600, is sized to the screen width less 30 dp.
        assertEquals(ScreenUtils.getScreenWidth(preview) - ScreenUtils.dip2px(preview, 30), lp.width);

        preview.findViewById(R.id.ll_collect).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.taltedex.mmm.Project.Login.view.LoginActivity", login.getComponent().getClassName());
        // Here isGoBack is true, so login returns to the preview; the default passed is false.
        assertTrue(login.getBooleanExtra("isGoBack", false));

        preview.findViewById(R.id.ll_share).performClick();
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.iv_bg).performClick();
        // A tap on the background closes the preview.
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewModeSavesThePictureAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PosterCard");
        // The folder may not exist yet, which counts as zero files.
        int before = dir.exists() ? dir.list().length : 0;
        LoadSuccessActivity success = saved("0");
        View root = success.getWindow().getDecorView();
        assertNotNull(Host.find(root, "图片预览"));
        assertEquals(View.GONE, success.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.VISIBLE, success.findViewById(R.id.tv_home).getVisibility());
        // the save branch of tv_share (the layout hides the button in this mode)
        success.findViewById(R.id.tv_share).performClick();
        host.run(3000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one new file shows the picture was saved once.
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void shareModeSharesByIdAndHomeClosesTheEditor() {
        // The editor is opened first so the home action has an editor to close.
        H5Activity editor = host.launch(H5Activity.class, new Intent().putExtra("url", "https://h5-editor.example/?uid=1002"));
        LoadSuccessActivity success = saved("1002");
        View root = success.getWindow().getDecorView();
        assertNotNull(Host.find(root, "分享"));
        Host.click(root, "分享给微信好友");
        assertEquals(NO_WECHAT, ShadowToast.getTextOfLatestToast());

        EventBus.getDefault().register(this);
        try {
            Host.click(root, "再做一张");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(success.isFinishing());
        assertTrue(editor.isFinishing());
        // The home action posts tag 1, which the open editor finishes on.
        assertEquals(1, (int) events.get(0));
    }
}
