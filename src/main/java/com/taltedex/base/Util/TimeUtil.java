/*
 * Wall-clock helpers built on SimpleDateFormat, using the default locale and time zone.
 */
package com.taltedex.base.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 当前时间戳（毫秒）
     */
    public static long timeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * 时间戳是否在今天
     */
    public static boolean isToday(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        // Both instants are formatted as year-month-day and the strings compared, so "today" means
        // the same calendar day in the device's time zone, not the last 24 hours.
        return format.format(new Date(time)).equals(format.format(new Date()));
    }

    /**
     * 时间戳转字符串，用作文件名（不含 '/' ':'），如 20240101_120000_123
     */
    public static String getDateToString(long time) {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault()).format(new Date(time));
    }
}
