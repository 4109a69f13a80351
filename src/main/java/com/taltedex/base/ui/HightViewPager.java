/*
 * A ViewPager that sets its own height from the natural height of the child at the index equal to
 * the current item.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HightViewPager extends ViewPager {

    public HightViewPager(Context context) {
        super(context);
    }

    public HightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildAt(getCurrentItem());
        if (null != child) { //这个child就是viewPager中当前显示的页面
            // An unspecified height lets the page report its full content height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            // That height becomes an exact spec, so the pager is exactly as tall as that page.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
