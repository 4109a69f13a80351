/*
 * Forwards the source type to MainApi.sourceType on an instance obtained from
 * ApiManager.getHomeApiInstance when the model is built, returning the request's Flowable
 * unchanged.
 */
package com.taltedex.mmm.Project.Flash.modle;

import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Flash.contract.FlashContract;

import io.reactivex.Flowable;

public class FlashModel implements FlashContract.Model {
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<String> sourceType(String source_type) {
        return mainApi.sourceType(source_type);
    }


}
