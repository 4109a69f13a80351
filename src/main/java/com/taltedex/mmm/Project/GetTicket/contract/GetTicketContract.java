/*
 * Declares the three roles for redeeming a code: the presenter takes a parameter map, the model
 * returns a Flowable result, and the view receives either success or a message.
 */
package com.taltedex.mmm.Project.GetTicket.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

import java.util.Map;

public interface GetTicketContract {

    interface View extends IBaseView {
        void getSuccess();

        void failGetMsg(String msg);

    }

    interface Presenter {
        void getTicket(Map<String, String> map);
    }

    interface Model {
        Flowable<GeneralEntity<String>> getTicket(Map<String, String> map);
    }
}
