/*
 * Forwards each sign-in request to the MainApi endpoints, reading the token from App at call time,
 * so every request uses the current token rather than one stored in the model.
 */
package com.taltedex.mmm.Project.SignIn.modle;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.SignIn.contract.SignInContract;
import com.taltedex.mmm.Project.SignIn.view.bean.SignInBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

public class SignInModel implements SignInContract.Model {
    public MainApi mainApi;

    public SignInModel() {
        // The API client is fetched once per model instance, and both requests reuse it.
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<SummaryBean> getSummary() {
        return mainApi.getSummary(App.getToken());
    }

    @Override
    public Flowable<SignInBean> signIn() {
        return mainApi.signIn(App.getToken());
    }
}
