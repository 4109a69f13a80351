/*
 * Turns WeChat Pay results into feedback for the user and the app. onCreate builds an IWXAPI and
 * hands it the launch intent. When handleIntent returns false because it cannot read the intent,
 * the page closes at once. For a readable intent it calls onResp, which acts only on pay
 * responses: it shows a toast for either outcome and, on success, also posts a LoginStateEventBean
 * with login true on EventBus.
 */
package com.taltedex.mmm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调（微信按 包名.wxapi.WXPayEntryActivity 打开本页）。
 * 支付成功时发送 LoginStateEventBean(true)，会员中心、开通会员页和活动页据此关闭、刷新会员状态。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // 不是微信发来的结果则直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current before a reused activity handles the new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored and, unlike responses, do not close the page.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LoginStateEventBean stateEventBean = new LoginStateEventBean();
                stateEventBean.setLogin(true);
                EventBus.getDefault().post(stateEventBean);
                ToastUtil.showTextToast(this, getString(R.string.pay_success));
            } else {
                ToastUtil.showTextToast(this, getString(R.string.pay_failed));
            }
        }
        // Runs for every response type, so a non-pay response also closes the page, without a
        // toast.
        finish();
    }
}
