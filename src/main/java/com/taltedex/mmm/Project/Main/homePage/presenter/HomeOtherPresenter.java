/*
 * Loads one page of search results for a category tab. HomeOtherModel supplies the request, which
 * runs on an IO thread, and the response's data reaches the attached view on the main thread.
 */
package com.taltedex.mmm.Project.Main.homePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeOtherContract;
import com.taltedex.mmm.Project.Main.homePage.modle.HomeOtherModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomeOtherPresenter extends BasePresenter<HomeOtherContract.View> implements HomeOtherContract.Presenter {

    private HomeOtherModel model = new HomeOtherModel();

    @Override
    public void getSearchData(int page, String pageSize, String keyword, String classId, String sort) {
        // Each call is a separate request. The page, size, keyword, class id and sort values go to
        // the model unchanged, and the subscription ends with the view's lifecycle through
        // bindLifecycle.
        model.getSearchData(page, pageSize, keyword, classId, sort).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<SearchBean>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<SearchBean> generalEntity) {
                mView.getSearchDataSuccess(generalEntity.data);
            }

            // Neither failure path calls the view, so a failed load gives it no callback.
            @Override
            public void handleServerFailure(Throwable e, String code, String msg) {

            }

            @Override
            public void handleDefaultFailure(Throwable e, String msg) {

            }
        });
    }
}
