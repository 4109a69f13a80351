/*
 * Declares presenter, view and model roles for fetching payment information by order number and an
 * int type, each with an overload that also takes a birthday string; the result is a String.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

/**
 * 支付
 */
public interface PayContract {
    interface Presenter {
        //获取支付信息
        void getPayInfo(String orderNo,int type,String birthday);

        /**
         * Same request without the birthday argument.
         */
        void getPayInfo(String orderNo,int type);
    }

    interface View extends IBaseView {
        //获取支付信息成功
        void getPayInfoSuccess(String base64Str);

        //获取支付信息失败
        void getInfoFailure(String msg);
    }

    interface Model {
        //获取支付信息
        Flowable<GeneralEntity<String>> getPayInfo(String orderNo,int type,String birthday);

        Flowable<GeneralEntity<String>> getPayInfo(String orderNo,int type);

    }
}
