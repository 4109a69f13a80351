/*
 * Builds screens that have a title bar above the subclass layout. The parent onCreate returns
 * early for this class, so this onCreate sets the title layout, wires the bar, adds the content,
 * and then calls initView and initData in the same order as the parent. Taps on the title bar go
 * to the overridable leftIconClicked and rightIconClicked.
 */
package com.taltedex.mmm.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltedex.base.ui.TitleBar;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.R;

public abstract class BasePaasTitleActivity<P extends BasePresenter> extends BasePaasActivity<P> {
    protected RelativeLayout mContent;
    protected TitleBar mTitlebar;
    private View topLineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_title);
        initContentView();
        if (getLayoutId() != 0) {
            initView();
        }
        initData();
    }

    /**
     * 初始化 标题栏和布局内容
     */
    private void initContentView() {
        mTitlebar = findViewById(R.id.common_base_title_bar);
        mContent = findViewById(R.id.common_base_content);
        topLineView = findViewById(R.id.top_divider_line);
        String titleLable = getTitleLabel();
        // getTitleLabel is read only once, here; any later title change has to go through
        // mTitlebar directly.
        mTitlebar.setTitle(titleLable);
        mTitlebar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftIconClicked();
            }
        });
        mTitlebar.setRightIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIconClicked();
            }
        });
        if (getLayoutId() != 0) { // 布局为0时只有标题栏，onCreate也跳过initView
            View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            mContent.addView(contentView);
        }
        // The bar's divider is cleared after the content is added; the separate top divider view
        // is exposed through getTopLineView.
        mTitlebar.clearDivide();
    }

    @Override
    public abstract int getLayoutId();

    /**
     * @return 界面标题
     */
    public abstract String getTitleLabel();

    /**
     * 布局初始化
     */
    @Override
    protected abstract void initView();

    @Override
    protected abstract void initData();

    /**
     * 显示或隐藏标题栏左侧按钮
     */
    protected void leftIconShow(boolean flag) {
        // mTitlebar is assigned only during onCreate, so calling this any earlier fails with a
        // null reference.
        mTitlebar.leftIconShow(flag);
    }

    @Override
    protected void leftIconClicked() {
        finish();
    }

    @Override
    protected void rightIconClicked() {
    }

    protected View getTopLineView() {
        return topLineView;
    }

}
