package com.taltedex.mmm.Project.Main.signIn;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Main.signIn.view.DaySignInFragment;
import com.taltedex.mmm.Project.Main.signIn.view.DaySignInListFragment;
import com.taltedex.mmm.Project.Main.signIn.view.DaySignInRecommendFragment;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily-sign pages (nothing hosts them yet): the list loads, collects and uncollects; the tabs and the collected page. */
@RunWith(RobolectricTestRunner.class)
public class DaySignInTest {
    /**
     * One Host per test; it launches the Shell activities and is ended afterwards.
     */
    private final Host host = new Host();

    /** Plays the host the app doesn't have yet: a BaseActivity with one fragment container. */
    public static class Shell extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // super.onCreate runs first so the BaseActivity setup happens before the content view
            // is replaced.
            super.onCreate(savedInstanceState);
            FrameLayout box = new FrameLayout(this);
            // The container takes the id R.id.view, which host(Fragment) adds fragments into.
            box.setId(R.id.view);
            setContentView(box);
        }
    }

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    /** The lists stay on the EventBus until their host is destroyed. */
    @After
    public void tearDown() {
        host.end();
    }

    private View host(Fragment fragment) {
        // Each call launches a fresh Shell, and commitNow adds the fragment at once, so its views
        // exist when the decor view is returned.
        Shell shell = host.launch(Shell.class, new Intent());
        shell.getSupportFragmentManager().beginTransaction().add(R.id.view, fragment).commitNow();
        return shell.getWindow().getDecorView();
    }

    private static List<Integer> favs(int user) {
        return StandInServer.user(user).getJSONArray("fav_signs").toJavaList(Integer.class);
    }

    /** Taps the heart and plays the like animation frame by frame, as the screen would (the list acts when it ends). */
    private void heart(View item) {
        // The click starts the like animation, and the list only acts when that animation ends.
        item.findViewById(R.id.rl_collect).performClick();
        Animation like = item.findViewById(R.id.iv_collect).getAnimation();
        // A null animation skips the loop; otherwise at most 40 frames of 20 ms each are played,
        // which is 800 ms of host time, and the loop stops early once the animation has ended.
        for (int frame = 0; like != null && frame < 40 && !like.hasEnded(); frame++) {
            like.getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
            host.advance(20);
        }
    }

    @Test
    public void listLoadsCollectsAndUncollects() {
        int user = Host.login("13900100031").getUser_id();
        // The newInstance arguments here are 1 and 0; the sharing test uses 1 and 2.
        View root = host(DaySignInListFragment.newInstance(1, 0));
        host.until(() -> Host.find(root, "早安，今天也要元气满满。（第1签）") != null);
        // Two getParent steps lead from the text view up to its list row.
        View first = (View) Nav.text(root, "早安，今天也要元气满满。（第1签）").getParent().getParent();
        ImageView icon = first.findViewById(R.id.iv_collect);
        // A new user's sign starts with the not-collected heart.
        assertEquals(R.mipmap.ic_sign_in_no_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());

        heart(first);
        // The collect is checked on the server, where the first sign has id 9000.
        host.until(() -> favs(user).contains(9000));
        // the collect event reloads the list: tap the row it shows then
        host.run(1500);
        // The row is looked up again because the reload after collecting rebinds the list.
        heart((View) Nav.text(root, "早安，今天也要元气满满。（第1签）").getParent().getParent());
        // An empty array shows the second heart tap removed the sign again.
        host.until(() -> favs(user).isEmpty());
    }

    @Test
    public void tabsComeFromTheServerAndTheCollectedPageListsFavourites() {
        Host.login("13900100032");
        View root = host(new DaySignInFragment());
        host.until(() -> Host.find(root, "节日") != null);
        Nav.text(root, "早安");
        Nav.text(root, "励志");
        // rl_two opens the collected page, and a user who has collected nothing gets the empty
        // hint.
        root.findViewById(R.id.rl_two).performClick();
        host.until(() -> Host.find(root, "还没有收藏的日签哦~") != null);
    }

    /** 分享: both ways copy the text (Moments takes only the picture); without WeChat the user is told. */
    @Test
    public void sharingCopiesTheTextForWeChat() {
        Host.login("13900100033");
        // The storage permission is granted so sharing can go ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View root = host(DaySignInListFragment.newInstance(1, 2));
        String text = "每一次努力都算数。（第2签）";
        host.until(() -> Host.find(root, text) != null);
        View item = (View) Host.find(root, text).getParent().getParent();
        ClipboardManager cm = (ClipboardManager) root.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        for (String to : new String[]{"微信好友", "朋友圈"}) {
            // The clipboard is emptied before each way, so the next check proves this tap copied
            // the text.
            cm.setPrimaryClip(ClipData.newPlainText("Label", ""));
            item.findViewById(R.id.tv_share).performClick();
            Host.click(Host.dialog().getWindow().getDecorView(), to);
            assertEquals(text, cm.getPrimaryClip().getItemAt(0).getText().toString());
            // No WeChat is installed in the test environment, so both ways end with this toast.
            assertEquals("请安装微信客户端再进行登陆", Nav.toast());
        }
    }

    private static RecyclerView list(View root) {
        // Takes the inner RecyclerView out of the swipe-refresh wrapper.
        return ((SwipeRefreshRecyclerView) root.findViewById(R.id.sw_rv)).getRecyclerView();
    }

    /** Ten a page: a failed second page is asked for again on the next scroll to the end. */
    @Test
    public void aFailedPageIsAskedForAgain() {
        RecyclerView rv = list(host(DaySignInListFragment.newInstance(1, 0)));
        // The first page holds ten signs.
        host.until(() -> rv.getAdapter().getItemCount() == 10);
        // failNext makes only the next request to this path fail.
        StandInServer.failNext("/v2/day-sign");
        Host.scrollToEnd(rv);
        host.run(1000);
        // The second scroll asks for the page again; 18 is 10 plus the 8 signs of the second page.
        Host.scrollToEnd(rv);
        host.until(() -> rv.getAdapter().getItemCount() == 18);
    }

    /** The view built again while the fragments live on (as back from the back stack). */
    @Test
    public void aRebuiltViewKeepsOneSetOfPagesAndTabs() {
        DaySignInFragment signs = new DaySignInFragment();
        View root = host(signs);
        host.until(() -> Host.find(root, "节日") != null);
        FragmentManager fm = signs.getParentFragmentManager();
        // Detaching and then attaching destroys and rebuilds the fragment's view while the
        // fragment itself lives on.
        fm.beginTransaction().detach(signs).commitNow();
        fm.beginTransaction().attach(signs).commitNow();
        host.run(1500);
        // Exactly two pages after the rebuild show that the pages were not added a second time.
        assertEquals(2, ((ViewPager) signs.getView().findViewById(R.id.view_pager)).getAdapter().getCount());
        Fragment recommend = signs.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DaySignInRecommendFragment).findFirst().get();
        // The recommend page keeps four tabs, not a doubled set.
        assertEquals(4, ((TabLayout) recommend.getView().findViewById(R.id.tab_layout)).getTabCount());
    }
}
