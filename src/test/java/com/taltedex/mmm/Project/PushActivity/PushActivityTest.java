package com.taltedex.mmm.Project.PushActivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.taltedex.mmm.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A notification click: the message body the push SDK hands over leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushActivityTest.PushWorkOnMainLooper.class)
public class PushActivityTest {
    private static final String MAIN = "com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity";
    private final Host host = new Host();

    /**
     * The push SDK parses the click intent on its pool and calls onMessage there, while onCreate
     * is still setting the content view; both then build the window's decor at once. Here that
     * work waits on the main looper until onCreate is done, so the run is the same every time.
     */
    @Implements(className = "com.taobao.accs.common.ThreadPoolExecutorFactory")
    public static class PushWorkOnMainLooper {
        @Implementation
        protected static void execute(Runnable task) {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    /** A launch intent the SDK finds no push in: onMessage gets no intent and goes on to main. */
    private PushActivity launch() {
        PushActivity push = host.launch(PushActivity.class, new Intent());
        Host.routed("/view/home/main", MAIN);
        return push;
    }

    @Test
    public void aMessageBodyGoesOnToTheMainScreen() {
        PushActivity push = launch();
        push.onMessage(new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"元宵节\",\"text\":\"新素材\"},\"extra\":{\"type\":\"1\"}}"));
        Host.routed("/view/home/main", MAIN);
        ActivityController<?> screen = host.started.get(host.started.size() - 1);
        screen.pause().resume(); // shown after the message: home once more
        Host.routed("/view/home/main", MAIN);
        screen.pause().resume(); // back from the main screen: the user stays
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** No extra, no type, no body or a broken body: each still goes on to the main screen. */
    @Test
    public void everyOtherBodyGoesToTheMainScreenToo() {
        PushActivity push = launch();
        for (String body : new String[]{"{\"msg_id\":\"m2\",\"display_type\":\"notification\"}", "{\"msg_id\":\"m3\",\"extra\":{}}", null, "not json"}) {
            push.onMessage(new Intent().putExtra("body", body));
            Host.routed("/view/home/main", MAIN);
        }
    }
}
