/*
 * Declares the limit-time request's roles: Model supplies a Flowable of a String-typed response,
 * Presenter starts it, and View has a single success callback and no failure callback.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

public interface SendLimitTimeContract {

    interface Model {
        Flowable<GeneralEntity<String>> sendLimitTime();

    }

    interface View extends IBaseView {
        void setSuccessTime();
    }

    interface Presenter {
        void sendLimitTime();

    }

}
