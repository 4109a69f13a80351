package com.taltedex.mmm.Project.PushActivity;

import android.content.Intent;

import com.taltedex.mmm.Host;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test-side checks shared by this tests: where the app navigated, and waiting for replies. */
public final class Routes {
    /**
     * The navigation the app just made to path: the started intent when the route table of this
     * build has the path (its screen is compiled in), else ARouter's debug notice naming the path
     * (null is returned then).
     */
    public static Intent next(String path, String activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) {
            assertEquals(activity, intent.getComponent().getClassName());
            return intent;
        }
        String notice = ShadowToast.getTextOfLatestToast();
        assertTrue("no navigation to " + path + " (" + notice + ")", notice != null && notice.contains("Path = [" + path + "]"));
        ShadowToast.reset();
        return null;
    }

    /** Runs the main looper until the condition holds (replies from the stand-in), at most 8 s. */
    public static void until(Host host, BooleanSupplier condition) {
        for (int i = 0; i < 160 && !condition.getAsBoolean(); i++) {
            host.run(50);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    private Routes() {
    }
}
