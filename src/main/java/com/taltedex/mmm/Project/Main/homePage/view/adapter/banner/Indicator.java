/*
 * Draws the banner page indicator as a row of thin bars, one per page, with the current page in
 * the selected colour and width. onMeasure derives half-widths from the shared config and sizes
 * the view. onDraw positions bars with the values onMeasure stored. With one page or none, neither
 * method does its own work.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.youth.banner.indicator.BaseIndicator;

public class Indicator extends BaseIndicator {

    /**
     * Radii are half the configured widths; 5 holds only until the first measure, and maxRadius
     * stays 0 until then.
     */
    private float mNormalRadius = 5, mSelectedRadius = 5, maxRadius;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        mNormalRadius = config.getNormalWidth() / 2;
        mSelectedRadius = config.getSelectedWidth() / 2;
        maxRadius = Math.max(mSelectedRadius, mNormalRadius);
        //宽度为指示器个数*半径*2+间距*（指示器个数-1）
        int width = (int) (mNormalRadius * 2 * (count - 1) + maxRadius * 2 + config.getIndicatorSpace() * (count - 1));
        //高度为指示器半径的最大值*2
        int height = (int) (maxRadius * 2);
        // Only one slot is sized by maxRadius, so a wider selected bar still fits. For example,
        // normal width 10, selected width 20, spacing 8 and three pages give 5*2*2 + 10*2 + 8*2 =
        // 56 wide and 20 high.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            int color = config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor();
            mPaint.setColor(color);
            int currentPosition = config.getCurrentPosition();
            // x, the bar's centre, starts at maxRadius and moves one normal diameter plus the
            // spacing for each index; the bar is as wide as its configured width.
            float x = maxRadius + (mNormalRadius * 2 + config.getIndicatorSpace()) * i;
            // In the example above, x is 10, 28 and 46. A selected bar spans x±10 and the others
            // span x±5, so a selected last bar ends exactly at the measured width 56.
            float radius = currentPosition == i ? mSelectedRadius : mNormalRadius;
            // Every bar is 2 pixels tall, drawn from the top edge.
            canvas.drawRect(x - radius, 0, x + radius, 2, mPaint);
        }
    }
}
