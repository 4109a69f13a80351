/*
 * Sends a problem report by passing the caller's map to MainApi and returning the resulting
 * Flowable.
 */
package com.taltedex.mmm.Project.Main.minePage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.minePage.contract.PushProblemContract;

import io.reactivex.Flowable;

import java.util.Map;

public class PushProblemModel implements PushProblemContract.Model {
    public MainApi mainApi ;

    public PushProblemModel() {
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<String>> pushProblem(Map<String, String> map) {
        // The map is sent as given; no token or extra field is added here, so the caller must put
        // in every field the request needs.
        return mainApi.pushProblem(map);
    }
}
