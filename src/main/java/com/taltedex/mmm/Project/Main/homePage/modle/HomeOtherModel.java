package com.taltedex.mmm.Project.Main.homePage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeOtherContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

public class HomeOtherModel implements HomeOtherContract.Model {

    public MainApi mainApi= ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<SearchBean>> getSearchData(int type, String categoryIds, String materialIds, String dimensionIds, String title) {
        // Pure pass-through. The fourth argument is named dimensionIds here and classifyIds in the
        // contract, and it is forwarded in the same position.
        return mainApi.getSearchData(type, categoryIds, materialIds, dimensionIds, title);
    }
}
