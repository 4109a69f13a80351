/*
 * Model for the classify-template screen that forwards to MainApi without transforming results.
 * Search requests fix two of the five API arguments, so callers can narrow results only by page,
 * page size and class id.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.modle;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyTemplateContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

import java.util.List;

public class ClassifyTemplateModel implements ClassifyTemplateContract.Model{
    /**
     * Public and set at construction from ApiManager.getHomeApiInstance, the same call used by the
     * sibling models.
     */
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    @Override
    public Flowable<GeneralEntity<List<RecommendTabBean>>> getClassifyTemplate() {
        // Returned as is; ClassifyTemplatePresenter adds threading and the subscriber.
        return mainApi.getClassifyTemplate();
    }

    @Override
    public Flowable<GeneralEntity<SearchBean>> getSearchData(int page, String pageSize, String classId) {
        // Only page, pageSize and classId come from the caller. The keyword and sort arguments
        // are always empty strings.
        return mainApi.getSearchData(page,pageSize,"",classId,"");
    }
}
