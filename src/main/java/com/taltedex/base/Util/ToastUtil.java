/*
 * Keeps the most recent Toast in a static field, so each call cancels it before showing the new
 * text.
 */
package com.taltedex.base.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司：复用同一个 Toast，连续调用只显示最后一条
 */
public class ToastUtil {
    private static Toast toast;

    public static void showTextToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
