/*
 * Splits gift exchange into MVP roles. The Model returns Flowables for the summary and exchange
 * calls, the Presenter subscribes to them, and the View receives either the summary data or the
 * exchange outcome message.
 */
package com.taltedex.mmm.Project.Convert.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Convert.view.bean.ConverBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.Flowable;

/**
 * 积分兑换：积分与礼品来自签到汇总，兑换走 takeGift（原始返回 {stat,msg}）。
 */
public interface ConvertContract {
    interface View extends IBaseView {
        void getSummarySuccess(SummaryBean.DataBean bean);

        void takeGiftSuccess(String msg);

        void takeGiftFail(String msg);
    }

    interface Presenter {
        void getSummary();

        void takeGift(String giftId);
    }

    interface Model {
        Flowable<SummaryBean> getSummary();

        Flowable<ConverBean> takeGift(String giftId);
    }
}
