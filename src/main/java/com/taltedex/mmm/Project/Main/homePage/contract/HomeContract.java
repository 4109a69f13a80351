/*
 * Groups the three roles for fetching home tabs: Model returns the request as a Flowable of a
 * GeneralEntity-wrapped list, View receives the unwrapped list through getHomeTabSuccess, and
 * Presenter exposes a no-argument trigger.
 */
package com.taltedex.mmm.Project.Main.homePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeContract {
    interface Model{
        Flowable<GeneralEntity<List<HomeTabBean>>> getHomeTab();
    }

    interface View extends IBaseView {
        void getHomeTabSuccess(List<HomeTabBean> listBeans);
    }

    interface Presenter{
        void getHomeTab();
    }
}
