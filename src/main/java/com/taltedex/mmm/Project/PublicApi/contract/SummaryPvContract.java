/*
 * Declares roles for reporting a page view by page code; the model returns a wrapped String, and
 * the view declares no callbacks, so no result reaches it through this contract.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

/**
 * pv统计数据
 */
public interface SummaryPvContract {
    interface Presenter {
        //PV统计数据
        void sendSummaryPv(String pageCode);
    }

    interface View extends IBaseView {

    }

    interface Model {
        //PV统计数据
        Flowable<GeneralEntity<String>> sendSummaryPv(String pageCode);

    }
}
