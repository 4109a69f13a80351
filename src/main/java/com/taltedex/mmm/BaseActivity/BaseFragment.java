/*
 * Base fragment for presenter-based screens. It keeps the host activity, forwards the loading and
 * toast calls of the view interface to it, and detaches the presenter when the view is destroyed.
 * It also tracks a hidden flag for hosts that switch fragments by hand, and offers a network check
 * that shows a toast when offline.
 */
package com.taltedex.mmm.BaseActivity;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltedex.base.Util.NetworkUtil;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.R;
import com.taltedex.mmm.net.RxLifecycleUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    public P mPresenter;
    public BaseActivity mActivity;
    private boolean mIsHidden = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws ClassCastException; every forwarding
        // method below relies on mActivity being set here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        isHidden();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is assigned by subclasses; when a subclass leaves it null, there is nothing
        // to detach.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading(String msg) {
        mActivity.showLoading(msg);
    }

    @Override
    public void closeLoading() {
        mActivity.closeLoading();
    }

    @Override
    public void closeLoadingNow() {
        mActivity.closeLoadingNow();
    }

    @Override
    public void showToast(String mes) {
        mActivity.showToast(mes);
    }

    @Override
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // Streams converted with this are disposed at the lifecycle event that the
        // RxLifecycleUtils mapping pairs with the event current at subscription.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS));
    }

    /**
     * Fragment切换显示时调用，onHiddenChanged只在调用hide和show时调用，如果使用ft.add，ft.replace时不调用
     */
    public boolean onFragmentShow() {
        // Returns true only on a real change: mIsHidden starts false, so a first onFragmentShow
        // returns false, while onFragmentHide followed by onFragmentShow returns true both times.
        if (mIsHidden) {
            mIsHidden = false;
            return true;
        }
        return false;
    }

    /**
     * Fragment切换隐藏时调用，onHiddenChanged只在调用hide和show时调用，如果使用ft.add，ft.replace时不调用
     */
    public boolean onFragmentHide() {
        if (!mIsHidden) {
            mIsHidden = true;
            return true;
        }
        return false;
    }

    /**
     * 判断网络
     */
    protected boolean isNetworkAvailable() {
        return isNetworkAvailable(getContext().getResources().getString(R.string.please_connect_net));
    }

    /**
     * 判断网络
     */
    protected boolean isNetworkAvailable(String msg) {
        // getContext is null while the fragment is detached, so call this only while it is
        // attached; the toast is shown only when the network is unavailable.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(msg);
            return false;
        }
        return true;
    }
}
