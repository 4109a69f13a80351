/*
 * Drives a VerifyContract.View through the same two requests as LoginPresenter, resending a code
 * and logging in by phone and code, with a LoginModel making the network calls. Each chain runs
 * the call on an IO thread, delivers on the main thread through the view's bindLifecycle()
 * converter, and reports success via sendCodeSuccess or loginSuccess and server errors via
 * sendCodeFail.
 */
package com.taltedex.mmm.Project.Login.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Login.contract.VerifyContract;
import com.taltedex.mmm.Project.Login.modle.LoginModel;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VerifyPresenter extends BasePresenter<VerifyContract.View> implements VerifyContract.Presenter {

    /**
     * One model per presenter; its constructor resolves the MainApi used by both requests.
     */
    private LoginModel model = new LoginModel();

    @Override
    public void sendCode(String phone) {
        // mView must already be attached, since bindLifecycle() is read from it while the chain is
        // assembled.
        model.sendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.sendCodeSuccess();
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                        mView.sendCodeFail(message);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String message) {

                    }
                });
    }

    @Override
    public void phoneLogin(String phone, String code) {
        model.phoneLogin(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserBean> entity) {
                        // On a server-approved login the unwrapped UserBean goes to the view; both
                        // failure kinds below reuse sendCodeFail to show the server or default
                        // message.
                        mView.loginSuccess(entity.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                        mView.sendCodeFail(message);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String message) {
                        mView.sendCodeFail(message);
                    }
                });

    }


}
