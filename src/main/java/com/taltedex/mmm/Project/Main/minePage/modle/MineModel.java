/*
 * Turns the profile page's user info and summary requests into MainApi calls and hands back their
 * Flowables unchanged.
 */
package com.taltedex.mmm.Project.Main.minePage.modle;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.minePage.contract.MineContract;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

public class MineModel implements MineContract.Model {
    public MainApi mainApi;

    public MineModel() {
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<UserBean>> getUserInfo() {
        // Only the summary request passes App.getToken(); the user info call is sent without a
        // token argument.
        return mainApi.getUserInfo();
    }

    @Override
    public Flowable<SummaryBean> getSummary() {
        return mainApi.getSummary(App.getToken());
    }
}
