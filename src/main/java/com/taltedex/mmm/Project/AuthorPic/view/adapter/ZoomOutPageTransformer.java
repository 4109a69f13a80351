/*
 * Scales and fades each ViewPager page by its offset from the center.
 */
package com.taltedex.mmm.Project.AuthorPic.view.adapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 画廊切换效果：两侧的页缩小并变淡，当前页正常大小。
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else {
            // Pages shrink only within 0.15 of center. Position 0.1 gives scale 0.9 and alpha
            // 0.5+0.05/0.15*0.5≈0.67, while at a position of 0.15 or more from center both have
            // already reached 0.85 and 0.5.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
