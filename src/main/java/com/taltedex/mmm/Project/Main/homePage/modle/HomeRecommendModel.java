/*
 * Implements the three recommend-page requests by returning MainApi's Flowable for each one
 * directly. No scheduling, mapping or error handling is added here, so whoever subscribes decides
 * the threads and handles failures.
 */
package com.taltedex.mmm.Project.Main.homePage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.MainActivity.view.ActivityStatusBean;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeRecommendContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;

import io.reactivex.Flowable;

import java.util.List;

public class HomeRecommendModel implements HomeRecommendContract.Model {

    /**
     * The API instance is obtained from ApiManager when the model is constructed, and all three
     * requests share it.
     */
    public MainApi mainApi= ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<List<HomeRecommendBean>>> getHomeRecommend() {
        return mainApi.getHomeRecommend();
    }

    @Override
    public Flowable<GeneralEntity<List<BannerBean>>> getBanner() {
        return mainApi.getBanner();
    }

    /**
     * The status type comes from the MainActivity package, so changes to ActivityStatusBean affect
     * this request as well.
     */
    @Override
    public Flowable<GeneralEntity<ActivityStatusBean>> getActivityStatus() {
        return mainApi.getActivityStatus();
    }
}
