/*
 * Runs the picture-info request for its attached view. The model's Flowable is subscribed on the
 * io scheduler and observed on the Android main thread. It is bound to the view's lifecycle, and a
 * server success is handed to the view.
 */
package com.taltedex.mmm.Project.AuthorPic.presenter;

import android.annotation.SuppressLint;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.AuthorPic.contract.AuthorPicContract;
import com.taltedex.mmm.Project.AuthorPic.modle.AuthorPicModel;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AuthorPicPresenter extends BasePresenter<AuthorPicContract.View> implements AuthorPicContract.Presenter {

    private AuthorPicModel model = new AuthorPicModel();

    @SuppressLint("CheckResult")
    @Override
    public void getUserPicInfo(String picId) {
        // mView must be attached before this call, since both the lifecycle binding and the
        // callback read it; the returned disposable is not kept, which CheckResult would otherwise
        // flag.
        model.getUserPicInfo(picId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<GeneralEntity<AuthorPicBean>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<AuthorPicBean> home) {
                // Only the data part of the wrapper reaches the view; this subscriber overrides
                // just handleServerSuccess.
                mView.successInfo(home.data);
            }
        });
    }

}
