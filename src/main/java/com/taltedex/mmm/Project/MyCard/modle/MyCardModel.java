/*
 * Forwards the parameter map unchanged to the MainApi instance obtained from ApiManager and
 * returns its Flowable. No scheduling happens here; the presenter chooses the threads.
 */
package com.taltedex.mmm.Project.MyCard.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.MyCard.contract.MyCardContract;
import com.taltedex.mmm.Project.MyCard.view.CardBean;

import io.reactivex.Flowable;

import java.util.Map;

public class MyCardModel implements MyCardContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<CardBean>> getMyCard(Map<String, String> map) {
        return mainApi.getMyCard(map);
    }
}
