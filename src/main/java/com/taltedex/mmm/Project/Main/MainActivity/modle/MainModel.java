/*
 * Data layer for the main screen. It forwards each call straight to a MainApi instance obtained
 * once in the constructor from ApiManager.getPluseApiInstance.
 */
package com.taltedex.mmm.Project.Main.MainActivity.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.MainActivity.contract.MainContract;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.GetCardVipBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.PrivacyTimeBean;

import io.reactivex.Flowable;

import java.util.Map;

public class MainModel implements MainContract.Model {

    public MainApi mainApi;

    public MainModel() {
        mainApi = ApiManager.getPluseApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<PrivacyTimeBean>> getPrivacyTime() {
        return mainApi.getPrivacyTime();
    }

    @Override
    public Flowable<GetCardVipBean> getCardVip(Map<String, String> options) {
        // The options map goes to the API unchanged. Threading is left to the caller, as
        // MainPresenter does.
        return mainApi.getCardVip(options);
    }
}
