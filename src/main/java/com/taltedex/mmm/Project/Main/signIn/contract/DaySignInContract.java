/*
 * Defines the daily sign screen's three roles. The Presenter receives requests, the Model turns
 * them into network Flowables, and the View receives the outcomes through success and failure
 * callbacks. Loading a page reports failDesign on failure. Adding and removing favourites report
 * the affected id on success and share failCollect on failure.
 */
package com.taltedex.mmm.Project.Main.signIn.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;

import io.reactivex.Flowable;

/**
 * Describe: 每日一签
 */

public interface DaySignInContract {

    interface View extends IBaseView {

        /**
         * Receives the decoded page; failDesign carries no reason.
         */
        void successDesign(DaySignInBean bean);
        void failDesign();

        /**
         * Echoes back the id that was passed in, so the view can update the matching item.
         */
        void successCollect(int id);
        void successDelCollect(int id);
        /**
         * Shared by add and remove, so the message alone does not say which operation failed.
         */
        void failCollect(String msg);

    }

    interface Model {

        /**
         * pageType 0 loads the collected list; any other value loads the board for tagId.
         */
        Flowable<GeneralEntity<DaySignInBean>> getSignDay(int pageType, int page, String pageSize, int tagId);

        Flowable<GeneralEntity<String>> addFavSignDay(int id);

        Flowable<GeneralEntity<String>> delFavSignDay(int id);

    }

    interface Presenter {

        void getSignDay(int pageType, int page, String pageSize, int tagId);

        void addFavSignDay(int id);

        void delFavSignDay(int id);

    }
}
