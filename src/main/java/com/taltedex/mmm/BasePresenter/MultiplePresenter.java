/*
 * Presenter that groups child presenters: addPresenter attaches each to the view given at
 * construction and keeps it, and detachView detaches every kept child in insertion order.
 */
package com.taltedex.mmm.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class MultiplePresenter<V extends IBaseView> extends BasePresenter<V> {
    private List<BasePresenter> presenters = new ArrayList<>();
    private V mView;


    public MultiplePresenter(V v){
        mView = v;
    }

    @SafeVarargs
    public final <K extends BasePresenter<V>> void addPresenter(K... ps) {
        for (K p : ps) {
            p.attachView(mView);
            presenters.add(p);
        }
    }

    @Override
    public void detachView() {
        for (BasePresenter p : presenters) {
            p.detachView();
        }
    }
}
