/*
 * Runs the three login requests for a LoginContract.View. Each method takes the model's Flowable,
 * performs the call on an IO thread, delivers results on the Android main thread, passes the chain
 * through the view's bindLifecycle() converter, and maps the GeneralSubscriber callbacks onto view
 * methods. A successful code send calls sendCodeSuccess, a successful phone or WeChat login hands
 * entity.data to loginSuccess, and server failures from any request surface through sendCodeFail.
 * mView is dereferenced while each chain is built, so a view must be attached first; LoginActivity
 * calls attachView right after creating the presenter.
 */
package com.taltedex.mmm.Project.Login.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Login.contract.LoginContract;
import com.taltedex.mmm.Project.Login.modle.LoginModel;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Created with the presenter, so its MainApi is resolved once per presenter.
     */
    private LoginModel model = new LoginModel();

    @Override
    public void sendCode(String phone) {
        // The request runs on an IO thread and observeOn moves delivery to the main thread,
        // because the view callbacks below update the UI.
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
                        // entity.data is passed on as-is; LoginActivity.loginSuccess reads its
                        // user id and token, so it has to be present on a successful reply.
                        mView.loginSuccess(entity.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                        // Login failures reuse sendCodeFail, which on LoginActivity just shows the
                        // message as a toast.
                        mView.sendCodeFail(message);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String message) {
                        mView.sendCodeFail(message);
                    }
                });

    }

    @Override
    public void wxLogin(String code) {
        model.wxLogin(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserBean> entity) {
                        mView.loginSuccess(entity.data);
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

}
