package com.taltedex.mmm.net.Interceptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.BroadcastActionConstant;

/**
 * NONET_ACTION only shows a toast. The login-expired action clears login data before opening the login
 * page. The not-logged-in action opens it without clearing, and other actions are ignored.
 */
public class LoginStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case BroadcastActionConstant.NONET_ACTION:
                ToastUtil.showTextToast(context, "网络异常，请检查网络连接");
                break;
            case BroadcastActionConstant.LOGIN_ACTION:
                //登录失效，清除数据后跳转登录页
                App.loginOutClearData();
                ToastUtil.showTextToast(context, "登录失效，请重新登录");
                ARouter.getInstance().build("/view/home/login").navigation();
                break;
            case BroadcastActionConstant.LOST_LOGIN_ACTION:
                //--------------------------账号还没有登录
                ARouter.getInstance().build("/view/home/login").navigation();
                break;
        }
    }
}
