/*
 * Loads the profile and the sign-in summary for the mine page from MineModel and hands each result
 * to MineContract.View. Both requests run on the IO scheduler, are observed on the main thread and
 * are bound through bindLifecycle, so mView must be attached first. Only success reaches the view:
 * both failure overrides are empty, so on error the page keeps what it already shows.
 */
package com.taltedex.mmm.Project.Main.minePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.minePage.contract.MineContract;
import com.taltedex.mmm.Project.Main.minePage.modle.MineModel;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends BasePresenter<MineContract.View> implements MineContract.Presenter {

    /**
     * Created with the presenter and shared by both requests.
     */
    private MineModel model = new MineModel();

    @Override
    public void getUserInfo() {
        // The UserBean is unwrapped from the generic entity's data field.
        model.getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<UserBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<UserBean> entity) {
                        mView.getUserInfoSuccess(entity.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {

                    }
                });
    }

    @Override
    public void getSummary() {
        // Unlike getUserInfo, this response is typed as SummaryBean itself, so its payload is read
        // with getData() instead of a wrapper's data field.
        model.getSummary().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<SummaryBean>() {
                    @Override
                    public void handleServerSuccess(SummaryBean bean) {
                        mView.getSummarySuccess(bean.getData());
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String message) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String message) {

                    }
                });
    }
}
