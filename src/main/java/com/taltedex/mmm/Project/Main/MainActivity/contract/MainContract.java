/*
 * Declares the three layers for the main screen: Model returns raw Flowable requests, Presenter
 * starts them, and View receives the results, which are either privacy-time data or the outcome of
 * the card VIP request, with a message on failure.
 */
package com.taltedex.mmm.Project.Main.MainActivity.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.GetCardVipBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.PrivacyTimeBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface MainContract {
    interface View extends IBaseView {
        void successCode(PrivacyTimeBean bean);

        void successGetCardVip();

        void failGetCardVip(String message);

    }

    /**
     * 处理对象的业务逻辑
     * 请求后台，获取数据
     */
    interface Presenter {
        void getPrivacyTime();

        void getCardVip(Map<String, String> map);
    }

    interface Model {
        Flowable<GeneralEntity<PrivacyTimeBean>> getPrivacyTime();

        Flowable<GetCardVipBean> getCardVip(Map<String, String> map);
    }
}
