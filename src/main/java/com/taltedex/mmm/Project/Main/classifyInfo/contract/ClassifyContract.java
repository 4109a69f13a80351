/*
 * Defines the classify screen's MVP roles. The model returns the category list as a Flowable of
 * GeneralEntity, the presenter's getClassify starts the load, and the view receives the list.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ClassifyContract {

    interface Model {
        Flowable<GeneralEntity<List<ClassifyBean>>> getClassify();
    }

    interface View extends IBaseView {
        void getClassifySuccess(List<ClassifyBean> classifyBeans);
    }

    interface Presenter {
        void getClassify();
    }
}
