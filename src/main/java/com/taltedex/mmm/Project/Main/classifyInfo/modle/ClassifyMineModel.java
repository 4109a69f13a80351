/*
 * Model for the mine-classify screen that forwards each call straight to MainApi and returns its
 * Flowable unchanged; no caching or mapping happens here. ClassifyMinePresenter owns one instance
 * and adds scheduling and subscription.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.modle;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyMineContract;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;

import io.reactivex.Flowable;

import java.util.List;

public class ClassifyMineModel implements ClassifyMineContract.Model{
    /**
     * Public and set when the model is constructed, through the same ApiManager.getHomeApiInstance
     * call the other models use.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    @Override
    public Flowable<GeneralEntity<List<SubjectBean>>> getSubject() {
        // Returns the API Flowable unchanged; nothing in this method subscribes to it.
        return mainApi.getSubject();
    }

    @Override
    public Flowable<GeneralEntity<MyFavClassifyBean>> getMineClassify() {
        return mainApi.getMineClassify();
    }
}
