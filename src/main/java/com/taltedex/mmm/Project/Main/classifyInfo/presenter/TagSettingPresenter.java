/*
 * Presenter for tag setting that loads a MyFavClassifyBean and adds one tag, moving network work
 * onto the IO scheduler and results back onto the Android main thread. Each chain is bound to the
 * view's lifecycle through mView.bindLifecycle(), so mView must be set before either method is
 * called. Only the add-tag chain overrides the failure handlers, mapping both kinds of failure to
 * the same view callback.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.TagSettingContract;
import com.taltedex.mmm.Project.Main.classifyInfo.modle.TagSettingModel;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TagSettingPresenter extends BasePresenter<TagSettingContract.View> implements TagSettingContract.Presenter{
    /**
     * Created with the presenter and used for both requests.
     */
    private TagSettingModel model =new TagSettingModel();
    @Override
    public void getMineClassify() {
        // Only success is handled here; a failed load reaches the view through no callback from
        // this class.
        model.getMineClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MyFavClassifyBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MyFavClassifyBean> it) {
                        // Passes it.data unchanged, including null if the server sent none.
                        mView.getMineClassifySuccess(it.data);
                    }
                });
    }

    @Override
    public void addMyFavTag(String tag) {
        // Each call sends one request; calling twice with the same tag sends it twice, since
        // nothing here checks for duplicates.
        model.addMyFavTag(tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> it) {
                        // The response's string payload is ignored; success alone is reported.
                        mView.addMyFavTagSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        // Covers errors that GeneralSubscriber does not class as server failures,
                        // such as transport errors.
                        mView.addMyFavTagFail();
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {
                        // The server's code and message are dropped, so the view cannot tell this
                        // apart from a default failure.
                        mView.addMyFavTagFail();
                    }
                });
    }
}
