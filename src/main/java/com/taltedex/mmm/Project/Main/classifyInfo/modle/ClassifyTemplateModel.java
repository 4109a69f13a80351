package com.taltedex.mmm.Project.Main.classifyInfo.modle;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyTemplateContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Adapts the contract's three-argument search to MainApi's five-argument call.
 */
public class ClassifyTemplateModel implements ClassifyTemplateContract.Model{
    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    @Override
    public Flowable<GeneralEntity<List<RecommendTabBean>>> getClassifyTemplate() {
        return mainApi.getClassifyTemplate();
    }

    @Override
    public Flowable<GeneralEntity<SearchBean>> getSearchData(int index, String orderby, String tag) {
        // Only index, orderby and tag come from the caller. The second-to-last and last arguments
        // are always empty strings.
        return mainApi.getSearchData(index,orderby,"",tag,"");
    }
}
