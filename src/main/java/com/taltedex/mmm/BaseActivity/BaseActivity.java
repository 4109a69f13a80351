/*
 * Ties every subclass into app-wide plumbing. Creation injects ARouter route extras and registers
 * the activity in ActivityManager; destruction detaches mPresenter and unregisters the activity.
 * It also implements the IBaseView callbacks presenters rely on: toasts, a lazily created loading
 * indicator, and bindLifecycle for AutoDispose. Subclasses assign mPresenter themselves, and only
 * a non-null one is detached.
 */
package com.taltedex.mmm.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.ui.LoadingProgressUtil;
import com.taltedex.base.ui.dialog.AlertIosDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.mmm.BaseApp.ActivityManager;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.net.RxLifecycleUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

/**
 * 所有Activity的基类：注入路由参数、登记到ActivityManager、提供IBaseView的提示/加载/对话框，
 * 销毁时解绑Presenter。布局由子类自己设置。
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {
    /**
     * Assigned by subclasses; while null there is nothing to detach on destroy.
     */
    protected P mPresenter;
    /**
     * Created on the first showLoading call and reused afterwards; it stays null if loading was
     * never shown, which is why closeLoading checks it.
     */
    private LoadingProgressUtil loadingProgressUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 子类的initView/initData读取的路由参数在这里注入
        ARouter.getInstance().inject(this);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching clears the presenter's view reference, so it no longer points at this
        // destroyed activity.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextToast(this, message);
    }

    @Override
    public void showLoading(String message) {
        if (loadingProgressUtil == null) {
            loadingProgressUtil = new LoadingProgressUtil(this);
        }
        loadingProgressUtil.showLoadingProgress();
    }

    @Override
    public void closeLoading() {
        if (loadingProgressUtil != null) {
            loadingProgressUtil.dismissLoadingProgress();
        }
    }

    @Override
    public void closeLoadingNow() {
        // Same as closeLoading; there is no separate immediate path here.
        closeLoading();
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // AutoDispose disposes subscriptions converted with this according to the event mapping in
        // RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS for this activity's lifecycle.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS));
    }

    /**
     * 仿IOS对话框；按钮文字以"不添加颜色"结尾时只显示前面的文字
     */
    public void showDialog(String message, String secondMessage, String confirmText, OnDialogClickListener onConfirm,
                           String cancelText, OnDialogClickListener onCancel) {
        new AlertIosDialog.Builder()
                .setMessage(message)
                .setSecondMessage(secondMessage)
                .setConfirmText(plain(confirmText))
                .setOnConfirmClickListener(onConfirm)
                .setCancelText(plain(cancelText))
                .setOnCancelClickListener(onCancel)
                .build(this)
                .show();
    }

    private static String plain(String text) {
        // Removes the marker wherever it appears, not only at the end: 取消不添加颜色 becomes 取消. A null
        // stays null, so the builder gets no text.
        return text == null ? null : text.replace("不添加颜色", "");
    }

    /**
     * 打开本应用的通知设置
     */
    public void requestNotify(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package name comes from the passed context, which decides whose notification
        // settings open.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }
}
