package com.taltedex.mmm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.taltedex.mmm.Project.Flash.view.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): does what Android's launcher does with the stand-in server up:
 * launches FlashActivity, lets the app run, writes PNGs of the window on top and of a dialog that
 * shows under target/screens/, and prints which activity is on top. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    @Test
    public void start() throws Exception {
        Host.serverUp();
        Host host = new Host();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        host.launch(FlashActivity.class, launch);
        settle(host);
        Dialog dialog = Host.dialog();
        if (dialog != null) {
            System.out.println("dialog: " + Host.png(dialog.getWindow().getDecorView(), "dialog"));
            // -Dagree=true plays the user's tap on the consent dialog's "同意"
            if (Boolean.getBoolean("agree")) {
                Host.click(dialog.getWindow().getDecorView(), "同意");
                settle(host);
            }
        }
        Activity top = host.top();
        System.out.println("top activity: " + (top == null ? "none" : top.getClass().getName()));
        if (top != null) {
            System.out.println("screen: " + Host.png(top.getWindow().getDecorView(), "top"));
        }
    }

    /** Lets the app run: network replies, delayed work, and the activities it starts. */
    private static void settle(Host host) {
        for (int step = 0; step < 4; step++) {
            host.run(1500);
            host.advance(2500);
            host.follow();
        }
        host.run(2000);
    }
}
