/*
 * Sends the install source type to the server through FlashModel. The request runs on the io
 * scheduler and its results are delivered on the Android main thread. The view's bindLifecycle
 * ties the subscription to that view's lifecycle, and the outcome goes to GeneralSubscriber's
 * three handlers.
 */
package com.taltedex.mmm.Project.Flash.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Flash.contract.FlashContract;
import com.taltedex.mmm.Project.Flash.modle.FlashModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlashPresenter extends BasePresenter<FlashContract.View> implements FlashContract.Presenter {

    private FlashModel model = new FlashModel();
    private FlashContract.View view;

    /**
     * The view must be non-null before sourceType is called, because every request uses its
     * bindLifecycle.
     */
    public FlashPresenter(FlashContract.View view) {
        this.view = view;

    }

    @Override
    public void sourceType(String sourceType) {
        model.sourceType(sourceType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(view.bindLifecycle()).subscribe(new GeneralSubscriber<String>() {
            @Override
            public void handleServerSuccess(String s) {

            }

            @Override
            public void handleServerFailure(Throwable e, String code, String message) {
            }

            @Override
            public void handleDefaultFailure(Throwable e, String message) {
            }
        });
    }
}
