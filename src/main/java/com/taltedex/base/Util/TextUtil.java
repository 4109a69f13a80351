/*
 * Thin dp-to-pixel wrappers that forward to ScreenUtils.dip2px; the double overload narrows its
 * value to float first.
 */
package com.taltedex.base.Util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class TextUtil {

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }

    public static int dip2px(Context context, double dpValue) {
        return ScreenUtils.dip2px(context, (float) dpValue);
    }
}
