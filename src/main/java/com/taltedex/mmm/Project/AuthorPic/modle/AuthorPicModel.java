/*
 * Serves the model side of the picture-info contract by passing the picture id to the API
 * interface from ApiManager and returning its Flowable unchanged.
 */
package com.taltedex.mmm.Project.AuthorPic.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.AuthorPic.contract.AuthorPicContract;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;

import io.reactivex.Flowable;

public class AuthorPicModel implements AuthorPicContract.Model {
    /**
     * Built once when each model instance is created and reused by every call.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<AuthorPicBean>> getUserPicInfo(String picId) {
        return mainApi.getUserPicInfo(picId);
    }
}
