/*
 * Supplies the home tab request by handing it to the MainApi service obtained from ApiManager.
 */
package com.taltedex.mmm.Project.Main.homePage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;

import io.reactivex.Flowable;

import java.util.List;

public class HomeModel implements HomeContract.Model {

    /**
     * Fetched from ApiManager when the model is constructed.
     */
    public MainApi mainApi= ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<List<HomeTabBean>>> getHomeTab() {
        // The fixed argument 0 is passed unchanged on every call; the caller cannot choose it.
        return mainApi.getHomeTab(0);
    }
}
