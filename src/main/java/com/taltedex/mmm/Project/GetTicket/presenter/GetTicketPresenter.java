/*
 * Runs one redeem request and reports its outcome to the attached view. The model's Flowable works
 * on the io scheduler and delivers to the Android main thread, and GeneralSubscriber routes the
 * result to one of three handlers. Success calls getSuccess. Both failure kinds pass only their
 * message to failGetMsg. mView must be attached before getTicket is called, because both the
 * lifecycle binding and every handler use it.
 */
package com.taltedex.mmm.Project.GetTicket.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.GetTicket.contract.GetTicketContract;
import com.taltedex.mmm.Project.GetTicket.modle.GetTicketModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GetTicketPresenter extends BasePresenter<GetTicketContract.View> implements GetTicketContract.Presenter {

    private GetTicketModel model;

    public GetTicketPresenter() {
        model = new GetTicketModel();
    }

    @Override
    public void getTicket(Map<String, String> map) {
        // as(mView.bindLifecycle()) ties the subscription to the view before subscribe, so the
        // view's lifecycle decides how long the request stays subscribed.
        model.getTicket(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<GeneralEntity<String>>bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        mView.getSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        mView.failGetMsg(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String message) {
                        mView.failGetMsg(message);
                    }

                });
    }
}
