/*
 * Runs the element-info requests for an attached view. Each call subscribes to the model's
 * Flowable on the IO scheduler, delivers on the main thread, ties the subscription to the view's
 * lifecycle and passes the unwrapped result to the matching view method. The view must be attached
 * before either call, since mView.bindLifecycle() is read while the chain is built.
 */
package com.taltedex.mmm.Project.ElementInfo.presenter;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.ElementInfo.contract.ElementInfoContract;
import com.taltedex.mmm.Project.ElementInfo.modle.ElementInfoModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ElementInfoPresenter extends BasePresenter<ElementInfoContract.View> implements ElementInfoContract.Presenter {

    private ElementInfoModel model = new ElementInfoModel();

    @Override
    public void getCalendar(String time) {
        model.getCalendar(time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<CalendarBean>() {
                    @Override
                    public void handleServerSuccess(CalendarBean calendarBean) {
                        // Calendar data reaches the view only when stat is 1; any other stat is
                        // dropped with no view callback.
                        if (calendarBean.getStat() == 1) {
                            mView.calendarSuccess(calendarBean.getData());
                        }
                    }
                });
    }

    @Override
    public void getSearchData(int page, String pageSize) {
        model.getSearchData(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<SearchBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<SearchBean> entity) {
                        // Search results are forwarded without a status check, and failures go to
                        // GeneralSubscriber's own handling.
                        mView.getSearchDataSuccess(entity.data);
                    }
                });
    }
}
