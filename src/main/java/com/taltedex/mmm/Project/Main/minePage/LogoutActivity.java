/*
 * Wires two presenters to the same activity. LogoutPresenter drives the check, code and deletion
 * calls, and GetTokenPresenter fetches a replacement token after deletion. After deletion, both
 * the token success and the failure path clear login data and close the screen.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.os.Bundle;

import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Main.minePage.bean.CheckBean;
import com.taltedex.mmm.Project.Main.minePage.contract.LogoutContract;
import com.taltedex.mmm.Project.Main.minePage.presenter.LogoutPresenter;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.GetTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 注销账号：先问服务器能否注销（check），能注销就弹出手机验证码框（DialogUtils.showPhoneCheckCode：
 * 发送验证码 send_code、凭验证码注销 del_account），注销成功后退出登录（换回游客 token）。
 */
public class LogoutActivity extends BaseActivity<LogoutPresenter> implements LogoutContract.View, GetTokenContract.View {
    private GetTokenPresenter getTokenPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_layout);
        mPresenter = new LogoutPresenter();
        mPresenter.attachView(this);
        getTokenPresenter = new GetTokenPresenter();
        getTokenPresenter.attachView(this);
        findViewById(R.id.tv_logout).setOnClickListener(view -> mPresenter.check());
    }

    @Override
    public void checkSuccess(CheckBean bean) {
        // A null bean and a refusal both end in a toast; a null bean has no reason to read, so the
        // fixed message is shown instead.
        if (bean != null && bean.isCan_del()) {
            // The dialog's "know" callback does nothing here, so that button only closes the
            // dialog.
            DialogUtils.showPhoneCheckCode(this, mPresenter, bean.getPhone(), obj -> {
            });
        } else {
            showToast(bean == null ? "暂时无法注销" : bean.getReason());
        }
    }

    @Override
    public void checkFail(String code, String val) {
        showToast(val);
    }

    @Override
    public void SendcodeSuccess() {
        showToast("验证码已发送");
    }

    @Override
    public void SendCodeFail() {
        showToast("验证码发送失败");
    }

    @Override
    public void delAccountSuccess() {
        showToast("注销成功");
        // 与设置页退出登录相同：清掉token，换一个游客token，再清除登录数据
        SpUtil.putString(this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("user", "YOUR_API_USER");
        map.put("password", "YOUR_API_PASSWORD");
        getTokenPresenter.getToken(map);
    }

    @Override
    public void delAccountFail(String error) {
        showToast(error);
    }

    @Override
    public void getTokenSuccess(TokenBean tokenBean) {
        SpUtil.putString(this, "token", tokenBean.getToken());
        App.loginOutClearData();
        finish();
    }

    @Override
    public void onFailure(String e) {
        // Login data is cleared and the screen closed even without a new token. When this follows
        // delAccountSuccess, the stored token stays blank.
        App.loginOutClearData();
        finish();
    }
}
