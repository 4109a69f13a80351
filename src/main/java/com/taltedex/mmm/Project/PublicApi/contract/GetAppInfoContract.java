/*
 * Declares the three roles for fetching app information: a presenter starts the request, a model
 * supplies it as a Flowable of wrapped AppInfoBean, and a view receives either the bean or a
 * failure message.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;

import io.reactivex.Flowable;

/**
 * 获取app信息
 */
public interface GetAppInfoContract {
    interface Presenter {
        //获取app信息
        void getAppInfo();
    }

    interface View extends IBaseView {
        //获取app信成功
        void getInfoSuccess(AppInfoBean appInfoBean);

        //获取app信息失败
        void getInfoFailure(String msg);
    }

    interface Model {
        //获取app信息
        Flowable<GeneralEntity<AppInfoBean>> getAppInfo();
    }
}
