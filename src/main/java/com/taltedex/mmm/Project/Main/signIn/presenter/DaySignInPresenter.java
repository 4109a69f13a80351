/*
 * Connects DaySignInContract.View to DaySignInModel. Each request runs on an IO thread and its
 * result is delivered on the Android main thread. Results then pass through the view's
 * bindLifecycle converter before they reach a GeneralSubscriber. Server successes go to the
 * matching View success method. Server errors and other failures are handled together: failDesign
 * for page loads and failCollect for favourite changes. mView must be attached before any method
 * is called, because it is read while the chain is built.
 */
package com.taltedex.mmm.Project.Main.signIn.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.signIn.contract.DaySignInContract;
import com.taltedex.mmm.Project.Main.signIn.modle.DaySignInModel;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Describe:每日一签
 */

public class DaySignInPresenter extends BasePresenter<DaySignInContract.View> implements DaySignInContract.Presenter{

    /**
     * Created with the presenter, so every request from one presenter goes through the same model
     * and its API instance.
     */
    private DaySignInModel model = new DaySignInModel();

    @Override
    public void getSignDay(int pageType, int page, String pageSize, int tagId) {
        
        // subscribeOn moves the network call off the main thread. observeOn brings the callbacks
        // back to the main thread so they can touch views. bindLifecycle ties the subscription to
        // the view's lifecycle converter.
        model.getSignDay(pageType, page, pageSize, tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<DaySignInBean>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<DaySignInBean> bean) {

                        // Passes only the payload on; any other fields of the response envelope
                        // are dropped here.
                        mView.successDesign(bean.data);

                    }

                    @Override
                    public void handleDefaultFailure(Throwable error, String msg) {
                        // Default and server failures lead to the same callback, and both messages
                        // are discarded.
                        mView.failDesign();
                    }

                    @Override
                    public void handleServerFailure(Throwable error, String code, String msg) {
                        mView.failDesign();
                    }
                });


    }

    @Override
    public void addFavSignDay(int id) {
        model.addFavSignDay(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {

                        // Only the exact string "true" counts as collected. Any other payload,
                        // such as "false", is passed to failCollect as if it were an error
                        // message.
                        if (stringGeneralEntity.data.equals("true")){

                            // id is the method parameter captured by this anonymous class, so the
                            // view learns which item was added.
                            mView.successCollect(id);

                        }else {

                            mView.failCollect(stringGeneralEntity.data);

                        }


                    }

                    @Override
                    public void handleDefaultFailure(Throwable error, String msg) {
                        mView.failCollect(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable error, String code, String msg) {
                        mView.failCollect(msg);
                    }
                });

    }

    @Override
    public void delFavSignDay(int id) {
        model.delFavSignDay(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {

                        // Unlike add, the payload is not checked; any server success counts as
                        // removed.
                        mView.successDelCollect(id);

                    }

                    @Override
                    public void handleDefaultFailure(Throwable error, String msg) {
                        // Reuses the add-failure callback, so a failed removal and a failed add
                        // look the same to the view.
                        mView.failCollect(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable error, String code, String msg) {
                        mView.failCollect(msg);
                    }
                });
    }



}
