/*
 * Reports device memory in megabytes from two sources: available memory from ActivityManager, and
 * total memory parsed from the kernel's /proc/meminfo.
 */
package com.taltedex.base.Util.SharedPreferences;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备内存（单位 MB）
 */
public class MemoryInfo {

    /**
     * 可用内存
     */
    public static long getUnusedMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, so dividing by 1024*1024 gives whole megabytes, rounded down.
        return mi.availMem / (1024 * 1024);
    }

    /**
     * 总内存，读 /proc/meminfo 的 MemTotal（kB），读不到时为 0
     */
    public static long getTotalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // Removing every non-digit leaves the kB count. For example, "MemTotal:
                    // 3809312 kB" gives 3809312, and dividing by 1024 gives 3720 MB.
                    return Long.parseLong(line.replaceAll("\\D+", "")) / 1024;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
