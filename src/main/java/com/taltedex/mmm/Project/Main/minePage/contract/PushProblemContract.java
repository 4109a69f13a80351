/*
 * Sets out the model, presenter and view roles for sending a problem report built as a string map.
 */
package com.taltedex.mmm.Project.Main.minePage.contract;

import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

import java.util.Map;

public interface PushProblemContract {
    interface Model {
        /**
         * The map's keys and values become the request fields, and the result carries only a
         * string payload.
         */
        Flowable<GeneralEntity<String>> pushProblem(Map<String, String> map);
    }

    interface Presenter {
        void pushProblem(Map<String, String> map);
    }

    interface View extends IBaseView {
        void pushSuccess();

        void pushFail(String error);
    }
}
