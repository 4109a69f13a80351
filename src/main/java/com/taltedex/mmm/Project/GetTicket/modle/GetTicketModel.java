/*
 * Fetches the redeem result over the network. The constructor gets a MainApi once from ApiManager,
 * and each getTicket call passes the caller's map straight to it and returns its Flowable.
 */
package com.taltedex.mmm.Project.GetTicket.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.GetTicket.contract.GetTicketContract;

import io.reactivex.Flowable;

import java.util.Map;

public class GetTicketModel implements GetTicketContract.Model {
    public MainApi mainApi;

    public GetTicketModel() {
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<String>> getTicket(Map<String, String> map) {
        return mainApi.getTicket(map);
    }
}
