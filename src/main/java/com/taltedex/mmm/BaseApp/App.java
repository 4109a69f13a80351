/*
 * Keeps the Application and a debug flag in static fields, and reads the login flag, token, user
 * info and consent flags from shared preferences through SpUtil, passing the stored application as
 * the Context. init must run first so those reads get a non-null Context. loginOutClearData resets
 * web storage and the login preferences, then posts a LoginStateEventBean so EventBus subscribers
 * learn of the logout. getUMChannelName reads the channel name from the manifest meta-data.
 */
package com.taltedex.mmm.BaseApp;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.WebStorage;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import org.greenrobot.eventbus.EventBus;

public class App {
    private static Application application;
    private static boolean debug;
    /**
     * 当前H5页面类型（埋点用）：1 剪辑，2 封面，3 编辑；没有设置时为0
     */
    private static int type;


    /**
     * Passes the static debug field back to setDebug, so debug keeps its current value (false
     * unless set earlier).
     */
    public static void init(Application application) {
        setApplication(application);
        setDebug(debug);
    }


    public static void init(Application application, boolean debug) {
        setApplication(application);
        setDebug(debug);
    }

    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        App.application = application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        App.debug = debug;
    }

    public static int getType() {
        return type;
    }

    public static String getToken() {
        return SpUtil.getString(application, "token");
    }

    public static Boolean isLogin() {
        return SpUtil.getBoolean(application, "isLogin", false);
    }

    /**
     * Unlike the other flags, this one defaults to true when the key was never written.
     */
    public static Boolean isSwitch() {
        return SpUtil.getBoolean(application, "isSwitch", true);
    }
    public static UserBean getUserInfo() {
        return (UserBean) SpUtil.getObject(application, "userInfo");
    }

    public static Boolean isShowHint() {
        return SpUtil.getBoolean(application, "isShowHint", false);
    }

    public static Boolean isAgree() {
        return SpUtil.getBoolean(application, "isAgree", false);
    }

    /**
     * Clears WebView storage first, then marks the user logged out and overwrites the stored user
     * info with an empty string; the event is posted last so subscribers that read isLogin already
     * see false.
     */
    public static void loginOutClearData() {
        WebStorage.getInstance().deleteAllData();
        SpUtil.putBoolean(application, "isLogin", false);
        SpUtil.putObject(application, "userInfo", "");
        LoginStateEventBean loginEvent = new LoginStateEventBean();
        loginEvent.setLogin(false);
        EventBus.getDefault().post(loginEvent);

    }

    /**
     * Returns null when the context is null, the package manager or meta-data is absent, the key
     * is absent, or the package lookup fails; in that last case the exception is only printed.
     */
    public static String getUMChannelName(Context context) {
        if (context == null) {
            return null;
        }
        String channel = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                //注意此处为ApplicationInfo 会自动查找meta-data对应的value
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channel;
    }

}
