package com.taltedex.mmm.Project.Main.signIn.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;

import io.reactivex.Flowable;

/**
 * Describe: 每日一签
 */

public interface DaySignInContract {

    /**
     * Callbacks for loading the daily sign list and for toggling a favourite. The collect
     * callbacks receive the same id that was requested.
     */
    interface View extends IBaseView {

        void successDesign(DaySignInBean bean);
        void failDesign();

        void successCollect(int id);
        void successDelCollect(int id);
        void failCollect(String msg);

    }

    interface Model {

        /**
         * isCollect 0 loads the collected list; any other value loads the board for useId.
         */
        Flowable<GeneralEntity<DaySignInBean>> getSignDay(int isCollect, int page, String date, int useId);

        Flowable<GeneralEntity<String>> addFavSignDay(int id);

        Flowable<GeneralEntity<String>> delFavSignDay(int id);

    }

    interface Presenter {

        void getSignDay(int isCollect, int page, String date, int useId);

        void addFavSignDay(int id);

        void delFavSignDay(int id);

    }
}
