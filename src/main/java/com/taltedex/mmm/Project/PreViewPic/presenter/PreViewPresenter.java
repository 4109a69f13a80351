/*
 * Runs favourite add and delete requests for the preview screen and reports the results to the
 * attached view. Each method takes a Flowable from MyCollectModel, subscribes on the io scheduler,
 * delivers results on the Android main thread, and ties the subscription to the view through
 * bindLifecycle. Success in either method calls favSuccess, so the view gets the same callback
 * after an add and after a delete. Any failure, default or server-side, reaches failMsg as a
 * message. mView must be attached before either method is called, because both read it while
 * building the chain.
 */
package com.taltedex.mmm.Project.PreViewPic.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.MyCollect.modle.MyCollectModel;
import com.taltedex.mmm.Project.PreViewPic.contract.PreViewContract;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PreViewPresenter extends BasePresenter<PreViewContract.View> implements PreViewContract.Presenter {

    /**
     * Created in the instance initializer, so it exists before any request method runs.
     */
    private MyCollectModel model;

    {
        model = new MyCollectModel();
    }

    @Override
    public void favTmpl(Map<String, String> params) {
        model.favTmpl(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {

                        mView.favSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        mView.failMsg(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        // The server code is dropped; only the message reaches the view.
                        mView.failMsg(message);
                    }
                });
    }

    @Override
    public void deleteFavTmpl(int id) {
        model.deleteFavTmpl(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        mView.favSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {
                        mView.failMsg(message);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {
                        mView.failMsg(message);
                    }
                });
    }
}
