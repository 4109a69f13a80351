/*
 * Thin wrappers over the activity window: one sets the status bar color, the other toggles only
 * the light-status-bar flag and keeps every other system UI flag.
 */
package com.taltedex.mmm.BaseActivity;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏颜色与亮色模式
 */
public class StatusBarCompat {

    public static void setStatusColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
