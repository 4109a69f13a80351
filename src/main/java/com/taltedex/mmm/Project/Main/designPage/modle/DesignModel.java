/*
 * Turns each contract call into a request on the MainApi service obtained from ApiManager, and
 * returns the resulting Flowable as is. Choosing threads and subscribing are left to the
 * presenter.
 */
package com.taltedex.mmm.Project.Main.designPage.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.designPage.contract.DesignContract;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

public class DesignModel implements DesignContract.Model {

    /**
     * One service instance per model, created when the model is constructed.
     */
    public MainApi mainApi=ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<DesignBean>> getDesign(int page,String page_size) {

        // The list request passes page and page size straight through, while copy and delete wrap
        // their id in a parameter map.
        return mainApi.getDesign(page,page_size);
    }

    @Override
    public Flowable<GeneralEntity<String>> copyDesign(int id) {
        Map<String,String> params=new HashMap<>();
        // The id is sent as a string value, so 42 becomes "42".
        params.put("id",id+"");
        return mainApi.copyDesign(params);
    }

    @Override
    public Flowable<GeneralEntity<String>> deleteDesign(int id) {
        Map<String,String> params=new HashMap<>();
        params.put("id",id+"");
        return mainApi.deleteDesign(params);
    }

    @Override
    public Flowable<GeneralEntity<UserBean>> getUserInfo() {
        return mainApi.getUserInfo();
    }
}
