/*
 * Ties the festival screen's layers together. The view receives the loaded DataBean, the presenter
 * takes a festival id, and the model returns the raw response as an RxJava Flowable.
 */
package com.taltedex.mmm.Project.festivalList.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;

import io.reactivex.Flowable;

public interface FestivalContract {

    interface View extends IBaseView {
        void getFestivalSubjectSuccess(FestivalPicListBean.DataBean dataBean);
    }

    interface Presenter {
        void getFestivalList(String festivalId);
    }

    interface Model {
        Flowable<FestivalPicListBean> getFestivalList(String festivalId);
    }
}
