/*
 * Asks GetAppInfoModel for the app info and hands the outcome to the attached view: the data on
 * success, or only the description text for either kind of failure.
 */
package com.taltedex.mmm.Project.PublicApi;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;
import com.taltedex.mmm.Project.PublicApi.contract.GetAppInfoContract;
import com.taltedex.mmm.Project.PublicApi.modle.GetAppInfoModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GetAppInfoPresenter extends BasePresenter<GetAppInfoContract.View> implements GetAppInfoContract.Presenter {
    private GetAppInfoModel model = new GetAppInfoModel();

    @Override
    public void getAppInfo() {
        // The request runs on the io scheduler and results arrive on the main thread. The view's
        // bindLifecycle converter ties the subscription to the view, so mView must be attached
        // before this is called.
        model.getAppInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<AppInfoBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<AppInfoBean> entity) {
                        mView.getInfoSuccess(entity.data);
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String desc) {
                        mView.getInfoFailure(desc);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String desc) {
                        // The server error code is dropped here, and the view only sees desc.
                        mView.getInfoFailure(desc);
                    }
                });

    }
}
