/*
 * Supplies search data by forwarding to MainApi and returning each stream without any scheduling.
 */
package com.taltedex.mmm.Project.Search.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Search.contract.SearchContract;

import io.reactivex.Flowable;

import java.util.List;

public class SearchModel implements SearchContract.Model {

    /**
     * Resolved from ApiManager when the model is built.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<List<HomeTabBean>>> getHomeTab() {
        // Always sends the fixed argument 1; callers cannot choose another value.
        return mainApi.getHomeTab(1);
    }

    @Override
    public Flowable<GeneralEntity<List<String>>> getSearchHot() {
        return mainApi.getSearchHot();
    }
}
