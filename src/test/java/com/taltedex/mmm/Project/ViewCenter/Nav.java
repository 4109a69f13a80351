package com.taltedex.mmm.Project.ViewCenter;

import android.content.Intent;
import android.view.View;

import com.taltedex.mmm.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test-side checks shared by the VIP and points tests: navigation, waiting for replies, posted events. */
public final class Nav {
    /** The app's navigation to path: the started intent. */
    public static Intent next(String path, String activity) {
        return Host.routed(path, activity);
    }

    /** Runs the main looper until the condition holds (replies from the stand-in), at most 8 s. */
    public static void until(Host host, BooleanSupplier condition) {
        host.until(condition);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static View text(View root, String text) {
        View v = Host.find(root, text);
        assertNotNull("no view with text " + text, v);
        return v;
    }

    /** Collects the events the app posts on the default EventBus until stop(). */
    public static class Events {
        public final List<Object> got = new ArrayList<>();

        public Events() {
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(Object event) {
            got.add(event);
        }

        public void stop() {
            EventBus.getDefault().unregister(this);
        }
    }

    private Nav() {
    }
}
