/*
 * Runs the two red-bao requests for the screen: loading the cover info and claiming a cover. Each
 * call subscribes on the IO scheduler and observes on the main thread. It is bound to the view's
 * lifecycle through mView, so attachView must come first. Each response is mapped to one View
 * callback, and every failure handler overridden here passes its message to failGetMsg.
 */
package com.taltedex.mmm.Project.WxRedBao.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.WxRedBao.contract.WxRedBaoContract;
import com.taltedex.mmm.Project.WxRedBao.modle.WxRedBaoModel;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoCardBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class WxRedBaoPresenter extends BasePresenter<WxRedBaoContract.View> implements WxRedBaoContract.Presenter {

    private WxRedBaoModel model = new WxRedBaoModel();

    @Override
    public void getRedBaoInfo(Map<String, String> map) {

        // A failed info load leaves the layout defaults and shows the message as a toast.
        model.getRedBaoInfo(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<RedBaoInfoBean>() {
            @Override
            public void handleServerSuccess(RedBaoInfoBean bean) {
                // Only the DataBean is handed on. The view reads its cover, serial, eligibility
                // and template fields directly.
                mView.getInfoSuccess(bean.getData());
            }


            @Override
            public void handleDefaultFailure(Throwable throwable, String message) {
                mView.failGetMsg(message);
            }

            // The errorCode is dropped, so the view sees only the message text, the same as for a
            // default failure.
            @Override
            public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                mView.failGetMsg(message);
            }


        });
    }

    @Override
    public void getRedBao(Map<String, String> map) {
        model.getRedBao(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle()).subscribe(new GeneralSubscriber<RedBaoCardBean>() {
            @Override
            public void handleServerSuccess(RedBaoCardBean bean) {
                // The claim response carries its own stat. A value of 1 sends the DataBean to
                // getCardSuccess, and -1 sends the server's msg to failGetMsg. Any other stat
                // reaches no view callback.
                if (bean.getStat() == 1) {
                    mView.getCardSuccess(bean.getData());
                } else if (bean.getStat() == -1) {
                    mView.failGetMsg(bean.getMsg());
                }

            }

            @Override
            public void handleDefaultFailure(Throwable throwable, String message) {
                mView.failGetMsg(message);
            }

            @Override
            public void handleServerFailure(Throwable throwable, String errorCode, String message) {
                mView.failGetMsg(message);
            }
        });
    }
}
