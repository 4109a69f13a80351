/*
 * Registers a global-layout listener on a content view. After each layout, the listener sets the
 * first child's height to the distance from the content's top to the bottom of the visible window
 * frame. usableHeightPrevious remembers the last height applied, so the child is laid out again
 * only when that distance changes.
 */
package com.taltedex.base.Util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 沉浸式页面（透明导航栏）下，让内容的高度止于可见区域底部，不被虚拟按键或软键盘挡住。
 * 调用时内容可能还未 setContentView，所以在每次布局后再调整。
 */
public class VirturlUtil {
    private final ViewGroup mContent;
    private int usableHeightPrevious;

    public static void assistActivity(View content) {
        // Only the listener registered in the constructor holds a reference to the new instance.
        new VirturlUtil(content);
    }

    private VirturlUtil(View content) {
        mContent = (ViewGroup) content;
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        if (mContent.getChildCount() == 0) {
            return;
        }
        Rect r = new Rect();
        mContent.getWindowVisibleDisplayFrame(r);
        int[] location = new int[2];
        mContent.getLocationInWindow(location);
        // Example: a visible frame bottom of 1800 with the content top at 80 gives the child a
        // height of 1720 px.
        int usableHeight = r.bottom - location[1];
        if (usableHeight > 0 && usableHeight != usableHeightPrevious) {
            View child = mContent.getChildAt(0);
            child.getLayoutParams().height = usableHeight;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
