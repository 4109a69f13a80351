/*
 * Forwards both benefit requests unchanged to the shared MainApi client, leaving threading and
 * result handling to the presenter.
 */
package com.taltedex.mmm.Project.Equity.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Equity.contract.EquityContract;
import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;

import io.reactivex.Flowable;

import java.util.List;

public class EquityModel implements EquityContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<List<EquityBean>>> getEquityList() {
        return mainApi.getEquityList();
    }

    @Override
    public Flowable<GeneralEntity<String>> addEquity(String type) {
        // The claim type string goes through as given, whether it is an activity id or the
        // claim-all value.
        return mainApi.addEquity(type);
    }
}
