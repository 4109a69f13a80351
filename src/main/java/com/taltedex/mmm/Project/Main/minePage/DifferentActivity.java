/*
 * Plain titled screen that shows the fixed description layout; it binds tv_desc in initView but
 * loads no data into it.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.widget.TextView;

import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.R;

public class DifferentActivity extends BasePaasTitleActivity {
    //控件
    private TextView tv_desc;
    @Override
    protected void initView() {
        tv_desc = findViewById(R.id.tv_desc);
    }


    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_different;
    }

    @Override
    public String getTitleLabel() {
        return "个性化详细说明";
    }
}
