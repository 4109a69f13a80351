package com.taltedex.mmm.Project.PushActivity;

import android.content.Intent;

import com.taltedex.mmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A notification click: the message body the push SDK hands over leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {
    private static final String MAIN = "com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity";
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @Test
    public void aMessageBodyGoesOnToTheMainScreen() {
        PushActivity push = host.launch(PushActivity.class, new Intent());
        push.onMessage(new Intent().putExtra("body", "{\"msg_id\":\"m1\",\"display_type\":\"notification\",\"body\":{\"title\":\"元宵节\",\"text\":\"新素材\"},\"extra\":{\"type\":\"1\"}}"));
        Host.routed("/view/home/main", MAIN);
    }

    /** No extra, no type, no body or a broken body: each still goes on to the main screen. */
    @Test
    public void everyOtherBodyGoesToTheMainScreenToo() {
        PushActivity push = host.launch(PushActivity.class, new Intent());
        for (String body : new String[]{"{\"msg_id\":\"m2\",\"display_type\":\"notification\"}", "{\"msg_id\":\"m3\",\"extra\":{}}", null, "not json"}) {
            push.onMessage(new Intent().putExtra("body", body));
            Host.routed("/view/home/main", MAIN);
        }
    }
}
