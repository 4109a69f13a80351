/*
 * Scales an ImageView up around its own center and back again, reporting progress to the caller's
 * listener.
 */
package com.taltedex.base.Util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * 动画
 */
public class AnimUtil {

    /**
     * 点赞/收藏：放大再缩回
     */
    public static void btnLikeAnimation(ImageView view, Animation.AnimationListener listener) {
        ScaleAnimation animation = new ScaleAnimation(1f, 1.4f, 1f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // With one REVERSE repeat, the 150 ms grow is followed by a 150 ms shrink, so the view
        // ends at its normal size.
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }
}
