/*
 * A grid view that reports a height tall enough for all its rows instead of scrolling them itself.
 * It replaces the height spec with an AT_MOST limit of Integer.MAX_VALUE >> 2, a value that fits
 * in a MeasureSpec's size bits.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度按内容完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
