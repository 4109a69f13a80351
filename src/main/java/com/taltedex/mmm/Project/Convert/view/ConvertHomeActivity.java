/*
 * Shows a hub screen whose three tappable rows open other screens through ARouter paths. The
 * rl_score row navigates directly. The rl_card and rl_bao rows first check App.isLogin() and
 * otherwise open the login route with isGoBack set to true.
 */
package com.taltedex.mmm.Project.Convert.view;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Convert.presenter.ConvertPresenter;
import com.taltedex.mmm.R;

public class ConvertHomeActivity extends BasePaasTitleActivity<ConvertPresenter> implements View.OnClickListener {
    @Override
    public void initView() {
        // These three rows register this activity as their click listener, and the onClick switch
        // handles exactly these ids.
        findViewById(R.id.rl_score).setOnClickListener(this);
        findViewById(R.id.rl_bao).setOnClickListener(this);
        findViewById(R.id.rl_card).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_score:
                ARouter.getInstance()
                        .build("/view/home/main/Convert")
                        .navigation();
                break;
            case R.id.rl_card:
                // A logged-out user is sent to the login route and does not reach the card screen
                // on this tap.
                if (App.isLogin()) {
                    // Calls BuryUtils.setBury with code "39" only for logged-in users, before
                    // navigating; the rl_bao branch makes no such call.
                    BuryUtils.setBury(ConvertHomeActivity.this, "39", false, "");
                    ARouter.getInstance()
                            .build("/view/home/main/MyCard")
                            .navigation();
                } else
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                break;
            case R.id.rl_bao:
                if (App.isLogin()) {
                    ARouter.getInstance()
                            .build("/view/home/main/WXRedBao")
                            .navigation();
                } else
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_convert_home;
    }

    @Override
    public String getTitleLabel() {
        return "福利中心";
    }
}
