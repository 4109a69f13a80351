/*
 * Pairs a list of RecommendTabBean items with a list of SearchBean.ListBean entries so that both
 * can be handed around as one object.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import java.util.List;

public class ClassifyTemplateAllBean {

    private List<RecommendTabBean> beans;
    private List<SearchBean.ListBean> list;

    /**
     * Stores both list references exactly as given; neither argument is checked for null.
     */
    public ClassifyTemplateAllBean(List<RecommendTabBean> beans, List<SearchBean.ListBean> list) {
        this.beans = beans;
        this.list = list;
    }

    public List<RecommendTabBean> getBeans() {
        return beans;
    }

    public void setBeans(List<RecommendTabBean> beans) {
        this.beans = beans;
    }

    public List<SearchBean.ListBean> getList() {
        return list;
    }

    public void setList(List<SearchBean.ListBean> list) {
        this.list = list;
    }
}
