/*
 * Makes a square RelativeLayout by measuring it with the width spec in both directions; both
 * constructors only pass through.
 */
package com.taltedex.mmm.selectPhoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形容器：高度等于宽度（相册网格的格子）
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 300 px, the height spec is also exactly 300 px, so the cell comes
        // out 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
