/*
 * Fetches payment information by forwarding each overload to the MainApi method of the same shape.
 */
package com.taltedex.mmm.Project.PublicApi.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.PublicApi.contract.PayContract;

import io.reactivex.Flowable;

/**
 * 支付
 */
public class PayModel implements PayContract.Model {

    /**
     * Resolved from ApiManager at construction; public and not final.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<String>> getPayInfo(String orderNo, int type, String birthday) {
        return mainApi.getPayInfo(orderNo,type,birthday);
    }

    @Override
    public Flowable<GeneralEntity<String>> getPayInfo(String orderNo, int type) {
        // Calls the two-argument API method; no birthday value is sent or substituted.
        return mainApi.getPayInfo(orderNo,type);
    }

}
