/*
 * A three-option filter bar inflated from a layout, where chooseType records which option (1, 2 or
 * 3) is open and 0 means none yet. A click first resets every option through setStartUi, then
 * highlights the clicked one and reports it. setChooseInfo later writes the chosen name into that
 * option. setStartUi restores only colours and arrows and leaves chooseType unchanged.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltedex.base.R;

/**
 * 筛选栏：一级标签、二级标签、排序三个选项。点选项回调 type 1/2/3，该项变为展开状态（蓝字、向上箭头），
 * setChooseInfo 把选中的名字写到展开的那一项，setStartUi 恢复为收起状态。
 */
public class PopChooseView extends LinearLayout {

    /**
     * Index i holds the option whose callback type is i + 1.
     */
    private TextView[] tvs = new TextView[3];
    private int chooseType = 0;

    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        void onItemClick(int type);
    }

    public void setllClickCallBack(llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public PopChooseView(Context context) {
        this(context, null);
    }

    public PopChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_pop_choose, this, true);
        tvs[0] = findViewById(R.id.tv_one);
        tvs[1] = findViewById(R.id.tv_two);
        tvs[2] = findViewById(R.id.tv_three);
        for (int i = 0; i < tvs.length; i++) {
            // Copied into a final local so that each listener captures its own type and not the
            // changing loop index.
            final int type = i + 1;
            ((View) tvs[i].getParent()).setOnClickListener(v -> {
                // Resetting all three options first keeps at most one of them highlighted.
                setStartUi();
                chooseType = type;
                tvs[type - 1].setTextColor(Color.parseColor("#0057FF"));
                tvs[type - 1].setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_up, 0);
                if (mCallBack != null) {
                    mCallBack.onItemClick(type);
                }
            });
        }
        setStartUi();
    }

    /**
     * 两级标签的名字，"" 表示没有这一级（隐藏）
     */
    public void setInfo(String one, String two) {
        // Listeners and visibility act on each text's parent, so hiding the parent removes the
        // whole tappable option; an empty name hides it.
        tvs[0].setText(one);
        ((View) tvs[0].getParent()).setVisibility(one.isEmpty() ? GONE : VISIBLE);
        tvs[1].setText(two);
        ((View) tvs[1].getParent()).setVisibility(two.isEmpty() ? GONE : VISIBLE);
    }

    public void setOneText(String text) {
        tvs[0].setText(text);
    }

    public void setTwoText(String text) {
        tvs[1].setText(text);
    }

    /**
     * 选中的名字写到当前展开的选项
     */
    public void setChooseInfo(String name) {
        // Before any option has been clicked, chooseType is 0 and the name is dropped.
        if (chooseType != 0) {
            tvs[chooseType - 1].setText(name);
        }
    }

    public void setStartUi() {
        for (TextView tv : tvs) {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_down, 0);
        }
    }
}
