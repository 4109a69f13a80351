/*
 * Sets out the model, presenter and view roles for deleting an account. Each Model call returns a
 * Flowable of a GeneralEntity wrapper, Presenter methods return nothing, and the View gets one
 * success and one failure callback for each of the three steps.
 */
package com.taltedex.mmm.Project.Main.minePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.minePage.bean.CheckBean;

import io.reactivex.Flowable;

/**
 * Account deletion flow: check, then sendCode, then delAccount with the received code and the
 * confirmation text.
 */
public interface LogoutContract {
    interface Model {
        Flowable<GeneralEntity<CheckBean>> getcheck();
        Flowable<GeneralEntity<String>> send_code();
        Flowable<GeneralEntity<String>> del_account(String code, String txt);

    }

    interface Presenter {
        void check();
        void sendCode();
        void delAccount(String code, String txt);

    }

    interface View extends IBaseView {

        void checkSuccess(CheckBean bean);
        /**
         * A failed check hands over both a code and a value, while the other failure callbacks
         * carry one message or none.
         */
        void checkFail(String code, String val);

        void SendcodeSuccess();
        void SendCodeFail();

        void delAccountSuccess();
        void delAccountFail(String error);

    }
}
