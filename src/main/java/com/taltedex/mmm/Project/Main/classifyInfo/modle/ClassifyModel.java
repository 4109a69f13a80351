/*
 * Supplies the category list to the presenter by returning the Flowable from the API client's
 * getClassify call, adding no caching or threading of its own.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyContract;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 分类
 */
public class ClassifyModel implements ClassifyContract.Model {


    /**
     * The client is fetched when each model instance is created, and every call goes through it.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<GeneralEntity<List<ClassifyBean>>> getClassify() {
        return mainApi.getClassify();
    }
}
