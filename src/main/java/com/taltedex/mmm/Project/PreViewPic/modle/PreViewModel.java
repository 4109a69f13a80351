/*
 * Implements the preview model by passing favourite add and delete requests straight to MainApi
 * and returning its Flowables unsubscribed, so threading and subscription are left to the caller.
 */
package com.taltedex.mmm.Project.PreViewPic.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PreViewPic.contract.PreViewContract;

import io.reactivex.Flowable;

import java.util.Map;

public class PreViewModel implements PreViewContract.Model {
    public MainApi mainApi;

    {
        // The instance initializer gets the API client from ApiManager at construction, before any
        // request method can run.
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }


    @Override
    public Flowable<GeneralEntity<String>> favTmpl(Map<String, String> params) {
        return mainApi.favTmpl(params);
    }

    @Override
    public Flowable<GeneralEntity<String>> deleteFavTmpl(int id) {
        return mainApi.deleteFavTmpl(id);
    }
}
