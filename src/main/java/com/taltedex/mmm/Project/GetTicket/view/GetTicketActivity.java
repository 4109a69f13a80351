/*
 * Screen where the user types a redeem code and sends it. A TextWatcher copies the field's full
 * text into code. A click on tv_get wraps that text in a one-entry map under "code" and hands it
 * to the presenter. On success the screen shows a toast and posts a LoginStateEventBean with login
 * set to true on the default EventBus. On failure it shows the message it was given.
 */
package com.taltedex.mmm.Project.GetTicket.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.GetTicket.contract.GetTicketContract;
import com.taltedex.mmm.Project.GetTicket.presenter.GetTicketPresenter;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GetTicketActivity extends BasePaasTitleActivity<GetTicketPresenter> implements GetTicketContract.View, View.OnClickListener {
    private EditText etCode;
    /**
     * Updated on every keystroke; empty until the user types, so a click before any input sends
     * an empty code and the server answers with its message.
     */
    private String code = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_ticket;
    }

    @Override
    protected void initView() {
        // The presenter is created and attached here, before any click can reach onClick, because
        // getTicket reads the attached view.
        mPresenter=new GetTicketPresenter();
        mPresenter.attachView(this);
        etCode = findViewById(R.id.et_code);
        TextView tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);
    }

    @Override
    public String getTitleLabel() {
        return "会员兑换";
    }

    @Override
    protected void initData() {
        // etCode is looked up in initView, so this method relies on initView having run first.
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the whole current text and not only the changed part, so code always
                // matches the field exactly.
                code = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void getSuccess() {
        showToast("兑换成功");
        // Posting a login-true event on the default bus lets any subscriber refresh its logged-in
        // state after a redeem succeeds.
        LoginStateEventBean eventBean = new LoginStateEventBean();
        eventBean.setLogin(true);
        EventBus.getDefault().post(eventBean);
    }

    @Override
    public void failGetMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Only tv_get is handled, and clicks from any other view id fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_get:
                Map<String, String> map = new HashMap<>();
                map.put("code", code);
                mPresenter.getTicket(map);
                break;
        }
    }
}
