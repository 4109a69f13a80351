/*
 * Runs the card request from MyCardModel and routes its outcome to the attached view: the payload
 * on success, and only the message on either kind of failure.
 */
package com.taltedex.mmm.Project.MyCard.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.MyCard.contract.MyCardContract;
import com.taltedex.mmm.Project.MyCard.modle.MyCardModel;
import com.taltedex.mmm.Project.MyCard.view.CardBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class MyCardPresenter extends BasePresenter<MyCardContract.View> implements MyCardContract.Presenter {
    private MyCardModel model = new MyCardModel();

    @Override
    public void getMyCard(Map<String, String> map) {
        // Subscribes on the io scheduler and observes on the Android main thread, so the view
        // callbacks run on the UI thread. The converter from mView.bindLifecycle() ties the
        // subscription to the view, so the view must be attached before this call.
        model.getMyCard(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<CardBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<CardBean> result) {
                        // Passes result.data as is, which may be null; the activity's getSuccess
                        // checks for null before using it.
                        mView.getSuccess(result.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.failGetMsg(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        // The server error code and throwable are dropped here, so the view sees
                        // the same message-only path as default failures.
                        mView.failGetMsg(msg);
                    }
                });

    }
}
