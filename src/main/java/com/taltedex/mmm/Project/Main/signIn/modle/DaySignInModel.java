/*
 * Implements the daily sign model by choosing between two MainApi endpoints according to pageType.
 * Favourite adds and removes are passed straight through. Each call returns a cold Flowable and
 * sets no threads; the caller picks the schedulers.
 */
package com.taltedex.mmm.Project.Main.signIn.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.signIn.contract.DaySignInContract;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;

import io.reactivex.Flowable;

/**
 * Describe:每日一签
 */

public class DaySignInModel implements DaySignInContract.Model{

    /**
     * Built once per model instance when the model is created, and shared by all three calls.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<DaySignInBean>> getSignDay(int pageType, int page, String pageSize, int tagId) {

        if (pageType == 0){//0是我的收藏，1是选签板块

            // The collected list takes no tag id; tagId only reaches the board request.
            return mainApi.getCollectSignDay(page,pageSize);

        }else {

            // Any pageType other than 0, not just 1, takes this path and sends tagId.
            return mainApi.getSignDay(page,pageSize,tagId);

        }


    }

    @Override
    public Flowable<GeneralEntity<String>> addFavSignDay(int id) {
        // Favourite add and remove differ only in which endpoint receives the id; neither result
        // is inspected here.
        return mainApi.addFavSignDay(id);
    }

    @Override
    public Flowable<GeneralEntity<String>> delFavSignDay(int id) {
        return mainApi.delFavSignDay(id);
    }

}
