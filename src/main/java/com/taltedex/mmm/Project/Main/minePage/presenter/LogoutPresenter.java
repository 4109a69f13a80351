/*
 * Runs three account requests through LogoutModel (a check, sending a code and deleting the
 * account) and turns each result into a call on LogoutContract.View. Every request subscribes on
 * the IO scheduler, is observed on the Android main thread and is tied to the view through
 * bindLifecycle. attachView must have set mView before any method here runs.
 */
package com.taltedex.mmm.Project.Main.minePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.minePage.bean.CheckBean;
import com.taltedex.mmm.Project.Main.minePage.contract.LogoutContract;
import com.taltedex.mmm.Project.Main.minePage.modle.LogoutModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LogoutPresenter extends BasePresenter<LogoutContract.View> implements LogoutContract.Presenter {
    /**
     * One model per presenter, created with it; all three requests go through it.
     */
    LogoutModel model=new LogoutModel();

    @Override
    public void check() {
        // On success the CheckBean payload is taken from entity.data. A server failure passes its
        // code and the throwable's message to checkFail; a default failure passes the throwable's
        // message and the supplied message.
        model.getcheck().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<CheckBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<CheckBean> entity) {
                        mView.checkSuccess(entity.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        mView.checkFail(code,e.getMessage());
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        mView.checkFail(e.getMessage(),message);
                    }
                });
    }

    @Override
    public void sendCode() {
        // Success carries no data to the view. Only the server-failure hook is overridden here, so
        // any other error goes to GeneralSubscriber's own handling.
        model.send_code().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.SendcodeSuccess();
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        mView.SendCodeFail();
                    }

                });
    }

    @Override
    public void delAccount(String code, String txt) {
        // code and txt go to the model unchanged. On a server failure the server's message is
        // handed to delAccountFail.
        model.del_account(code,txt).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.delAccountSuccess();
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        mView.delAccountFail(message);
                    }

                });
    }
}
