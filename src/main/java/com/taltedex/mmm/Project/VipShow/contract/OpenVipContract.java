/*
 * Defines the three roles of the open-VIP screen. The Model returns a Flowable of price plans
 * wrapped in GeneralEntity, the Presenter's getPriceBean starts loading, and the View receives the
 * finished list through getPriceSuccess.
 */
package com.taltedex.mmm.Project.VipShow.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;

import io.reactivex.Flowable;

import java.util.List;

/********
 ********** Describe：开通VIPMVPContract
 ************/
public interface OpenVipContract {

    interface View extends IBaseView {
        void getPriceSuccess(List<VipPriceBean> listBeans);
    }


    interface Presenter {
        void getPriceBean();
    }

    interface Model {
        Flowable<GeneralEntity<List<VipPriceBean>>> getPriceBean();
    }
}
