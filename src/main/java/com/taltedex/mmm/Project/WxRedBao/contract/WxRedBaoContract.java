/*
 * Defines the roles for the red-bao cover screen. Model exposes the info and claim requests as
 * Flowables that take a parameter map, and Presenter starts them. View gets the DataBean of each
 * response, or a message string on failure.
 */
package com.taltedex.mmm.Project.WxRedBao.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoCardBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoInfoBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface WxRedBaoContract {

    interface Model {
        //获取红包封面
        Flowable<RedBaoInfoBean> getRedBaoInfo(Map<String, String> map);

        //领取红包封面
        Flowable<RedBaoCardBean> getRedBao(Map<String, String> map);

    }

    interface View extends IBaseView {
        void getInfoSuccess(RedBaoInfoBean.DataBean bean);
        void getCardSuccess(RedBaoCardBean.DataBean bean);
        /**
         * Shared by both requests, so the view cannot tell which one failed.
         */
        void failGetMsg(String msg);
    }

    interface Presenter {
        void getRedBaoInfo(Map<String, String> map);
        void getRedBao(Map<String, String> map);

    }

}
