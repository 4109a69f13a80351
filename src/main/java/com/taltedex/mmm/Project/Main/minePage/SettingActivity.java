/*
 * Runs the settings screen, sending each row's tap to one action: an update check, routes to the
 * ticket, user agreement, privacy and account deletion screens, a switch to the login page, and
 * sign-out. initData attaches two presenters before any listener is set, so every click finds its
 * presenter ready. Sign-out first blanks the stored token and then asks GetTokenPresenter for a
 * new one with fixed credentials. On success getTokenSuccess saves that token, clears app data and
 * closes the screen; on failure onFailure shows a fixed message. The update check ends in
 * getInfoSuccess, which compares the local and server version names.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.AppInfoUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.GetAppInfoPresenter;
import com.taltedex.mmm.Project.PublicApi.GetTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.GetAppInfoContract;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BasePaasTitleActivity implements GetTokenContract.View, GetAppInfoContract.View, View.OnClickListener {
    private GetTokenPresenter getTokenPresenter;
    private GetAppInfoPresenter getAppInfoPresenter;
    private RelativeLayout rlUpdate, rlTicket, rlUser, rlSecret, rlLogout;
    private TextView tvVersion,tvCut,tvExit;

    @Override
    protected void initView() {
        rlUpdate = findViewById(R.id.rl_update);
        rlTicket = findViewById(R.id.rl_ticket);
        rlUser = findViewById(R.id.rl_user);
        rlSecret = findViewById(R.id.rl_secret);
        rlLogout = findViewById(R.id.rl_logout);
        tvVersion = findViewById(R.id.tv_version);
        tvCut = findViewById(R.id.tv_cut);
        tvExit = findViewById(R.id.tv_exit);
    }

    @Override
    protected void initData() {
        getTokenPresenter = new GetTokenPresenter();
        // attachView registers this activity as the presenter's view, so getTokenSuccess and
        // onFailure are delivered here.
        getTokenPresenter.attachView(this);
        getAppInfoPresenter = new GetAppInfoPresenter();
        getAppInfoPresenter.attachView(this);

        rlUpdate.setOnClickListener(this);
        rlTicket.setOnClickListener(this);
        rlUser.setOnClickListener(this);
        rlSecret.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        tvCut.setOnClickListener(this);
        tvExit.setOnClickListener(this);

        // The version shown is the installed version name, the same value getInfoSuccess later
        // compares with the server's.
        tvVersion.setText(AppInfoUtil.getAppVersionName(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_update:
                // The answer comes back in getInfoSuccess or getInfoFailure, not from this call.
                getAppInfoPresenter.getAppInfo();
                break;
            case R.id.rl_ticket:
                ARouter.getInstance().build("/view/home/main/getTicket").navigation();
                break;
            case R.id.rl_user:
                ARouter.getInstance()
                        .build("/view/H5Activity")
                        .withString("url", getString(R.string.user_url))
                        .withString("title", "用户协议")
                        .navigation();
                break;
            case R.id.rl_secret:
                ARouter.getInstance().build("/view/mine/secret").navigation();
                break;
            case R.id.rl_logout:
                ARouter.getInstance().build("/view/mine/LogoutActivity").navigation();
                break;
            case R.id.tv_cut:
                // isGoBack is passed as false to the login page; what it changes there is decided
                // by that page.
                ARouter.getInstance().build("/view/home/login")
                        .withBoolean("isGoBack", false)
                        .navigation();
                break;
            case R.id.tv_exit:
                // clear the user token, then request a fresh app-level token
                SpUtil.putString(SettingActivity.this, "token", "");
                Map<String, String> map = new HashMap<>();
                map.put("user", "YOUR_API_USER");
                map.put("password", "YOUR_API_PASSWORD");
                // The stored token is already empty at this point, so if the request fails it
                // stays empty and onFailure shows the error.
                getTokenPresenter.getToken(map);
                break;
        }
    }

    @Override
    public void getTokenSuccess(TokenBean tokenBean) {
        // The new token is stored first, then App.loginOutClearData() runs, then the screen
        // closes, in that order.
        SpUtil.putString(SettingActivity.this, "token", tokenBean.getToken());
        App.loginOutClearData();
        finish();
    }

    @Override
    public void getInfoSuccess(AppInfoBean appInfoBean) {
        String appVersionName = AppInfoUtil.getAppVersionName(this);
        String version = appInfoBean.getVersion();
        // The store listing opens only when the local version is older than the server's, part by
        // part as numbers. An equal or later version shows the up-to-date toast.
        if (AppInfoUtil.compareVersion(appVersionName, version) < 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.taltedex.mmm"));
            // If no installed app handles market: links, resolveActivity returns null and nothing
            // opens, with no message to the user.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            showToast("当前已是最新版本");
        }
    }

    @Override
    public void getInfoFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void onFailure(String errorMsg) {
        // The fixed sign-out failure text is shown, and errorMsg is not displayed.
        showToast("退出登录失败");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public String getTitleLabel() {
        return "设置";
    }

}
