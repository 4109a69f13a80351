/*
 * Sends a limit-time request through SendLimitTimeModel on the IO scheduler and, back on the main
 * thread, calls setSuccessTime on the view when the server reports success. Only the success
 * handler is overridden, so failures get whatever handling GeneralSubscriber itself provides.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.contract.SendLimitTimeContract;
import com.taltedex.mmm.Project.PublicApi.modle.SendLimitTimeModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SendLimitTimePresenter extends BasePresenter<SendLimitTimeContract.View>
        implements SendLimitTimeContract.Presenter {
    private SendLimitTimeModel model = new SendLimitTimeModel();

    @Override
    public void sendLimitTime() {
        model.sendLimitTime().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<String> bean) {
                // The String payload is not read; only the fact of success reaches the view.
                mView.setSuccessTime();
            }
        });
    }
}
