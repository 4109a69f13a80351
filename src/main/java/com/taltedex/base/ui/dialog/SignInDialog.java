/*
 * Static helpers for the sign-in page's dialogs. Each one hands its title, message, button labels
 * and a final true flag to ShowDialog.showCommon, and only the PC-site dialog adds behaviour of
 * its own.
 */
package com.taltedex.base.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.taltedex.base.R;
import com.taltedex.base.ui.OnclickCallBack;

/**
 * 签到页的弹窗
 */
public class SignInDialog {

    /**
     * 签到规则
     */
    public static void signInRuleDialog(Activity activity) {
        ShowDialog.showCommon(activity, "签到规则",
                "1. 每天可签到一次，连续签到积分逐日增加：第一天10积分、第二天20积分、第三天30积分、第四天80积分、第五天150积分、第六天200积分；\n"
                        + "2. 连续签到满7天可获得神秘盲盒；\n"
                        + "3. 中断签到后从第一天重新开始；\n"
                        + "4. 积分可在兑换中心兑换礼品。",
                "我知道了", null, true);
    }

    /**
     * 去电脑端官网的任务：复制网址按钮回调 onCopy
     */
    public static void goToPcDialog(Activity activity, OnclickCallBack onCopy) {
        AlertDialog dialog = ShowDialog.showCommon(activity, "访问电脑端官网",
                "复制官网网址，在电脑浏览器中打开即可完成任务", "复制网址", "取消", true);
        // This replaces the confirm view's click handler after showCommon returns. The dialog is
        // dismissed first, then onCopy runs with a null argument, and the cancel button keeps
        // whatever showCommon set.
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            onCopy.onItemClick(null);
        });
    }

    /**
     * 连续签到7天获得盲盒
     */
    public static void getTicketDialog(Activity activity, String boxName) {
        ShowDialog.showCommon(activity, "恭喜获得", "连续签到7天，获得「" + boxName + "」", "我知道了", null, true);
    }
}
