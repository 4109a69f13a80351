/*
 * Forwards the limit-time request to MainApi and returns the Flowable without subscribing, so the
 * presenter owns threading. Each instance fetches its MainApi from ApiManager when it is
 * constructed.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.contract.SendLimitTimeContract;

import io.reactivex.Flowable;

public class SendLimitTimeModel implements SendLimitTimeContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<String>> sendLimitTime() {
        return mainApi.sendLimitTime();
    }

}
