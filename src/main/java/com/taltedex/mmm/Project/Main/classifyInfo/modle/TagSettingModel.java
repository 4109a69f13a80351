/*
 * Model for tag setting that returns MainApi's Flowables unchanged for loading a MyFavClassifyBean
 * and for adding one tag.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.TagSettingContract;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;

import io.reactivex.Flowable;

public class TagSettingModel implements TagSettingContract.Model{
    /**
     * Public and set at construction from ApiManager.getHomeApiInstance.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    @Override
    public Flowable<GeneralEntity<MyFavClassifyBean>> getMineClassify() {
        return mainApi.getMineClassify();
    }

    @Override
    public Flowable<GeneralEntity<String>> addMyFavTag(String tag) {
        // The tag string is passed through unchecked, so null or empty tags reach the API as
        // given.
        return mainApi.addMyFavTag(tag);
    }
}
