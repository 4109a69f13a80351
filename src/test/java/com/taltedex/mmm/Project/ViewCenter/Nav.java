package com.taltedex.mmm.Project.ViewCenter;

import android.view.View;

import com.taltedex.mmm.Host;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Test-side checks shared by the VIP and points tests: navigation, waiting for replies, posted events. */
public final class Nav {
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
