/*
 * Runs the two search requests: each asks SearchModel for a stream, does the request on the IO
 * scheduler, delivers results on the Android main thread, and passes the subscription through the
 * view's bindLifecycle converter. Only successes reach the view; the failure handlers make no view
 * call.
 */
package com.taltedex.mmm.Project.Search.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Search.contract.SearchContract;
import com.taltedex.mmm.Project.Search.modle.SearchModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 *
 * 搜索
 */
public class SearchPresenter extends BasePresenter<SearchContract.View> implements SearchContract.Presenter {

    private SearchModel model;

    public SearchPresenter() {
        // Created in the constructor, so each presenter owns its own model.
        model = new SearchModel();
    }

    @Override
    public void getHomeTab() {
        // mView is dereferenced here, so the view must be attached before this call; subscribeOn
        // moves the request off the main thread, while observeOn brings the callbacks back onto
        // it.
        model.getHomeTab().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<HomeTabBean>>>() {
                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {

                    }

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<HomeTabBean>> data) {
                        // Hands the list inside the envelope to the view without checking it.
                        mView.getHomeTabSuccess(data.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String msg) {

                    }
                });
    }

    @Override
    public void getSearchHot() {
        // Same chain as getHomeTab; the two requests are independent and may finish in either
        // order.
        model.getSearchHot().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<String>>>() {
                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {

                    }

                    @Override
                    public void handleServerSuccess(GeneralEntity<List<String>> data) {
                        mView.getHotSuccess(data.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String msg) {

                    }
                });
    }
}
