/*
 * Declares the view, model and presenter roles for adding a template to favourites and removing
 * it. The model returns Flowables of GeneralEntity<String>, the presenter subscribes to them, and
 * the view receives either a success callback or a failure message.
 */
package com.taltedex.mmm.Project.PreViewPic.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

import java.util.Map;

public interface PreViewContract {
    interface View extends IBaseView {
        public void favSuccess();

        void failMsg(String message);
    }

    interface Model {
        Flowable<GeneralEntity<String>> favTmpl(Map<String, String> params);

        public Flowable<GeneralEntity<String>> deleteFavTmpl(int id);
    }

    interface Presenter {
        void favTmpl(Map<String, String> params);

        public void deleteFavTmpl(int id);
    }
}
