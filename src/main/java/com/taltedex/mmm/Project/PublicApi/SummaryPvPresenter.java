/*
 * Reports a view of the given ad id to the server through SummaryPvModel without telling the view
 * anything.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.Project.PublicApi.modle.SummaryPvModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SummaryPvPresenter extends BasePresenter<SummaryPvContract.View> implements SummaryPvContract.Presenter {
    private SummaryPvModel model = new SummaryPvModel();

    @Override
    public void sendSummaryPv(String adsId) {
        model.sendSummaryPv(adsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    // The success result is ignored. The failure handlers are not overridden, so
                    // GeneralSubscriber's own handling applies.
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {

                    }
                });

    }
}
