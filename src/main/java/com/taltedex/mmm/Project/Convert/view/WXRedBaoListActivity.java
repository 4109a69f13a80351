/*
 * Shows a list screen with a single row, rl_one, that opens the /view/home/main/WXRedBaoActivity
 * route through ARouter when tapped. No data is loaded, and no login check is made before
 * navigating.
 */
package com.taltedex.mmm.Project.Convert.view;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.Convert.presenter.ConvertPresenter;
import com.taltedex.mmm.R;

public class WXRedBaoListActivity extends BasePaasTitleActivity<ConvertPresenter> implements View.OnClickListener {
    @Override
    public void initView() {
        findViewById(R.id.rl_one).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_one:
                ARouter.getInstance()
                        .build("/view/home/main/WXRedBaoActivity")
                        .navigation();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_red_bao_home;
    }

    @Override
    public String getTitleLabel() {
        // Uses the same title string as ConvertHomeActivity.
        return "福利中心";
    }
}
