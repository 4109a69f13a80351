/*
 * Reads app and device facts through the PackageManager and the notification manager, and orders
 * dotted version names by number, with compareVersion relying on versionPart to turn each segment
 * into a number.
 */
package com.taltedex.base.Util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationManagerCompat;

/**
 * App 信息
 */
public class AppInfoUtil {

    /**
     * 当前版本名，如 "1.0.0"
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package name is not found, the caller gets an empty name instead of an
            // exception.
            return "";
        }
    }

    /**
     * 按数字逐段比较版本名，如 "1.10.0" 比 "1.9.0" 新，缺的段算 0
     *
     * @return 负数：v1 较旧；0：相同；正数：v1 较新
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Example: "1.10.0" against "1.9.0" compares 1 with 1, then 10 with 9, and returns a
            // positive value at the second segment.
            int c = Long.compare(versionPart(a, i), versionPart(b, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        // Only the leading digits of a segment are kept, so "2beta" counts as 2 and "rc1" counts
        // as 0.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*$", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * 通知权限是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
