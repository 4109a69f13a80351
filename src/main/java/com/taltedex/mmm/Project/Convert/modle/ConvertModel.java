/*
 * Builds the two network requests for the exchange page. It uses a MainApi instance obtained when
 * the model is constructed and passes App.getToken(), read at each call, so the current token is
 * sent.
 */
package com.taltedex.mmm.Project.Convert.modle;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Convert.contract.ConvertContract;
import com.taltedex.mmm.Project.Convert.view.bean.ConverBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

public class ConvertModel implements ConvertContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<SummaryBean> getSummary() {
        return mainApi.getSummary(App.getToken());
    }

    @Override
    public Flowable<ConverBean> takeGift(String giftId) {
        return mainApi.takeGift(App.getToken(), giftId);
    }
}
