/*
 * Supplies app information by delegating straight to the MainApi that ApiManager returns.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetAppInfoContract;

import io.reactivex.Flowable;

/**
 * 获取app信息
 */
public class GetAppInfoModel implements GetAppInfoContract.Model {

    /**
     * Fetched once for each model instance when it is built; public and not final, so callers can
     * replace it.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<AppInfoBean>> getAppInfo() {
        return mainApi.getAppInfo();
    }
}
