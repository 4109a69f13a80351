/*
 * Presenter for the classify-template screen that loads template tabs and pages of search results
 * and delivers each unwrapped payload to the view on the main thread. Both chains subscribe on the
 * IO scheduler, observe on the Android main thread and are bound to the view's lifecycle through
 * mView.bindLifecycle(). Both failure handlers are overridden with empty bodies, so when a request
 * fails the view gets no callback at all.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.presenter;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyTemplateContract;
import com.taltedex.mmm.Project.Main.classifyInfo.modle.ClassifyTemplateModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClassifyTemplatePresenter extends BasePresenter<ClassifyTemplateContract.View> implements ClassifyTemplateContract.Presenter{
    /**
     * One model per presenter, created with it.
     */
    private ClassifyTemplateModel model=new ClassifyTemplateModel();
    @Override
    public void getClassifyTemplate() {
        // Requires mView to be set, because bindLifecycle is called on it while the chain is
        // built.
        model.getClassifyTemplate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<RecommendTabBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<RecommendTabBean>> it) {
                        // Only the list in it.data is passed on; the rest of the GeneralEntity is
                        // dropped.
                        mView.getTemplateTabSuccess(it.data);
                    }

                    // An empty override replaces GeneralSubscriber's own version of this method,
                    // so a request error gives neither a view callback nor that default handling.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {

                    }

                    // Likewise empty: the server's code and message are discarded and the view is
                    // not told.
                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {

                    }
                });
    }

    @Override
    public void getSearchData(int page, String pageSize, String classId) {
        // Arguments go through unchanged; the model itself adds empty strings for the other two
        // search parameters.
        model.getSearchData(page,pageSize,classId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<SearchBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<SearchBean> it) {
                        // Each call delivers one page; combining pages, for example appending page
                        // 2 after page 1, is up to the view.
                        mView.getSearchDataSuccess(it.data);
                    }

                    // Empty on purpose or not, this means a failed page load leaves the view
                    // waiting with no callback.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {

                    }

                    // Server-side failures are dropped the same way as the default ones.
                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {

                    }
                });
    }
}
