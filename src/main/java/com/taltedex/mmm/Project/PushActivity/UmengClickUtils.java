/*
 * Dispatches a click by its type code through ARouter or H5UrlConfig.
 */
package com.taltedex.mmm.Project.PushActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;

/**
 * 运营位/推送点击的统一跳转：type 1 按关键词搜索，type 3 打开模板编辑（id 为模板id）。
 */
public class UmengClickUtils {

    public static void goToActivity(int type, String id, String keyword) {
        // Any type other than 1 or 3 falls through and does nothing.
        if (type == 1) {
            ARouter.getInstance().build("/view/home/search").withString("keyword", keyword).navigation();
        } else if (type == 3) {
            // Integer.parseInt throws NumberFormatException when id is null or not a decimal
            // integer, such as "12a".
            H5UrlConfig.gotH5(false, false, Integer.parseInt(id));
        }
    }
}
