/*
 * Loads the category list for the attached view. It takes the model's Flowable, runs the request
 * on the IO scheduler and delivers the result on the Android main thread. The stream goes through
 * the view's bindLifecycle converter, and the data of a successful response is handed to the
 * view's getClassifySuccess.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyContract;
import com.taltedex.mmm.Project.Main.classifyInfo.modle.ClassifyModel;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 分类
 */
public class ClassifyPresenter extends BasePresenter<ClassifyContract.View> implements ClassifyContract.Presenter {


    /**
     * Created in the constructor, so getClassify can be called as soon as the presenter exists.
     */
    private ClassifyModel model;

    public ClassifyPresenter() {
        model = new ClassifyModel();
    }

    @Override
    public void getClassify() {
        // mView is read when this runs, so attachView must already have been called, as the
        // fragment does before it calls getClassify.
        model.getClassify().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<GeneralEntity<List<ClassifyBean>>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<List<ClassifyBean>> classifyBeanList) {
                // Only the data field is passed on. It may be null, which getClassifySuccess in
                // the fragment checks for.
                mView.getClassifySuccess(classifyBeanList.data);
            }

            @Override
            public void handleServerFailure(Throwable throwable, String code, String msg) {

            }

            @Override
            public void handleDefaultFailure(Throwable throwable, String msg) {

            }
        });
    }

}
