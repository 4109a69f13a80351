/*
 * Hosts phone and WeChat sign-in, both gated by the agreement checkbox. A phone login fetches an
 * API token with fixed credentials, stores it, requests a verification code and opens the verify
 * route for a result; a WeChat tap sends an auth request through the SDK, and a login code
 * arriving as a WxSendBean on EventBus is exchanged for a user by LoginPresenter. loginSuccess
 * stores the token, login flag and user and posts a LoginStateEventBean. After a RESULT_OK from
 * verify or a successful WeChat login, the screen either returns RESULT_OK when isGoBack is set or
 * finishes every activity except MainActivity.
 */
package com.taltedex.mmm.Project.Login.view;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.base.Util.KeyboardUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.ActivityManager;
import com.taltedex.mmm.Project.Login.contract.LoginContract;
import com.taltedex.mmm.Project.Login.presenter.LoginPresenter;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.GetTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.wxapi.bean.WxSendBean;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BasePaasTitleActivity<LoginPresenter> implements LoginContract.View, GetTokenContract.View, View.OnClickListener {
    private Button btnLogin;
    private ImageView ivCheck;
    private EditText etPhone;
    /**
     * Trimmed phone text, refreshed on every edit; whatever it holds when the token arrives is the
     * number sent for a code.
     */
    private String phone;
    private Map<String, String> map;
    private GetTokenPresenter presenter;

    /**
     * True only while the trimmed phone text is exactly 11 characters; it gates the login button.
     */
    private boolean isCanGetCode = false;
    /**
     * Agreement checkbox state; both the phone and WeChat paths refuse to proceed while it is
     * false.
     */
    private boolean isCheck = false;
    /**
     * Package-private so the generated ARouter injector can set it from the isGoBack extra; when
     * true the screen returns RESULT_OK to its caller instead of clearing activities down to
     * MainActivity.
     */
    boolean isGoBack = false;

    private final int GO_TO_VERIFY = 101;

    private IWXAPI api;
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    // 微信授权
    private void registerWX() {
        // A fresh IWXAPI is created and registered on each WeChat tap, before isWXAppInstalled is
        // checked on it.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.registerApp(WX_APP_ID);
    }

    private void sendAuth() {
        // This only launches authorization; the screen acts on a login code only when a WxSendBean
        // tagged WX_LOGIN reaches receiveIsLogin.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_state";
        api.sendReq(req);
    }


    @Override
    public int getLayoutId() {
          return R.layout.activity_login;
    }

    @Override
    public String getTitleLabel() {
        return "";
    }

    @Override
    protected void initView() {
        // The login presenter reads mView when building each request, so both presenters are
        // attached before any click listener can fire.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
        presenter = new GetTokenPresenter();
        presenter.attachView(this);
        etPhone = findViewById(R.id.et_phone);
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        ivCheck = findViewById(R.id.iv_check);
        ivCheck.setOnClickListener(this);
        findViewById(R.id.iv_wx).setOnClickListener(this);
        findViewById(R.id.iv_qq).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.tv_secret).setOnClickListener(this);
    }

    @Override
    protected void initData() {

        map = new HashMap<>();
        map.put("user", "YOUR_API_USER");
        map.put("password", "YOUR_API_PASSWORD");

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // trim removes only leading and trailing whitespace, so " 12345678901 " counts as
                // 11 characters and enables login, while inner spaces still count toward the
                // length.
                phone = s.toString().trim();
                if (phone.length() == 11) {
                    isCanGetCode = true;
                    btnLogin.setBackgroundResource(R.drawable.shape_login_button_yes);
                } else {
                    isCanGetCode = false;
                    btnLogin.setBackgroundResource(R.drawable.shape_login_button_no);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void getTokenSuccess(TokenBean tokenBean) {
        // Stores the fetched token under "token", then asks for a code for whatever phone holds
        // now; loginSuccess later overwrites this key with the user's token.
        SpUtil.putString(this, "token", tokenBean.getToken());
        mPresenter.sendCode(phone);
    }

    @Override
    public void onFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void sendCodeSuccess() {
        // Passes the phone to the verify route and waits for its result under request code
        // GO_TO_VERIFY.
        ARouter.getInstance().build("/view/home/verify")
                .withString("phone", phone)
                .navigation(this, GO_TO_VERIFY);
    }

    @Override
    public void sendCodeFail(String message) {
        showToast(message);
    }

    @Override
    public void loginSuccess(UserBean userBean) {
        Map<String, String> localMap = new HashMap<>();
        localMap.put("UserID", "" + userBean.getUser_id());

        // Sets the login flag and stores the whole UserBean alongside its token, then announces
        // the login over EventBus before leaving.
        SpUtil.putString(this, "token", userBean.getToken());
        SpUtil.putBoolean(this, "isLogin", true);
        SpUtil.putObject(this, "userInfo", userBean);
        LoginStateEventBean bean = new LoginStateEventBean();
        bean.setLogin(true);
        EventBus.getDefault().post(bean);
        // With isGoBack the caller gets RESULT_OK with an empty Intent; otherwise every activity
        // except MainActivity is finished, then this one.
        if (isGoBack) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ActivityManager.getInstance().finishActivityExceptClazz(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the verify route counts as a login; a cancel or another request
        // code leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == GO_TO_VERIFY) {
            if (isGoBack) {
                // 返回是否登录成功
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                ActivityManager.getInstance().finishActivityExceptClazz(MainActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_login:
                // Taps with an invalid phone are ignored silently; with a valid phone but no
                // agreement, a toast is shown and the keyboard hidden.
                if (isCanGetCode) {
                    if (isCheck) {
                        // Starts the phone chain: getTokenSuccess then calls sendCode, and
                        // sendCodeSuccess opens the verify route.
                        presenter.getToken(map);
                    } else {
                        showToast("请同意并勾选用户协议及隐私协议");
                        KeyboardUtil.hideSoftInput(this);
                    }
                }
                break;
            case R.id.iv_check:
                if (isCheck) {
                    isCheck = false;
                    ivCheck.setImageResource(R.mipmap.xieyi_no_choose);
                } else {
                    isCheck = true;
                    ivCheck.setImageResource(R.mipmap.xieyi_choose);
                }
                break;
            case R.id.tv_secret:
                ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.privacy_url))
                        .withString("title", "隐私政策").navigation();
                break;
            case R.id.tv_user:
                ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.user_url))
                        .withString("title", "用户协议").navigation();
                break;
            case R.id.iv_qq:
                break;
            case R.id.iv_wx:
                if (isCheck) {
                    registerWX();
                    if (api.isWXAppInstalled()) {
                        sendAuth();
                    } else {
                        showToast("请安装微信客户端再进行登陆");
                    }
                } else {
                    showToast("请同意并勾选用户协议及隐私协议");
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(WxSendBean bean) {
        // Only events tagged WX_LOGIN start a login; other tags are ignored.
        if ("WX_LOGIN".equals(bean.getTag())) {
            requestNetWXLogin(bean.getCode());
        }
    }

    private void requestNetWXLogin(String code) {
        mPresenter.wxLogin(code);
    }

    /**
     * 注册EventBus
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check matters because onStart runs each time the activity returns to
        // the foreground and EventBus throws when a subscriber registers twice; unregistering
        // waits until onDestroy, so events also arrive while the activity is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * onDestroy注销掉EventBus
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
