/*
 * Holds the view between attachView and detachView; after detaching, mView is null.
 */
package com.taltedex.mmm.BasePresenter;

/**
 * Presenter基类：持有View，View销毁时解绑
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }
}
