/*
 * Defines the sign-in screen's three roles. The model returns server responses as Flowables, the
 * presenter starts the requests, and the view receives the unwrapped data or a failure message.
 */
package com.taltedex.mmm.Project.SignIn.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.SignIn.view.bean.SignInBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

public interface SignInContract {
    interface Presenter {
        void getSummary();
        void signIn(int type);
    }

    interface View extends IBaseView {
        void getSummarySuccess(SummaryBean.DataBean dataBean);
        /**
         * type is the value given to Presenter.signIn, passed back unchanged, because Model.signIn
         * takes no argument.
         */
        void signInSuccess(SignInBean.DataBean dataBean,int type);

        void signInFail(String msg);

    }

    interface Model {
        Flowable<SummaryBean> getSummary();
        Flowable<SignInBean> signIn();
    }
}
