/*
 * Defines the design-list screen as three roles: a Model that returns RxJava Flowables of server
 * envelopes, a Presenter that starts list, copy, delete and user-info requests, and a View that
 * takes their outcomes. Each Presenter method matches one Model method, and its result comes back
 * through a View callback.
 */
package com.taltedex.mmm.Project.Main.designPage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;

import io.reactivex.Flowable;

public interface DesignContract {
    interface View extends IBaseView {
        void successDesign(DesignBean designBean);

        /**
         * Called after a copy or delete succeeds; the presenter passes 1 for copy and 2 for
         * delete.
         */
        void successDesign(int type);

        void failMsg(String msg);

        /**
         * The list request failed.
         */
        void failDesign(String msg);

        void getUserInfoSuccess(UserBean bean);
    }

    interface Presenter {

        /**
         * The page is 1-based as the fragment uses it, and the page size is sent as a string
         * ("20").
         */
        void getDesign(int page,String page_size);

        void copyDesign(int id);

        void deleteDesign(int id);

        void getUserInfo();

    }

    interface Model{

        Flowable<GeneralEntity<DesignBean>> getDesign(int page,String page_size);

        Flowable<GeneralEntity<String>> copyDesign(int id);

        Flowable<GeneralEntity<String>> deleteDesign(int id);

        Flowable<GeneralEntity<UserBean>> getUserInfo();

    }
}
