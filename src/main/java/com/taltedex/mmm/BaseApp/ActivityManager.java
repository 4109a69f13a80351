/*
 * Keeps a process-wide list of live activities, fed by BaseActivity's create and destroy hooks,
 * and finishes them by exact class match.
 */
package com.taltedex.mmm.BaseApp;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity（BaseActivity创建时加入、销毁时移除），用于按类关闭页面
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> clazz) {
        // Iterates over a copy so removeActivity calls made while activities finish cannot disturb
        // this loop. getClass() == clazz matches the exact class only, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /**
     * 除该类以外的页面全部关闭
     */
    public void finishActivityExceptClazz(Class<?> clazz) {
        // Same copy and exact-class rule, so a subclass of clazz is finished too.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != clazz) {
                activity.finish();
            }
        }
    }
}
