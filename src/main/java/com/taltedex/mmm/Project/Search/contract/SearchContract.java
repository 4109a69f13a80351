/*
 * Declares the search roles: the presenter asks for home tabs and hot search words, the model
 * yields each as a wrapped list, and the view receives the lists.
 */
package com.taltedex.mmm.Project.Search.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 *
 * 搜索
 */
public interface SearchContract {
    interface Presenter {
        void getHomeTab();

        //获取热门搜索词
        void getSearchHot();
    }

    interface View extends IBaseView {
        /**
         * The view declares no failure callbacks, only these two success ones.
         */
        void getHomeTabSuccess(List<HomeTabBean> tabList);

        void getHotSuccess(List<String> wordList);
    }

    interface Model {
        Flowable<GeneralEntity<List<HomeTabBean>>> getHomeTab();
        Flowable<GeneralEntity<List<String>>> getSearchHot();
    }
}
