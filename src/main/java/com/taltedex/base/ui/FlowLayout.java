/*
 * Lays out children left to right and wraps to a new row when the next child, margins included,
 * would pass the right edge. The measure pass computes every child's rectangle and stores it in
 * that child's tag; onLayout only reads those tags back. A child's tag is therefore overwritten,
 * and layout depends on measurement having run. Each row is as tall as its tallest child.
 */
package com.taltedex.base.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first, so compute can read their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The right limit is the spec width minus the right padding, while compute starts x at the
        // left padding.
        Map<String, Integer> whMap = compute(selfWidth - getPaddingRight());
        int allChildWidth = 0;
        int allChildHeight = 0;
        // EXACTLY uses the given width; UNSPECIFIED leaves it at 0; any other mode (AT_MOST) uses
        // the width computed from the children.
        switch (selfWidthMode) {
            case MeasureSpec.EXACTLY:
                allChildWidth = selfWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                allChildWidth = whMap.get("allChildWidth");
        }
        // Height follows the same rule; for example, under AT_MOST with two 40 px rows and no
        // padding, the height is 80.
        switch (selfHeightMode) {
            case MeasureSpec.EXACTLY:
                allChildHeight = selfHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
                break;
            default:
                allChildHeight = whMap.get("allChildHeight");
        }
        setMeasuredDimension(allChildWidth, allChildHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Each rectangle is the one compute stored during measure, in this view's own
            // coordinates.
            Rect rect = (Rect) childView.getTag();
            childView.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // All of these overrides give every child MarginLayoutParams, whether it comes from XML or
        // from code, so the cast in compute holds.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * Walks the children in order, placing each one in the current row or wrapping it to the next.
     * It returns the total content width and height under the keys that onMeasure reads.
     */
    private Map<String, Integer> compute(int selfWidth) {
        Map<String, Integer> whMap = new HashMap<>();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        boolean isDefaultChildWidth = true;
        //一行的最大可能高度
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            //getMeasuredWidth获取的是子View原始的宽度，没有加上margin值，如果加上，就可能超过实际的View宽度
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // Every child carries MarginLayoutParams (see the generateLayoutParams overrides).
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            int allChildWidth = childWidth + params.leftMargin + params.rightMargin;
            int allChildHeight = childHeight + params.topMargin + params.bottomMargin;
            // 如果没有足够的位置容纳
            if (x + allChildWidth > selfWidth) {
                x = getPaddingLeft();
                y += rowHeight;
                // The new row starts with the wrapping child's height, and later children in the
                // row can raise it.
                rowHeight = allChildHeight;
                isDefaultChildWidth = false;
            } else {
                //每行最终的高度取决于那一行view最大的高度。
                rowHeight = Math.max(rowHeight, allChildHeight);
            }
            // x now marks the right edge of this child's slot; the rectangle below subtracts the
            // margins back out to get the child's own bounds.
            x += allChildWidth;
            //缓存child在View坐标系中的位置，方便在onLayout中布局。
            Rect rect = new Rect(x - allChildWidth + params.leftMargin, y + params.topMargin,
                    x - params.rightMargin, y + allChildHeight - params.bottomMargin);
            // The tag is read back as a Rect in onLayout.
            childView.setTag(rect);
        }
        /*
         * 如果所有的View都能在宽度范围内全部显示，allChildWidth稍微小于selfWidth，需要把allChildWidth赋值给selfWidth。
         * 否则有的时候，会出现超出当前View宽度范围的情况。
         * */
        if (isDefaultChildWidth) {
            // When nothing wrapped, the width is where the single row ends, without the right
            // padding; for example, two 120 px children give 240.
            whMap.put("allChildWidth", x);
        } else {
            whMap.put("allChildWidth", selfWidth);
        }
        // y is the top of the last row, so adding that row's height and the bottom padding gives
        // the total height.
        whMap.put("allChildHeight", y + rowHeight + getPaddingBottom());
        return whMap;
    }
}
