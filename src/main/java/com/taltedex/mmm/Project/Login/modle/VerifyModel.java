/*
 * Mirrors LoginModel for the two VerifyContract requests, passing phone and code through to
 * MainApi unchanged and returning its Flowable without choosing threads or subscribing, so
 * scheduling and subscription stay with the caller.
 */
package com.taltedex.mmm.Project.Login.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.contract.VerifyContract;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.Flowable;

public class VerifyModel implements VerifyContract.Model {
    public MainApi mainApi;

    public VerifyModel() {
        // Resolved once when the model is constructed and shared by both requests.
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<String>> sendCode(String phone) {
        return mainApi.sendCode(phone);
    }

    @Override
    public Flowable<GeneralEntity<UserBean>> phoneLogin(String phone, String code) {
        return mainApi.phoneLogin(phone, code);
    }
}
