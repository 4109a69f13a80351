/*
 * Declares the MVP pieces for reporting an install source type: the model returns the server reply
 * as a Flowable string, and the presenter starts the request.
 */
package com.taltedex.mmm.Project.Flash.contract;

import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

import retrofit2.http.Query;

public interface FlashContract {
    interface View extends IBaseView {

    }

    interface Model {
        Flowable<String> sourceType(@Query("source_type") String sourceType);
    }

    interface Presenter {
        void sourceType(String sourceType);
    }
}
