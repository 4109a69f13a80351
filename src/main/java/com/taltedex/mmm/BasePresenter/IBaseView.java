package com.taltedex.mmm.BasePresenter;

/**
 * View层的接口
 */

public interface IBaseView extends IBaseLifeView {
    /**
     * 弹出Toast提示或吐丝
     *
     */
    void showToast(String message);

    /**
     * 等待进圈圈（加载中）
     *
     */
    void showLoading(String message);

    /**
     * 关闭加载中
     *
     */
    void closeLoading();

    /**
     * 立即关闭加载中
     *
     */
    void closeLoadingNow();
}
