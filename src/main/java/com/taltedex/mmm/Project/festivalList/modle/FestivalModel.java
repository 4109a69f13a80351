/*
 * Passes the festival id straight to MainApi.getFestivalList and returns its Flowable unchanged.
 * The result is the full FestivalPicListBean, not the DataBean that the view receives.
 */
package com.taltedex.mmm.Project.festivalList.modle;

import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;
import com.taltedex.mmm.Project.festivalList.contract.FestivalContract;

import io.reactivex.Flowable;

public class FestivalModel implements FestivalContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    @Override
    public Flowable<FestivalPicListBean> getFestivalList(String festivalId) {
        return mainApi.getFestivalList(festivalId);

    }
}
