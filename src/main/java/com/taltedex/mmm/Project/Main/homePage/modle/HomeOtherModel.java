/*
 * Forwards search requests to MainApi, keeping the argument order that HomeOtherContract.Model
 * declares.
 */
package com.taltedex.mmm.Project.Main.homePage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeOtherContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

public class HomeOtherModel implements HomeOtherContract.Model {

    /**
     * The API instance is obtained from ApiManager when the model is created.
     */
    public MainApi mainApi= ApiManager.getHomeApiInstance(MainApi.class);

    /**
     * Nothing is checked or defaulted here, so null or empty keyword, classId or sort strings
     * reach MainApi exactly as given.
     */
    @Override
    public Flowable<GeneralEntity<SearchBean>> getSearchData(int page, String pageSize, String keyword, String classId, String sort) {
        // Pure pass-through.
        return mainApi.getSearchData(page, pageSize, keyword, classId, sort);
    }
}
