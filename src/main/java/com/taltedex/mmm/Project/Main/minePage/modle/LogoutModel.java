/*
 * Turns each account deletion step into a MainApi call and adds the current user token to it. The
 * presenter subscribes to the returned Flowables; this class keeps no state beyond the API
 * instance.
 */
package com.taltedex.mmm.Project.Main.minePage.modle;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.minePage.bean.CheckBean;
import com.taltedex.mmm.Project.Main.minePage.contract.LogoutContract;

import io.reactivex.Flowable;

public class LogoutModel implements LogoutContract.Model {

    public MainApi mainApi;

    public LogoutModel() {
        // The API instance is built once per model, while the token is read on each call, so a
        // token that changes after construction is still picked up.
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<CheckBean>> getcheck() {
        return mainApi.check(App.getToken());
    }

    @Override
    public Flowable<GeneralEntity<String>> send_code() {
        return mainApi.send_code(App.getToken());
    }

    @Override
    public Flowable<GeneralEntity<String>> del_account(String code, String txt) {
        return mainApi.del_account(App.getToken(),code,txt);
    }
}
