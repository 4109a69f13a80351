/*
 * Makes the activity draw under the system bars: onCreate sets translucent window flags and, from
 * Lollipop on, a transparent status bar. It also provides a test for whether a touch falls outside
 * a given EditText, and the same network check with a toast as the other base classes.
 */
package com.taltedex.mmm.BaseActivity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.taltedex.base.Util.NetworkUtil;
import com.taltedex.base.Util.VirturlUtil;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.R;

public abstract class BaseSteepActivity<P extends BasePresenter> extends BaseActivity<P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VirturlUtil.assistActivity(findViewById(android.R.id.content));
        // From API 21 the status bar gets a transparent color and only the navigation bar is made
        // translucent; older versions set translucent flags for both bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            window.setAttributes(attributes);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setAttributes(attributes);
        }
    }

    /**
     * 用来判断点击的位置是否在输入框之外
     *
     * @param v     当前的editText
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Bounds come from the window location: an EditText at (100, 200) sized 300 by 50
            // spans x from 100 to 400 and y from 200 to 250.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left +
                    v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge, such as x at 100, counts
            // as outside and returns true.
            if ((event.getY() > top) && (event.getY() < bottom) && (event.getX() > left) && (event
                    .getX() < right)) { // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null view, or any view that is not an EditText, returns false.
        return false;
    }

    /**
     * 判断网络
     */
    protected boolean isNetworkAvailable() {
        return isNetworkAvailable(getResources().getString(R.string.please_connect_net));
    }

    /**
     * 判断网络
     */
    protected boolean isNetworkAvailable(String msg) {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast(msg);
            return false;
        }
        return true;
    }
}
