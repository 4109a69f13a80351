package com.taltedex.mmm.Project.Main.homePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeContract;
import com.taltedex.mmm.Project.Main.homePage.modle.HomeModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    private HomeModel model = new HomeModel();

    @Override
    public void getHomeTab() {
        // Fetches the category tabs off the main thread and hands the list to the view on the main
        // thread, tied to the view's lifecycle. A failure is shown to the user; no tabs are built.
        model.getHomeTab().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<HomeTabBean>>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<List<HomeTabBean>> generalEntity) {
                mView.getHomeTabSuccess(generalEntity.data);
            }

            @Override
            public void handleServerFailure(Throwable e, String code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void handleDefaultFailure(Throwable e, String msg) {
                mView.showToast(msg);
            }
        });
    }
}
