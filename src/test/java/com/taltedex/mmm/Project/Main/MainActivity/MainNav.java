/*
 * Static helpers shared by the main-screen and login tests: launching MainActivity and letting it
 * settle, finding the visible fragment of a type, locating and tapping windows by their text
 * through WindowManagerGlobal, and reading Robolectric's record of started activities. forget()
 * and routed() drain the same application-level queue. routed() therefore sees only the
 * navigations since the last forget() or routed() call, and it consumes them.
 */
package com.taltedex.mmm.Project.Main.MainActivity;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;

import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the main-screen and login tests share: the app's host, waiting, windows, navigation. */
public final class MainNav {
    /**
     * 300 ms of Host time after launch lets the first layout and short asynchronous work finish
     * before the caller inspects the screen.
     */
    public static MainActivity main(Host host, Intent intent) {
        MainActivity main = host.launch(MainActivity.class, intent);
        host.run(300);
        return main;
    }

    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // Both the type and isVisible() are checked, so a fragment of the type that is added but
        // hidden does not count.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The newest window (activity, dialog or popup) showing text, or null. */
    public static View window(String text) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        String[] names = wm.getViewRootNames();
        // Root names are walked from the end, newest window first, so a dialog on top wins over
        // the activity beneath it when both show the text.
        for (int i = names.length - 1; i >= 0; i--) {
            View root = wm.getRootView(names[i]);
            if (root != null && root.isShown() && Host.find(root, text) != null) {
                return root;
            }
        }
        return null;
    }

    public static void tap(String text) {
        View root = window(text);
        assertNotNull("no window shows " + text, root);
        Host.click(root, text);
    }

    /** Forgets the screens asked for and the toasts shown so far. */
    public static void forget() {
        // The loop body is empty on purpose: each call pops one started intent, until none remain.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
    }

    /**
     * Where the app went since forget(): the started activity for path.
     */
    public static Intent routed(String path, String activity) {
        StringBuilder seen = new StringBuilder();
        Intent found = null, next;
        // Every queued intent is drained. The last one whose class name ends in "." plus the given
        // simple name wins, and all class names are kept for the failure message; path appears
        // only in that message.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            seen.append(next.getComponent().getClassName()).append(' ');
            found = next.getComponent().getClassName().endsWith("." + activity) ? next : found;
        }
        assertNotNull("no navigation to " + path + " among " + seen, found);
        return found;
    }

    private MainNav() {
    }
}
