/*
 * Sets out the model, presenter and view roles for the profile page's user info and summary
 * loading.
 */
package com.taltedex.mmm.Project.Main.minePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

public interface MineContract {
    interface Model {
        Flowable<GeneralEntity<UserBean>> getUserInfo();
        /**
         * Unlike getUserInfo, the summary comes back as a bare SummaryBean with no GeneralEntity
         * wrapper, and the view only gets its DataBean, so the presenter has to unwrap it.
         */
        Flowable<SummaryBean> getSummary();
    }

    interface Presenter {
        void getUserInfo();
        void getSummary();
    }

    interface View extends IBaseView {
        void getUserInfoSuccess(UserBean data);
        void getSummarySuccess(SummaryBean.DataBean data);
    }
}
