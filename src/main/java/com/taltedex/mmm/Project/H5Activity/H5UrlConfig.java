/*
 * Builds the URLs for the in-app H5 pages and opens them through the ARouter route
 * /view/H5Activity with backFinish set to false. The three host strings are read once from the
 * app's string resources, when the class is first initialized. Each URL carries the current token
 * from App and an origin=androidapp parameter. getEditUrl also appends user and platform
 * parameters, and isNeed checks whether a URL starts with one of two fixed prefixes.
 */
package com.taltedex.mmm.Project.H5Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.R;

/**
 * description URL配置
 */
public class H5UrlConfig {

    /**
     * Static fields like these are set when the class initializes, so the application object must
     * already be available the first time any member here is used.
     */
    public static String H5_BASE_URL = Application.getApp().getString(R.string.h5_http_host);
    public static String H5_CLIPPER = Application.getApp().getString(R.string.h5_http_clipper);
    public static String H5_UP_PIC = Application.getApp().getString(R.string.h5_up_pic);

    /**
     * description 跳转H5
     * id 作品id
     * uid 作品ID
     */

    public static void gotH5(boolean isUid, boolean isdown, int id) {

        // The URL is built at call time, so it carries the token and login state current at that
        // moment.
        String url = getEditUrl(isUid, isdown, id);
        ARouter.getInstance().build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .navigation();

    }

    public static void gotClipper() {
        // Example: with token abc the result is the clipper host followed by
        // /?origin=androidapp&token=abc.
        String url = H5_CLIPPER + "/?";
        String token = App.getToken();
        url += "origin=androidapp&token=" + token;
        ARouter.getInstance().build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .navigation();
    }

    /**
     * description 拼接H5编辑地址
     */
    public static String getEditUrl(boolean isUid, boolean isdown, int id) {
        String token = App.getToken();
        boolean isLogin = App.isLogin();
        String userId = "";
        // When no user is logged in, userId stays empty and the URL gets a bare userId= parameter.
        if (isLogin) {
            userId = App.getUserInfo().getUser_id() + "";
        }
        StringBuilder url = new StringBuilder();
        url.append(H5_BASE_URL + "/?");
        // isdown only matters when isUid is true. For isUid=true, isdown=true and id=7 the query
        // starts with uid=7&downloadFlag=1, and for isUid=false it starts with id=7.
        if (isUid) {
            if (isdown) {
                url.append("uid=");
                url.append(id);
                url.append("&downloadFlag=1");
            } else {
                url.append("uid=");
                url.append(id);
            }
        } else {
            url.append("id=");
            url.append(id);
        }
        url.append("&token=");
        url.append(token);
        url.append("&platform=android");
        url.append("&userId=");
        url.append(userId);
        url.append("&pt=android");
        // This parameter is appended with no equals sign and no value, exactly as written.
        url.append("&xcx_platform");
        url.append("&origin=androidapp");
        url.append("&hasVersion=");
        url.append("1.3.5");
        return url.toString();
    }

    public static boolean isNeed(String url) {
        // The check is a plain prefix match, so any path under either host returns true, and a
        // different scheme or host returns false.
        if (url.startsWith("https://h5-editor.example/") || url.startsWith("https://clipper-h5.example/")) {
            return true;
        }
        return false;
    }


    /**
     * description 跳转手机壳定制（H5编辑器的手机壳页）
     */
    public static void phoneCover() {
        // The phone-cover page is a path under the editor host, with origin and token appended the
        // same way as in gotClipper.
        String url = H5_BASE_URL + "/phone-cover/?";
        String token = App.getToken();
        url += "origin=androidapp&token=" + token;
        ARouter.getInstance().build("/view/H5Activity")
                .withString("url", url)
                .withBoolean("backFinish", false)
                .navigation();
    }

}
