/*
 * Declares presenter, view and model roles for obtaining a token from a map of request parameters;
 * the model yields a wrapped TokenBean, which the view receives on success, or else a message on
 * failure.
 */
package com.taltedex.mmm.Project.PublicApi.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 登录
 */
public interface GetTokenContract {
    interface Presenter {
        //获取token
        void getToken(Map<String, String> map);
    }

    interface View extends IBaseView {
        //获取token成功
        void getTokenSuccess(TokenBean tokenBean);

        void onFailure(String msg);

    }

    interface Model {
        //获取token
        Flowable<GeneralEntity<TokenBean>> getToken(Map<String, String> map);

    }
}
