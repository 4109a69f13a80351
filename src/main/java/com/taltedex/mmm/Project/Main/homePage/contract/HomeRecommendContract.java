/*
 * Contract for the recommended home page: Model declares three Flowable requests for the recommend
 * list, banners and activity status. View and Presenter each declare four entries, one per request
 * plus the top list.
 */
package com.taltedex.mmm.Project.Main.homePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.MainActivity.view.ActivityStatusBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTopBean;

import io.reactivex.Flowable;

import java.util.List;

public interface HomeRecommendContract {
    interface Model{
        Flowable<GeneralEntity<List<HomeRecommendBean>>> getHomeRecommend();
        Flowable<GeneralEntity<List<BannerBean>>> getBanner();
        Flowable<GeneralEntity<ActivityStatusBean>> getActivityStatus();
    }

    interface View extends IBaseView {
        void getHomeRecommendSuccess(List<HomeRecommendBean> list);
        void getBannerSuccess(List<BannerBean> list);
        void getActivitySuccess(ActivityStatusBean bean);
        /**
         * The top list has a success callback and a presenter trigger but no Model method, so the
         * presenter supplies it in some other way than this Model.
         */
        void getTopGvListSuccess(List<HomeTopBean> list);
    }

    interface Presenter{
        void getHomeRecommend();    //获取首页列表数据
        void getBanner();   //获取轮播图
        void getTopGvList();    //获取头部列表数据
        void getActivityStatus();   //获取活动开启状态
    }
}
