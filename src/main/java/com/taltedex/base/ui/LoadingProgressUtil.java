/*
 * Shows a full-screen loading overlay over an activity's content and removes it again. The
 * activity is held only weakly. The overlay view is kept in a field so that dismissLoadingProgress
 * can remove it later.
 */
package com.taltedex.base.ui;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taltedex.base.R;

import java.lang.ref.WeakReference;

/**
 *
 * 显示加载进度
 *
 */
public class LoadingProgressUtil {

    public static final String TAG = "LoadingProgressUtil";
    /**
     * A weak reference, so this helper does not keep the activity alive; each method returns early
     * once the activity is gone.
     */
    private WeakReference<Activity> wk;
    private View mView;

    public LoadingProgressUtil(Activity activity) {
        wk = new WeakReference<>(activity);
    }


    public void showLoadingProgress() {
        Log.e(TAG, "showLoadingProgress1-mView=" + mView);
        showLoadingProgress(null);
    }

    public void showLoadingProgress(View.OnClickListener onClickListener) {
        Log.e(TAG, "showLoadingProgress(null)");
        Activity activity = wk.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }

        // If a view with this id is already present in the activity, the method returns without
        // adding a second overlay.
        if (activity.findViewById(R.id.loading_view_progress_bar) != null) {
            Log.e(TAG, "LoadingViewProgressBar is showing.Cant show it again!");
            return;
        }

        mView = LayoutInflater.from(activity).inflate(R.layout.view_progress, null);
        Log.e(TAG, "showLoadingProgress2-mView=" + mView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // A click listener is always set, so taps on the overlay are consumed even when the caller
        // passes null.
        mView.setOnClickListener(onClickListener == null ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //消费点击，避免穿透到下层界面
            }
        } : onClickListener);
        // Added on top of the existing content with MATCH_PARENT size, so it covers the whole
        // content area.
        activity.addContentView(mView, lp);
    }

    public void dismissLoadingProgress() {
        Log.d(TAG, "dismissLoadingProgress-mView=" + mView);
        Activity activity = wk.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }

        // Called before any show, or after the activity is gone, this method only logs and
        // returns.
        if (mView == null) {
            Log.e(TAG, "showLoadingProgress(), mView == null");
            return;
        }

        ViewParent viewParent = mView.getParent();
        if (viewParent == null) {
            Log.e(TAG, "showLoadingProgress(), mView.getParent() == null");
            return;
        }

        ViewGroup vp = (ViewGroup) viewParent;
        // mView stays assigned after removal, so a second dismiss stops at the parent check above.
        vp.removeView(mView);
    }
}
