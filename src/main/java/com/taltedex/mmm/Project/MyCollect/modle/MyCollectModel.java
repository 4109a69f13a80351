/*
 * A thin model that forwards each favourites request to the MainApi service obtained from
 * ApiManager and returns its Flowable unchanged; threading and result handling are left to the
 * caller.
 */
package com.taltedex.mmm.Project.MyCollect.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.MyCollect.contract.MyCollectContract;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;

import io.reactivex.Flowable;

import java.util.Map;

public class MyCollectModel implements MyCollectContract.Model {
    public MainApi mainApi;

    /**
     * Fetches the service once per model, so every call on one instance uses the same MainApi.
     */
    public MyCollectModel(){
        mainApi=ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<GeneralEntity<MyCollectBean>> getMyCollect(int page, String pageSize) {
        return mainApi.getMyCollect(page,pageSize);
    }

    @Override
    public Flowable<GeneralEntity<String>> favTmpl(Map<String, String> map) {
        return mainApi.favTmpl(map);
    }

    @Override
    public Flowable<GeneralEntity<String>> deleteFavTmpl(int tplId) {
        return mainApi.deleteFavTmpl(tplId);
    }
}
