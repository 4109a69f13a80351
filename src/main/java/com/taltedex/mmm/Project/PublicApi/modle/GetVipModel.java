/*
 * Forwards the VIP request to the MainApi obtained from ApiManager and returns the Flowable
 * unchanged, so the presenter chooses the threads and the subscription. Each instance calls
 * ApiManager.getHomeApiInstance when it is created.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.Bean.TakeVipBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetVipContract;

import io.reactivex.Flowable;

public class GetVipModel implements GetVipContract.Model {

    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<TakeVipBean>> takeVip() {
        return mainApi.takeVip();
    }

}
