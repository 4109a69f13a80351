/*
 * Defines the card screen's three roles: a model that returns the card request as a Flowable, a
 * presenter that starts it from a parameter map, and a view that receives the card data or a
 * failure message.
 */
package com.taltedex.mmm.Project.MyCard.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.MyCard.view.CardBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface MyCardContract {
    interface View extends IBaseView{

        void getSuccess(CardBean bean);

        void failGetMsg(String msg);

    }

    interface Model{

        Flowable<GeneralEntity<CardBean>> getMyCard(Map<String, String> map);
    }

    interface Presenter{

        void getMyCard(Map<String, String> map);

    }

}
