/*
 * Application entry that stores itself in sInstance, measures the status bar, then initializes
 * App, ApiManager and ARouter in that order on process start.
 */
package com.taltedex.mmm.BaseApp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.Project.Api.ApiManager;

/**
 * 应用入口（清单中的android:name）：初始化App、网络配置和路由
 */
public class Application extends android.app.Application {
    public static Application sInstance;
    /**
     * 状态栏高度，0表示未知
     */
    public int statusBarHeight;

    public static Application getApp() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApp works during the initializers below.
        sInstance = this;
        statusBarHeight = getStatusBar();
        App.init(this);
        ApiManager.initialize();
        ARouter.init(this);
    }

    public int getStatusBar() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing system dimen yields id 0, and so a height of 0.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
