/*
 * Presenter for the mine-classify screen that turns view requests into model calls and model
 * responses into view callbacks. Each method builds a chain that subscribes on the IO scheduler,
 * delivers on the Android main thread, binds to the view's lifecycle, and on server success passes
 * the response's data field to the view. It overrides only the success handler, so failures get
 * only whatever GeneralSubscriber does by default.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyMineContract;
import com.taltedex.mmm.Project.Main.classifyInfo.modle.ClassifyMineModel;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ClassifyMinePresenter extends BasePresenter<ClassifyMineContract.View> implements ClassifyMineContract.Presenter{
    /**
     * Created with the presenter and used for every request it makes.
     */
    private ClassifyMineModel model = new ClassifyMineModel();
    @Override
    public void getSubject() {
        // mView must already be set when this runs, because bindLifecycle is called on it while
        // the chain is built, before any network work.
        model.getSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<SubjectBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<SubjectBean>> it) {
                        // Passes it.data exactly as received, so an empty or null list reaches the
                        // view unchanged.
                        mView.getSubjectSuccess(it.data);
                    }
                });
    }

    @Override
    public void getMineClassify() {
        // Same chain as getSubject; two calls in a row start two independent requests, and neither
        // cancels the other.
        model.getMineClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<MyFavClassifyBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<MyFavClassifyBean> it) {
                        // Runs on the main thread because of observeOn, so the view may update
                        // widgets directly.
                        mView.getMineClassifySuccess(it.data);
                    }
                });
    }
}
