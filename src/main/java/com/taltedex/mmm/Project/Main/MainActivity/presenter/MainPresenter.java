/*
 * Runs the main screen's two requests through MainModel. Each stream is fetched on the IO
 * scheduler, delivered on the Android main thread, passed through the view's bindLifecycle
 * converter and handled by a GeneralSubscriber that reports to mView. Results reach the view only
 * through mView, inherited from BasePresenter, so a view must be attached before either method is
 * called.
 */
package com.taltedex.mmm.Project.Main.MainActivity.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.MainActivity.contract.MainContract;
import com.taltedex.mmm.Project.Main.MainActivity.modle.MainModel;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.GetCardVipBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.PrivacyTimeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 处理view对象的业务逻辑
 */

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    private MainModel model;
    MainContract.View view;

    public MainPresenter() {
        model = new MainModel();
    }

    public MainPresenter(MainContract.View view) {
        this.view = view;
        model = new MainModel();
    }

    @Override
    public void getPrivacyTime() {
        model.getPrivacyTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<PrivacyTimeBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<PrivacyTimeBean> bean) {
                        // Only the success path is overridden here. Failures get
                        // GeneralSubscriber's default handling, and this class sends the view no
                        // callback for them.
                        mView.successCode(bean.data);
                    }
                });
    }

    @Override
    public void getCardVip(Map<String, String> options) {
        model.getCardVip(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.<GetCardVipBean>bindLifecycle())
                .subscribe(new GeneralSubscriber<GetCardVipBean>() {
                    @Override
                    public void handleServerSuccess(GetCardVipBean t) {
                        // Success needs both stat 200 and the exact message meaning "claimed
                        // successfully". For example, stat 200 with any other message still goes
                        // to failGetCardVip with that message.
                        if (t.getStat() == 200 && t.getMsg().equals("领取成功"))
                            mView.successGetCardVip();
                        else
                            mView.failGetCardVip(t.getMsg());
                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String errorMsg) {
                        // Network failures and server failures both end in failGetCardVip, so the
                        // view has a single failure path.
                        mView.failGetCardVip(errorMsg);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String errorCode, String message) {
                        mView.failGetCardVip(message);
                    }

                });
    }
}
