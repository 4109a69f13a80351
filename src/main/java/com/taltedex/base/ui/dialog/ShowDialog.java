/*
 * Builds app dialogs on a platform AlertDialog with an inflated layout and a transparent window.
 * show creates and displays the dialog, showCommon fills the shared title, content and two-button
 * layout on top of it, and chooseDialog lists options at the bottom of the screen. The public
 * methods reuse these and then replace the OK or cancel listener with their own. That works only
 * because showCommon has already shown the dialog, so findViewById can reach its views.
 */
package com.taltedex.base.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltedex.base.R;
import com.taltedex.base.ui.OnclickCallBack;

/**
 * 各类弹窗：系统 AlertDialog 加自定义布局，透明窗口背景。
 */
public class ShowDialog {

    /**
     * 显示自定义布局的弹窗
     */
    static AlertDialog show(Context context, View view, boolean cancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(cancelable);
        dialog.setView(view);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is shown before it is returned, so callers can look up its views and attach
        // listeners right away.
        dialog.show();
        return dialog;
    }

    /**
     * 标题、内容、取消/确定按钮的通用弹窗。content 为 null 时不显示内容，cancel 为 null 时不显示取消。
     * 两个按钮默认只关闭弹窗，调用方可用 dialog.findViewById(R.id.tv_ok) 换成自己的点击事件。
     */
    static AlertDialog showCommon(Context context, String title, CharSequence content, String ok, String cancel, boolean cancelable) {
        View view = View.inflate(context, R.layout.dialog_common, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvOk = view.findViewById(R.id.tv_ok);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvTitle.setText(title);
        tvContent.setText(content);
        // null hides the content, but an empty string keeps it visible; the agreement dialogs
        // depend on this before filling in their own spanned text.
        tvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
        // Without LinkMovementMethod, the ClickableSpans added by appendLink would not respond to
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvOk.setText(ok);
        tvCancel.setText(cancel);
        tvCancel.setVisibility(cancel == null ? View.GONE : View.VISIBLE);
        AlertDialog dialog = show(context, view, cancelable);
        // These listeners refer to the dialog, so they can only be attached once show has returned
        // it.
        tvOk.setOnClickListener(v -> dialog.dismiss());
        tvCancel.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * 在 text 后追加一段可点击的文字
     */
    private static void appendLink(SpannableStringBuilder text, String link, Runnable onClick) {
        // start is taken before appending, so the span covers exactly the appended link text.
        int start = text.length();
        text.append(link);
        // EXCLUSIVE_EXCLUSIVE stops text appended later from joining the clickable range.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                onClick.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 底部选项弹窗：点选项关闭弹窗并回调对应的 value
     */
    private static void chooseDialog(Context context, String title, String[] names, Object[] values, OnclickCallBackObject callBack) {
        View view = View.inflate(context, R.layout.dialog_choose, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        LinearLayout llChoose = view.findViewById(R.id.ll_choose);
        AlertDialog dialog = show(context, view, true);
        // Gravity is set after show and moves the window to the bottom of the screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        for (int i = 0; i < names.length; i++) {
            // names and values are paired by index, so values needs at least as many entries as
            // names.
            final Object value = values[i];
            // Inflating with the parent but with attachToRoot false gives the row LinearLayout
            // params taken from its XML, and addView then attaches it.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_dialog_choose, llChoose, false);
            tv.setText(names[i]);
            tv.setOnClickListener(v -> {
                // The dialog is dismissed before the callback, so the dialog passed to
                // onItemClickObject is already closed.
                dialog.dismiss();
                callBack.onItemClickObject(value, dialog);
            });
            llChoose.addView(tv);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 日历订阅：开启通知提示
     */
    public static void calendarTake(Activity activity, String title, String msg, String btn, OnclickCallBack callBack) {
        // The OK listener replaces showCommon's default and calls back with null; cancel keeps its
        // dismiss-only behaviour.
        AlertDialog dialog = showCommon(activity, title, msg, btn, "取消", true);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onItemClick(null);
        });
    }

    /**
     * 红包封面序列号，复制按钮回调 onCopy
     */
    public static void getRedBaoCodeDialog(Activity activity, String serial, OnclickCallBack onCopy) {
        AlertDialog dialog = showCommon(activity, "领取成功", "您的兑换序列号为：\n" + serial + "\n请复制后到微信中兑换红包封面", "复制序列号", "关闭", true);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // The serial is passed to the copy callback, and the caller does the copying.
            onCopy.onItemClick(serial);
        });
    }

    /**
     * 申请权限前的说明，确认后回调再去申请
     */
    public static void permissionDialog(Activity activity, String title, String content, OnclickCallBack onConfirm) {
        AlertDialog dialog = showCommon(activity, title, content, "去授权", "取消", true);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.onItemClick(null);
        });
    }

    /**
     * 隐私政策更新：点链接回调 "1"（弹窗不关），点同意关闭并回调 "0"
     */
    public static void updateXieyiDialog(Activity activity, OnclickCallBackObject callBack) {
        // Not cancelable and without a cancel button, so only the agree button closes it.
        AlertDialog dialog = showCommon(activity, "隐私政策更新", "", "同意", null, false);
        SpannableStringBuilder content = new SpannableStringBuilder("我们更新了");
        // The callback receives the dialog while it is still open, so the caller can dismiss it or
        // leave it waiting for the agree tap.
        appendLink(content, "《隐私政策》", () -> callBack.onItemClickObject("1", dialog));
        content.append("，请您仔细阅读。点击“同意”即表示您已阅读并同意更新后的隐私政策。");
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onItemClickObject("0", dialog);
        });
    }

    /**
     * 我的作品操作：1 分享 2 编辑 3 复制 4 删除
     */
    public static void designDialog(Activity activity, OnclickCallBackObject callBack) {
        // Each name at position i pairs with the Integer i + 1, so callers must compare against
        // Integer values.
        chooseDialog(activity, "作品操作", new String[]{"分享给微信好友", "编辑", "复制", "删除"},
                new Object[]{1, 2, 3, 4}, callBack);
    }

    /**
     * 活动图片弹窗：点图片关闭并回调 type（1 活动中心），点关闭只关闭
     */
    public static void showPicDialog(Activity activity, int type, OnclickCallBack callBack) {
        View view = View.inflate(activity, R.layout.dialog_pic, null);
        // Uses no title or buttons from showCommon; the image and close views come straight from
        // the layout.
        AlertDialog dialog = show(activity, view, true);
        view.findViewById(R.id.iv_pic).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onItemClick(type);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * 新版本提示，更新按钮回调 onUpdate
     */
    public static void updateAppDialog(Activity activity, String content, OnclickCallBack onUpdate) {
        AlertDialog dialog = showCommon(activity, "发现新版本", content, "立即更新", "以后再说", true);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            onUpdate.onItemClick(null);
        });
    }

    /**
     * 分享到微信："1" 微信好友 "2" 朋友圈
     */
    public static void shareWXDialog(Context context, OnclickCallBackObject callBack) {
        // These values are Strings, unlike the Integers in designDialog, so callers must compare
        // them with equals against "1" or "2".
        chooseDialog(context, "分享到微信", new String[]{"微信好友", "朋友圈"}, new Object[]{"1", "2"}, callBack);
    }

    /**
     * 首次启动的用户协议与隐私政策：点链接回调 "1" 用户协议、"2" 隐私政策（弹窗不关），
     * 同意回调 "ok"，不同意回调 "cancel"，两者都先关闭弹窗
     */
    public static void xieyiDialog(Activity activity, OnclickCallBackObject callBack) {
        // Back presses and taps outside do nothing, so the only ways out are the agree and
        // disagree buttons, and each one reports its choice.
        AlertDialog dialog = showCommon(activity, "用户协议与隐私政策", "", "同意", "不同意", false);
        // The app name is read from string resources, so the greeting follows the build's app
        // label.
        SpannableStringBuilder content = new SpannableStringBuilder("欢迎使用" + activity.getString(R.string.app_name) + "！在使用前，请您仔细阅读并充分理解");
        appendLink(content, "《用户协议》", () -> callBack.onItemClickObject("1", dialog));
        content.append("和");
        appendLink(content, "《隐私政策》", () -> callBack.onItemClickObject("2", dialog));
        content.append("，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。");
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onItemClickObject("ok", dialog);
        });
        // Replaces the default cancel handler so that declining is reported instead of just
        // closing the dialog.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.onItemClickObject("cancel", dialog);
        });
    }
}
