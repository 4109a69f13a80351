/*
 * Obtains a token by passing the caller's parameter map unchanged to MainApi.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 获取token
 */
public class GetTokenModel implements GetTokenContract.Model {

    /**
     * Fetched from ApiManager when the model is built; public and not final, so it can be swapped
     * afterwards.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    //获取token
    @Override
    public Flowable<GeneralEntity<TokenBean>> getToken(Map<String, String> map) {
        return mainApi.getToken(map);
    }
}
