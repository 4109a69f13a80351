/*
 * Fragment base that delays loading until the fragment has a view and is visible to the user.
 * Visibility arrives from setUserVisibleHint, onResume and onPause, and each of them calls
 * dispatchUserVisibleStatus, which records the state, calls onStartLoad or onStopLoad, and passes
 * the change on to nested LazyFragment children. viewCreated gates the hint path, so nothing is
 * dispatched from it before onCreateView or after onDestroyView. The fragment also keeps the host
 * activity, forwards the view-interface calls to it, and detaches the presenter when the view is
 * destroyed.
 */
package com.taltedex.mmm.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.taltedex.base.Util.NetworkUtil;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.R;
import com.taltedex.mmm.net.RxLifecycleUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

/**
 * 实现了fragment懒加载
 */
public abstract class LazyFragment<P extends BasePresenter> extends Fragment implements IBaseView {
    protected P mPresenter;
    public BaseActivity mActivity;
    private final String TAG = "lazy_fragment";
    private View mRootView;
    private boolean mIsHidden = false;
    private boolean viewCreated = false;
    private boolean currentVisibleStatus = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and then reused when the view is recreated, but initView
        // and initData still run on every onCreateView with that same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayout(), container, false);
        }
        initView(mRootView);
        initData();
        viewCreated = true;
        //如果Fragment的可见性已经为TRUE时，需要先初始化数据。
        if (getUserVisibleHint()) {
            // Example: a pager sets the hint to true before the view exists, so setUserVisibleHint
            // skips; this call repeats it with viewCreated true, which leads to dispatch(true) and
            // onStartLoad.
            setUserVisibleHint(true);
        }
        return mRootView;
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity or this cast throws; the forwarding methods below use
        // this field.
        mActivity = (BaseActivity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        viewCreated = false; // 视图重建前不分发加载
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
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this,
                RxLifecycleUtils.CUSTOM_CORRESPONDING_EVENTS));
    }

    /**
     * Fragment切换显示时调用，onHiddenChanged只在调用hide和show时调用，如果使用ft.add，ft.replace时不调用
     */
    public boolean onFragmentShow() {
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

    /******以下懒加载处理***********以下懒加载处理***********以下懒加载处理*******/

    /**
     * 视图创建后，可见状态变化时分发加载或停止加载
     *
     * @param isVisibleToUser 是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewCreated) {
            // Only changes are dispatched: false to true starts loading, true to false stops it,
            // and a repeated value does nothing, so onStartLoad does not run twice in one visible
            // period.
            if (!currentVisibleStatus && isVisibleToUser) {
                dispatchUserVisibleStatus(true);
            } else if (currentVisibleStatus && !isVisibleToUser) {
                dispatchUserVisibleStatus(false);
            }
        }
    }

    /**
     * 分发用户可见状态, 才开始懒加载数据
     *
     * @param visibleStatus
     */
    public void dispatchUserVisibleStatus(boolean visibleStatus) {
        // setUserVisibleHint, onResume and onPause compare against this field to decide whether
        // the visibility has changed.
        currentVisibleStatus = visibleStatus;
        if (currentVisibleStatus) {
            onStartLoad();
        } else {
            onStopLoad();
        }
        // 如果是Fragment嵌套Fragment后，改变Fragment父容器的可见状态，子的加载显示状态需要手动改变
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Only children whose own hint is visible and whose view exists follow the
                // parent, and they are told directly without their own change check. A child
                // whose view is still to be rebuilt starts loading from its own onCreateView.
                if (fragment instanceof LazyFragment && fragment.getUserVisibleHint() && ((LazyFragment) fragment).viewCreated) {
                    ((LazyFragment) fragment).dispatchUserVisibleStatus(visibleStatus);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a return from another activity, the hint is still true but onPause has set the
        // status to false, so loading restarts here; on the first resume after onCreateView has
        // already dispatched, the status is true and nothing repeats.
        if (getUserVisibleHint() && !currentVisibleStatus) {
            // 主要处理当前Fragment是否可见等 activity也有跳转到其他的Activity，然后返回的状态
            dispatchUserVisibleStatus(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 主要处理当前Fragment是否可见等
        if (getUserVisibleHint() && currentVisibleStatus) {
            dispatchUserVisibleStatus(false);
        }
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
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            showToast(msg);
            return false;
        }
        return true;
    }

    /**
     * The default start and stop hooks only log with the lazy_fragment tag and the subclass name;
     * subclasses override them to do the actual loading.
     */
    public void onStartLoad() { // 开始加载数据
        Log.i(TAG, getClass().getSimpleName() + "====>开始加载数据onStartLoad");
    }

    public void onStopLoad() { // 停止加载数据
        Log.i(TAG, getClass().getSimpleName() + "====>停止加载数据onStopLoad");
    }

}
