/*
 * Ties the VIP request together: Model returns the server call as a Flowable, Presenter triggers
 * it, and View receives either a success signal or a failure message.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.PublicApi.Bean.TakeVipBean;

import io.reactivex.Flowable;

public interface GetVipContract {

    interface Model {
        Flowable<GeneralEntity<TakeVipBean>> takeVip();

    }

    interface View extends IBaseView {
        void takeVipSuccess();
        void takeVipFailure(String msg);
    }

    interface Presenter {
        void takeVip();

    }
}
