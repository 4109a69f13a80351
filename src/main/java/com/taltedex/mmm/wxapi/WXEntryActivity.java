/*
 * Receives callbacks from the WeChat app through the open SDK. onCreate builds an IWXAPI and
 * passes the launch intent to handleIntent, which calls onReq or onResp on this activity;
 * onNewIntent does the same for later intents. Every callback ends in finish, so the page never
 * stays open. Only a successful auth response leaves anything behind: an EventBus post carrying
 * the code.
 */
package com.taltedex.mmm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.mmm.Project.Login.view.LoginActivity;
import com.taltedex.mmm.wxapi.bean.WxSendBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页：微信授权登录、分享结束后回到这里。授权成功时把授权码以 WxSendBean("WX_LOGIN", code)
 * 发给 LoginActivity（它再用 wxLogin 换取用户），其余结果直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last argument turns off the SDK's signature check; the app id is read from
        // LoginActivity.
        api = WXAPIFactory.createWXAPI(this, LoginActivity.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 只有授权登录成功带回 code；取消、拒绝和分享的结果不用处理
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast is valid because the type check above limits this branch to auth responses.
            EventBus.getDefault().post(new WxSendBean("WX_LOGIN", ((SendAuth.Resp) resp).code));
        }
        finish();
    }
}
