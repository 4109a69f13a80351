/*
 * Base activity that puts a subclass layout inside a title-less container and then runs the
 * subclass init hooks in a fixed order.
 */
package com.taltedex.mmm.BaseActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.R;

public abstract class BasePaasActivity<P extends BasePresenter> extends BaseActivity<P> {
    protected RelativeLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof BasePaasTitleActivity) return; // 带标题栏的子类在自己的onCreate里完成布局和初始化
        setContentView(R.layout.activity_base_no_title);
        // Content is added before initView, so the subclass can find its own views there; initData
        // runs even when getLayoutId returns 0.
        initContentView();
        if (getLayoutId() != 0) {
            initView();
        }
        initData();
    }

    /**
     * 初始化 内容区域
     */
    private void initContentView() {
        mContent = findViewById(R.id.common_base_content);
        if (getLayoutId() == 0) return; // 布局为0时不加载内容，onCreate也跳过initView
        View contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        // The height here is WRAP_CONTENT, while the title variant fills its container with
        // MATCH_PARENT.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(params);
        mContent.addView(contentView);
    }

    /**
     * 初始化布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 布局初始化
     */
    protected abstract void initView();

    protected abstract void initData();

    /**
     * 点击了标题栏左侧按钮
     */
    protected void leftIconClicked() {
        // By default the left title-bar button closes the activity, and rightIconClicked does
        // nothing unless a subclass overrides it.
        finish();
    }

    /**
     * 点击了标题栏右侧按钮
     */
    protected void rightIconClicked() {
    }

}
