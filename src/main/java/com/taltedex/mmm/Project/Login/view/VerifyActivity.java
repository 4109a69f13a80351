/*
 * Second step of phone login: it shows where the SMS code went, runs a 60-second resend countdown,
 * and enables login once the code field holds at least two characters and the agreement box is
 * ticked. Clicks go to VerifyPresenter (sendCode, phoneLogin), and its results come back through
 * the VerifyContract.View callbacks. A successful login stores the token and user in SpUtil,
 * broadcasts a login event and closes with RESULT_OK. The countdown task shares time and
 * isDaoJiShi with the resend click, which is ignored while counting.
 */
package com.taltedex.mmm.Project.Login.view;

import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.KeyboardUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.Login.contract.VerifyContract;
import com.taltedex.mmm.Project.Login.presenter.VerifyPresenter;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends BasePaasTitleActivity<VerifyPresenter> implements VerifyContract.View, View.OnClickListener {

    private EditText etCode;
    private TextView tvTime;
    private TextView tvHint;
    private Button btnLogin;
    private ImageView ivCheck;
    /**
     * Package-visible so the ARouter injector can fill it from the "phone" extra before initData
     * reads it.
     */
    String phone;
    private String code;

    private boolean isCanLogin = false;
    /**
     * True while the countdown runs, and blocks resend clicks on tvTime.
     */
    private boolean isDaoJiShi = false;
    private boolean isCheck = false;

    private int time = 60;
    private Handler mHandler = new Handler();
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers time, shows it and reschedules itself one second later; removing
            // the callback first keeps only one pending copy when post is called while a countdown
            // is already running.
            time--;
            isDaoJiShi = true;
            tvTime.setText(time + "s");
            mHandler.removeCallbacks(task);
            mHandler.postDelayed(task, 1000);
            // Starting from 60, the ticks show 59s down to 0s and then -1s. On that tick the label
            // switches to the "get again" text, the flag clears, time resets to 60 and the tick
            // that was just posted is removed, which ends the loop.
            if (time == -1) {
                tvTime.setText("重新获取");
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public String getTitleLabel() {
        return "";
    }

    @Override
    protected void initView() {
        // The countdown starts as soon as the screen opens, since the hint says a code was already
        // sent.
        mHandler.post(task);

        // The presenter is attached here, before any click can reach mPresenter.
        mPresenter = new VerifyPresenter();
        mPresenter.attachView(this);

        etCode = findViewById(R.id.et_code);
        tvHint = findViewById(R.id.tv_hint);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        btnLogin = findViewById(R.id.btn_login);
        ivCheck = findViewById(R.id.iv_check);
        ivCheck.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.tv_secret).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Masks the middle of the number, so 13800001111 becomes 138****1111. phone needs at least
        // four characters, or substring throws.
        tvHint.setText("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                code = charSequence.toString().trim();
                // Login is enabled once there are two or more trimmed characters; one or none
                // turns the button back off.
                if (code.length() > 1) {
                    btnLogin.setBackgroundResource(R.drawable.shape_login_button_yes);
                    isCanLogin = true;
                } else {
                    btnLogin.setBackgroundResource(R.drawable.shape_login_button_no);
                    isCanLogin = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void sendCodeSuccess() {
        // Clearing the field runs onTextChanged, which disables login until a new code is typed.
        etCode.setText("");
        mHandler.post(task);
    }

    @Override
    public void sendCodeFail(String msg) {
        showToast(msg);
    }

    @Override
    public void loginSuccess(UserBean bean) {
        Map<String, String> options = new HashMap<>();
        options.put("UserID", bean.getUser_id() + "");
        // Stores the token, the login flag and the user object for later screens, then tells
        // EventBus subscribers that the login state changed before returning RESULT_OK to the
        // caller.
        SpUtil.putString(this, "token", bean.getToken());
        SpUtil.putBoolean(this, "isLogin", true);
        SpUtil.putObject(this, "userInfo", bean);
        LoginStateEventBean eventBean = new LoginStateEventBean();
        eventBean.setLogin(true);
        EventBus.getDefault().post(eventBean);
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
                if (isCheck) {
                    isCheck = false;
                    ivCheck.setImageResource(R.mipmap.xieyi_no_choose);
                } else {
                    isCheck = true;
                    ivCheck.setImageResource(R.mipmap.xieyi_choose);
                }
                break;
            case R.id.btn_login:
                // Taps are ignored until the code is long enough. The agreement tick is checked
                // second; without it the user sees a toast asking them to agree, and the keyboard
                // is hidden.
                if (isCanLogin) {
                    if (isCheck) {
                        mPresenter.phoneLogin(phone, code);
                    } else {
                        showToast("请同意并勾选用户协议及隐私协议");
                        KeyboardUtil.hideSoftInput(this);
                    }
                }
                break;
            case R.id.tv_time:
                if (!isDaoJiShi) {
                    mPresenter.sendCode(phone);
                }
                break;
            case R.id.tv_user:
                // Both links open the same route, each with a URL from string resources and its
                // own title.
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", getString(R.string.user_url))
                        .withString("title", "用户协议")
                        .navigation();
                break;
            case R.id.tv_secret:
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", getString(R.string.privacy_url))
                        .withString("title", "隐私政策")
                        .navigation();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending tick so the task does not touch tvTime after the activity is gone.
            mHandler.removeCallbacks(task);
        }
    }
}
