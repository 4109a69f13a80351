package com.taltedex.mmm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.net.OkHttp3Ext;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part for the tests and the start command: starts the activities the app asks
 * for (as the system would), runs the main looper and renders what shows to PNG files.
 */
public class Host {
    public final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public static void serverUp() {
        StandInServer.start();
    }

    /** ARouter keeps static state across Robolectric's per-test Application: init it for this one. */
    public static void resetRouter() {
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Logs a user in against the stand-in through the app's own API (guest token, SMS code, phone
     * login) and stores what VerifyActivity stores on success. For tests that start logged in.
     */
    public static UserBean login(String phone) {
        MainApi api = ApiManager.getHomeApiInstance(MainApi.class);
        Map<String, String> guest = new HashMap<>();
        guest.put("user", "YOUR_API_USER");
        guest.put("password", "YOUR_API_PASSWORD");
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", api.getToken(guest).blockingFirst().data.getToken());
        api.sendCode(phone).blockingFirst();
        UserBean user = api.phoneLogin(phone, StandInServer.smsCode(phone)).blockingFirst().data;
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", user.getToken());
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        SpUtil.putObject(RuntimeEnvironment.getApplication(), "userInfo", user);
        return user;
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Runs the main looper for about the given real time, so that background work (network) can
     * post its results. (The app's clock stands still in Robolectric: see advance.)
     */
    public void run(long millis) {
        for (long waited = 0; waited < millis; waited += 20) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the app's clock move on (postDelayed work). */
    public void advance(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts every activity the app has asked for since the last call; returns the last one. */
    @SuppressWarnings("unchecked")
    public Activity follow() {
        Activity last = null;
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                last = launch(type, intent);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return last;
    }

    /** The app's navigation just made to path: the started intent, which must be for activity. */
    public static Intent routed(String path, String activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no navigation to " + path);
        }
        if (!activity.equals(intent.getComponent().getClassName())) {
            throw new AssertionError(path + " started " + intent.getComponent().getClassName());
        }
        return intent;
    }

    /** Runs the main looper until the condition holds (replies from the stand-in), at most 8 s. */
    public void until(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) { // once a round: a quiet moment may not last
            if (i == 160) {
                throw new AssertionError("condition not reached");
            }
            run(50);
        }
    }

    /**
     * Ends the test's work before it returns, so that none of it runs in the next test's set-up
     * (where there is no Application yet): waits until no call to the stand-in is in flight (the
     * stand-in answers none, the app's HTTP clients run none) and the main looper is idle, ends
     * the activities as the system would (their windows go with them, and so do their image
     * loads and bound calls; none hears later tests' events) and removes the windows left
     * (dialogs, popups). For every test's teardown.
     */
    public void end() {
        until(() -> StandInServer.inFlight() == 0 && shadowOf(getMainLooper()).isIdle()
                && OkHttp3Ext.clientMap.values().stream().allMatch(c -> c.dispatcher().runningCallsCount() == 0));
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            wm.removeView(wm.getRootView(name), true);
        }
    }

    /** The newest started activity that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Clicks the first view under root whose text is exactly text, as a user would. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view with text " + text);
        }
        view.performClick();
    }

    /** Scrolls a list to its end and lets it come to rest, as a user's fling does (lists load more then). */
    public static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static File png(View root, String name) throws IOException {
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
