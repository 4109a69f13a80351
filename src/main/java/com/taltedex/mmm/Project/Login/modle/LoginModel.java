/*
 * Forwards each LoginContract request straight to the MainApi obtained in the constructor, adding
 * no threading, mapping or error handling; callers get the Flowable unchanged and must choose
 * schedulers and subscribe themselves, as LoginPresenter does.
 */
package com.taltedex.mmm.Project.Login.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.contract.LoginContract;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;

import io.reactivex.Flowable;

public class LoginModel implements LoginContract.Model {
    public MainApi mainApi;

    public LoginModel() {
        // Resolved once per model instance, so every request from this model goes through the same
        // MainApi.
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

    @Override
    public Flowable<GeneralEntity<UserBean>> wxLogin(String code) {
        return mainApi.wxLogin(code);
    }
}
