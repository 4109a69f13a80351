/*
 * Runs the model's requests on the io scheduler and delivers results on the Android main thread to
 * the attached view. Each stream is bound to the view's lifecycle through mView.bindLifecycle(),
 * so attachView must run before either method is called. Summary failures are dropped, while
 * sign-in failures reach the view as a message.
 */
package com.taltedex.mmm.Project.SignIn.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.SignIn.contract.SignInContract;
import com.taltedex.mmm.Project.SignIn.modle.SignInModel;
import com.taltedex.mmm.Project.SignIn.view.bean.SignInBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    private SignInModel model;

    public SignInPresenter() {
        model = new SignInModel();
    }

    @Override
    public void getSummary() {
        model.getSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<SummaryBean>() {
                    @Override
                    public void handleServerSuccess(SummaryBean summaryBean) {
                        mView.getSummarySuccess(summaryBean.getData());
                    }

                    // Summary failures are ignored, so the view keeps whatever it last showed.
                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMessage) {

                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {

                    }
                });
    }

    @Override
    public void signIn(int type) {
        model.signIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<SignInBean>() {
                    @Override
                    public void handleServerSuccess(SignInBean signInBean) {
                        mView.signInSuccess(signInBean.getData(),type);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable throwable, String errorMessage) {
                        mView.signInFail(errorMessage);
                    }

                    @Override
                    public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                        // Server-side failures pass the server's message, and other failures pass
                        // the subscriber's default message, so signInFail always receives some
                        // text.
                        mView.signInFail(message);
                    }
                });
    }

}
