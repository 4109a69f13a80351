/*
 * Runs the exchange page's requests on the io scheduler and delivers results on the main thread.
 * Each subscription is tied to the view's lifecycle through bindLifecycle, and outcomes are
 * forwarded to the attached view.
 */
package com.taltedex.mmm.Project.Convert.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Convert.contract.ConvertContract;
import com.taltedex.mmm.Project.Convert.modle.ConvertModel;
import com.taltedex.mmm.Project.Convert.view.bean.ConverBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 积分兑换Presenter
 */
public class ConvertPresenter extends BasePresenter<ConvertContract.View> implements ConvertContract.Presenter {
    /**
     * One model per presenter; it fetches its MainApi when the presenter is constructed.
     */
    private ConvertModel model = new ConvertModel();

    @Override
    public void getSummary() {
        // mView is read immediately for bindLifecycle, so attachView must come before this call.
        model.getSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<SummaryBean>() {
                    @Override
                    public void handleServerSuccess(SummaryBean summaryBean) {
                        // 未登录时 data 为空，页面保持原样
                        if (summaryBean.getData() != null) {
                            mView.getSummarySuccess(summaryBean.getData());
                        }
                    }
                });
    }

    @Override
    public void takeGift(String giftId) {
        // A successful exchange is not reloaded here; the view decides whether to refresh.
        model.takeGift(giftId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<ConverBean>() {
                    @Override
                    public void handleServerSuccess(ConverBean bean) {
                        // stat 1 为兑换成功；积分不足、已兑完等为 -1，msg 为原因
                        if (bean.getStat() == 1) {
                            mView.takeGiftSuccess(bean.getMsg());
                        } else {
                            mView.takeGiftFail(bean.getMsg());
                        }
                    }

                    // Errors from GeneralSubscriber's default failure path land here, so server
                    // refusals and request errors both reach the view through takeGiftFail.
                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {
                        mView.takeGiftFail(msg);
                    }
                });
    }
}
