/*
 * Requests VIP status from the server through GetVipModel and reports the outcome to the attached
 * GetVipContract.View. The request is subscribed on the IO scheduler and its result is observed on
 * the Android main thread. The subscription is bound to the view's lifecycle through mView, so a
 * view must be attached before takeVip is called.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.Bean.TakeVipBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetVipContract;
import com.taltedex.mmm.Project.PublicApi.modle.GetVipModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetVipPresenter extends BasePresenter<GetVipContract.View> implements GetVipContract.Presenter {

    private GetVipModel model = new GetVipModel();

    @Override
    public void takeVip() {
        model.takeVip().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<GeneralEntity<TakeVipBean>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<TakeVipBean> generalEntity) {
                // The payload carries its own code. Only 200 triggers takeVipSuccess; any other
                // code reaches neither view callback.
                if (generalEntity.data.getCode() == 200) {
                    mView.takeVipSuccess();
                }
            }

            @Override
            public void handleDefaultFailure(Throwable throwable, String msg) {
                mView.takeVipFailure(msg);
            }

            // Both failure paths end at takeVipFailure, so the view handles transport and server
            // errors alike.
            @Override
            public void handleServerFailure(Throwable throwable, String code, String msg) {
                // Server failures pass the message to the view, not the code.
                mView.takeVipFailure(msg);
            }
        });
    }
}
