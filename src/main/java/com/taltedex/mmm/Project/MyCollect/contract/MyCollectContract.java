/*
 * Defines the three roles of the favourites screen: the model returns server calls as Flowable
 * streams of GeneralEntity, the presenter forwards the view's requests, and the view receives list
 * results, toggles and error messages.
 */
package com.taltedex.mmm.Project.MyCollect.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;

import io.reactivex.Flowable;

import java.util.Map;

public interface MyCollectContract {

    interface Model {

        Flowable<GeneralEntity<MyCollectBean>> getMyCollect(int page, String pageSize);

        Flowable<GeneralEntity<String>> favTmpl(Map<String, String> map);

        Flowable<GeneralEntity<String>> deleteFavTmpl(int tplId);
    }

    interface View extends IBaseView {

        void getMyCollectSuccess(MyCollectBean bean);

        void getMyCollectFail(String msg);

        /**
         * Used for both adding and removing a favourite, carrying the list position of the
         * affected item.
         */
        void favSuccess(int position);

        void failMsg(String msg);

    }

    interface Presenter {

        void getMyCollect(int page, String pageSize);

        void favTmpl(Map<String, String> map,int position);

        void deleteFavTmpl(int tplId,int position);
    }
}
