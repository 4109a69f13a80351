/*
 * Turns a PopupWindow into a full-screen dialog backdrop. The window is screen-sized with a
 * translucent black background, and a FrameLayout root fills it and dismisses the popup when
 * tapped. Subclasses hand their layout to the overridden setContentView, which swaps it in as the
 * root's only child. show anchors the window to the activity's decor view.
 */
package com.taltedex.base.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.taltedex.base.R;

/**
 * 仿IOS风格的Dialog
 *
 * 继承关系：
 * 该基类继承系统PopupWindow
 * -AlertIosDialog
 *
 */

public class BaseDialog extends PopupWindow {

    protected Context context;

    private ViewGroup root;

    public BaseDialog(Context context) {
        super(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        // context must be set before createRootView, which builds the root with it.
        this.context = context;
        setAnimationStyle(R.style.Dialog);
        root = createRootView();

        // Calls the superclass directly, because this class's setContentView puts views inside
        // root rather than making them the popup content.
        super.setContentView(root);
    }

    private FrameLayout createRootView(){
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseDialog.this.dismiss();
            }
        });
        return frameLayout;

    }

    public Context getContext(){
        return this.context;
    }


    @Override
    public void setContentView(View contentView) {
        // Clearing first keeps the root to a single child, which getContentView relies on.
        root.removeAllViews();
        root.addView(contentView);
    }

    public void setContentView(View contentView, int gravity){
        setContentView(contentView);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        FrameLayout.LayoutParams frameLayoutParams;
        if (lp != null){
            // Existing width and height are copied so only gravity changes; content without params
            // fills the root.
            frameLayoutParams = new FrameLayout.LayoutParams(lp);
        } else {
            frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        frameLayoutParams.gravity = gravity;
        contentView.setLayoutParams(frameLayoutParams);
    }


    @Override
    public View getContentView() {
        return root.getChildAt(0);
    }

    /**
     * 显示对话框
     */
    public void show(){
        // With a non-Activity context nothing is shown. Offset 0,0 at the top-left, together with
        // the screen-sized window, covers the whole activity.
        if (context instanceof Activity){
            showAtLocation(((Activity)context).getWindow().getDecorView(), Gravity.START|Gravity.TOP, 0, 0);
        }
    }
}
