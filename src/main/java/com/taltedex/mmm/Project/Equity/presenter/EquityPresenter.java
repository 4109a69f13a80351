/*
 * Drives the benefit screen's requests. Each call runs on the IO scheduler, returns to the main
 * thread, is bound to the view's lifecycle and reports to the attached view. Loading overrides
 * only the success hook, so a failed load is left to GeneralSubscriber's handling and the view
 * hears nothing, while a claim reports both success and failure.
 */
package com.taltedex.mmm.Project.Equity.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Equity.contract.EquityContract;
import com.taltedex.mmm.Project.Equity.modle.EquityModel;
import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class EquityPresenter extends BasePresenter<EquityContract.View> implements EquityContract.Presenter {
    private EquityModel model = new EquityModel();

    @Override
    public void getEquityList() {
        model.getEquityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<EquityBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<EquityBean>> objectGeneralEntity) {
                        // Passes the list straight to the view, which iterates it to work out
                        // whether everything is claimed.
                        mView.getEquitySuccess(objectGeneralEntity.data);
                    }
                });
    }

    @Override
    public void addEquity(String type) {
        model.addEquity(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        mView.addEquitySuccess();
                    }

                    // Both failure hooks end in addEquityFail with their message, so the view
                    // treats a default failure and a server failure the same way.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.addEquityFail(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String code, String msg) {
                        mView.addEquityFail(msg);
                    }
                });
    }
}
