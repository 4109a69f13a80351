/*
 * Contract for search results: Model and Presenter take the same page, page size, keyword, class
 * and sort arguments in the same order, so a presenter can pass them straight through, and View
 * receives the resulting SearchBean.
 */
package com.taltedex.mmm.Project.Main.homePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

public interface HomeOtherContract {
    interface Model{
        /**
         * page is an int while pageSize is a String; these types match what HomeOtherModel passes
         * on to MainApi.
         */
        Flowable<GeneralEntity<SearchBean>> getSearchData(int page,String pageSize,String keyword,String classId,String sort);
    }

    interface View extends IBaseView {
        void getSearchDataSuccess(SearchBean searchBean);
    }

    interface Presenter{
        void getSearchData(int page,String pageSize,String keyword,String classId,String sort);
    }
}
