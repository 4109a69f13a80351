/*
 * Declares the same three View callbacks as LoginContract but only two requests, sending a code
 * and logging in by phone and code, with the Model returning each server reply as a Flowable of
 * GeneralEntity.
 */
package com.taltedex.mmm.Project.Login.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.Flowable;

public interface VerifyContract {
    interface View extends IBaseView {
        void sendCodeSuccess();

        void sendCodeFail(String message);

        void loginSuccess(UserBean userBean);
    }

    interface Model {
        Flowable<GeneralEntity<String>> sendCode(String phone);

        Flowable<GeneralEntity<UserBean>> phoneLogin(String phone, String code);
    }

    interface Presenter {
        void sendCode(String phone);

        void phoneLogin(String phone, String code);
    }
}
