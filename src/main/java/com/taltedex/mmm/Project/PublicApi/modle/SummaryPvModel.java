/*
 * Reports a page view by handing the page code to MainApi and returning its stream untouched; no
 * scheduler is applied here.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;

import io.reactivex.Flowable;

/**
 * pv统计数据
 */
public class SummaryPvModel implements SummaryPvContract.Model {

    /**
     * Resolved from ApiManager each time a model is created.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<String>> sendSummaryPv(String pageCode) {
        return mainApi.sendSummaryPv(pageCode);
    }
}
