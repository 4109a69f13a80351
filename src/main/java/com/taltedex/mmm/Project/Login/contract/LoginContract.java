/*
 * Declares the login screen's MVP contract: the View receives code-sent, code-failed and login
 * results, the Model returns Flowable streams of GeneralEntity replies for sending a code, phone
 * login and WeChat-code login, and the Presenter starts those three requests.
 */
package com.taltedex.mmm.Project.Login.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.Flowable;

public interface LoginContract {
    interface View extends IBaseView {
        void sendCodeSuccess();

        void sendCodeFail(String message);

        void loginSuccess(UserBean userBean);
    }

    interface Model {
        Flowable<GeneralEntity<String>> sendCode(String phone);

        Flowable<GeneralEntity<UserBean>> phoneLogin(String phone, String code);

        Flowable<GeneralEntity<UserBean>> wxLogin(String code);
    }

    interface Presenter {
        void sendCode(String phone);

        void phoneLogin(String phone, String code);

        void wxLogin(String code);
    }
}
