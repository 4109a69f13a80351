/*
 * Fetches a festival picture list for an id through FestivalModel, running the request on an IO
 * thread and handing the result to the view on the Android main thread. Only responses whose stat
 * is 1 reach the view; other responses are dropped here.
 */
package com.taltedex.mmm.Project.festivalList.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;
import com.taltedex.mmm.Project.festivalList.contract.FestivalContract;
import com.taltedex.mmm.Project.festivalList.modle.FestivalModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FestivalPresenter extends BasePresenter<FestivalContract.View>
        implements FestivalContract.Presenter {
    private FestivalModel model;

    public FestivalPresenter() {
        // One model instance is created here and serves every request from this presenter.
        model = new FestivalModel();
    }

    @Override
    public void getFestivalList(String fid) {
        // mView is read as soon as the chain is built, so a view must be attached before this is
        // called.
        model.getFestivalList(fid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<FestivalPicListBean>() {


                    @Override
                    public void handleServerSuccess(FestivalPicListBean picListBean) {
                        if (picListBean.getStat() == 1) {
                            mView.getFestivalSubjectSuccess(picListBean.getData());
                        }
                    }
                });
    }
}
