/*
 * Fetches payment info as a string through PayModel in two request forms and routes the result to
 * the view. Both overloads subscribe the same way and call the same view methods, so the view
 * cannot tell which form produced a result.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.contract.PayContract;
import com.taltedex.mmm.Project.PublicApi.modle.PayModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends BasePresenter<PayContract.View> implements PayContract.Presenter {
    private PayModel model = new PayModel();

    @Override
    public void getPayInfo(String token, int id) {
        // This request is keyed by token and id. It runs on io, delivers on the main thread and is
        // bound to the view's lifecycle.
        model.getPayInfo(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.getPayInfoSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.getInfoFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        mView.getInfoFailure(desc);
                    }
                });
    }

    @Override
    public void getPayInfo(String token, int type, String payId) {
        // This request is keyed by token, a type and a payId instead of an id. Everything after
        // the model call matches the first overload.
        model.getPayInfo(token, type, payId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        // The payload is the string in entity.data, passed unchanged to
                        // getPayInfoSuccess.
                        mView.getPayInfoSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.getInfoFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        // The code is dropped here too; both failure paths reach getInfoFailure
                        // with desc only.
                        mView.getInfoFailure(desc);
                    }
                });
    }
}
