/*
 * Passes info-level messages straight to Android's Log, using the caller's tag.
 */
package com.taltedex.base.Util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
