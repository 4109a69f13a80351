/*
 * Defines the MVP roles of the benefit-list screen. The view gets the list and the outcome of a
 * claim, the presenter loads the list or claims by type, and the model returns the matching
 * Flowable requests.
 */
package com.taltedex.mmm.Project.Equity.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Query;

/**
 * @Description : 权益列表
 */
public interface EquityContract {
    interface View extends IBaseView {
        void getEquitySuccess(List<EquityBean> list);

        void addEquitySuccess();

        /**
         * Receives the message text from either failure path of a claim.
         */
        void addEquityFail(String msg);
    }

    interface Presenter {
        void getEquityList();

        void addEquity(String type);
    }

    interface Model {
        Flowable<GeneralEntity<List<EquityBean>>> getEquityList();

        /**
         * type is either an activity id as text or "all" for the claim-all button.
         */
        Flowable<GeneralEntity<String>> addEquity(@Query("type") String type);
    }
}
