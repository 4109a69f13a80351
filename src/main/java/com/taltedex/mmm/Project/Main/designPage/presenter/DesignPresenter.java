/*
 * Builds each request from the model the same way: it runs on the IO scheduler, delivers on the
 * Android main thread, and is bound to the view's lifecycle before it is subscribed. Each
 * GeneralSubscriber turns the outcome into one View callback. List data goes to
 * successDesign(DesignBean), copy and delete successes go to successDesign with codes 1 and 2, and
 * failures go to failDesign or failMsg. mView is read while the chain is built, so the fragment
 * attaches the view before it asks for anything.
 */
package com.taltedex.mmm.Project.Main.designPage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.designPage.contract.DesignContract;
import com.taltedex.mmm.Project.Main.designPage.modle.DesignModel;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DesignPresenter extends BasePresenter<DesignContract.View> implements DesignContract.Presenter {

    /**
     * The model is created with the presenter, so each new presenter gets its own API service
     * reference.
     */
    private DesignModel model=new DesignModel();

    @Override
    public void getDesign(int page,String page_size) {
        // subscribeOn keeps the network call off the main thread, and observeOn lets the callbacks
        // below touch views directly.
        model.getDesign(page, page_size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<DesignBean>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<DesignBean> designBeanGeneralEntity) {
                        // Only the envelope's data part reaches the view; the total and items are
                        // read from it there.
                        mView.successDesign(designBeanGeneralEntity.data);
                    }

                    // Server failures come here too, with the server's message.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.failDesign(msg);
                    }
                });
    }

    @Override
    public void copyDesign(int id) {
        model.copyDesign(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        // Code 1 makes the fragment reload from page 1.
                        mView.successDesign(1);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.failMsg(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        mView.failMsg(msg);
                    }
                });
    }

    @Override
    public void deleteDesign(int id) {
        model.deleteDesign(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {

                    @Override
                    public void handleServerSuccess(GeneralEntity<String> stringGeneralEntity) {
                        // Code 2 makes the fragment remove the row whose position it saved before
                        // the request.
                        mView.successDesign(2);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.failMsg(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        mView.failMsg(msg);
                    }
                });
    }

    @Override
    public void getUserInfo() {
        model.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserBean> userBeanGeneralEntity) {
                        mView.getUserInfoSuccess(userBeanGeneralEntity.data);
                    }

                    // Failures here produce no callback, so the VIP banner keeps whatever
                    // visibility it already had.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                    }
                });
    }
}
