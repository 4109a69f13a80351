/*
 * Declares the view, model and presenter roles for the mine-classify screen. Each model method
 * returns a Flowable of a GeneralEntity wrapper, and ClassifyMinePresenter subscribes to it and
 * hands only the unwrapped payload to the matching view success callback.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;

import io.reactivex.Flowable;

import java.util.List;

public interface ClassifyMineContract {
    /**
     * Callbacks receive only the data payload, never the GeneralEntity wrapper.
     */
    interface View extends IBaseView{
        void getMineClassifySuccess(MyFavClassifyBean classifyBean);
        void getSubjectSuccess(List<SubjectBean> subjectBeans);
    }
    interface Model{
        Flowable<GeneralEntity<MyFavClassifyBean>> getMineClassify();
        Flowable<GeneralEntity<List<SubjectBean>>> getSubject();
    }
    /**
     * Methods return nothing; results arrive through the View callbacks.
     */
    interface Presenter{
        void getMineClassify();
        void getSubject();

    }
}
