/*
 * Declares the view, model and presenter roles for the classify-template screen: loading the
 * template tabs and paging search results for one class. ClassifyTemplatePresenter subscribes to
 * the model's Flowables and passes each unwrapped payload to the view; there are no failure
 * callbacks.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.contract;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ClassifyTemplateContract {
    interface View extends IBaseView{
        /**
         * Takes the list of tabs taken from the response's data field.
         */
        void getTemplateTabSuccess(List<RecommendTabBean> recommendTabBean);
        void getSearchDataSuccess(SearchBean data);
    }
    interface Model{
        Flowable<GeneralEntity<List<RecommendTabBean>>> getClassifyTemplate();
       /**
        * Takes page, pageSize and classId; the view gets back only the unwrapped SearchBean.
        */
       Flowable<GeneralEntity<SearchBean>> getSearchData(int page,String pageSize,String classId);
    }
    interface Presenter{
        void getClassifyTemplate();
        /**
         * Same three arguments as the model method; the result comes back only through
         * getSearchDataSuccess.
         */
        void getSearchData(int page,String pageSize,String classId);
    }
}
