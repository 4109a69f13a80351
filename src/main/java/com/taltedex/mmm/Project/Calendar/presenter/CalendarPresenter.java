/*
 * Drives the calendar screen: each request from the view gets a Flowable from CalendarModel, runs
 * it on the IO scheduler and delivers results on the Android main thread. Every chain is bound to
 * the view's lifecycle through mView.bindLifecycle(), so a view must be attached before any of
 * these methods is called. Results arrive through GeneralSubscriber callbacks. The calendar and
 * festival requests pass data on only when the status is 1, while add and remove report both
 * success and failure through the view's hot callbacks.
 */
package com.taltedex.mmm.Project.Calendar.presenter;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Calendar.contract.CalendarContract;
import com.taltedex.mmm.Project.Calendar.modle.CalendarModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CalendarPresenter extends BasePresenter<CalendarContract.View> implements CalendarContract.Presenter {

    private CalendarModel model;

    public CalendarPresenter() {
        model = new CalendarModel();
    }

    @Override
    public void getCalendar(String month) {
        // subscribeOn moves the network call off the main thread, and observeOn brings the
        // callbacks back to the main thread so the view can update its widgets.
        model.getCalendar(month)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<CalendarBean>() {
                    @Override
                    public void handleServerSuccess(CalendarBean calendarBean) {
                        // A status other than 1 is dropped silently: this override gives the view
                        // no callback and no failure message.
                        if (calendarBean.getStat() == 1) {
                            mView.calendarSuccess(calendarBean.getData());
                        }
                    }
                });
    }

    @Override
    public void addHot(int id) {
        model.addHot(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.addHotSuccess();
                    }

                    // Both failure hooks pass only the message text to the view, so the view
                    // cannot tell a network error from a server rejection; the stat value in
                    // handleServerFailure is not used.
                    @Override
                    public void handleDefaultFailure(Throwable ex, String msg) {
                        mView.addHotFail(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable ex, String stat, String msg) {
                        mView.addHotFail(msg);
                    }
                });
    }

    @Override
    public void delHot(int id) {
        // Mirrors addHot and reports through the same addHotSuccess and addHotFail callbacks, so
        // the callback alone does not show whether an add or a remove finished.
        model.delHot(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<String>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<String> entity) {
                        mView.addHotSuccess();
                    }

                    @Override
                    public void handleDefaultFailure(Throwable ex, String msg) {
                        mView.addHotFail(msg);
                    }

                    @Override
                    public void handleServerFailure(Throwable ex, String stat, String msg) {
                        mView.addHotFail(msg);
                    }
                });
    }

    @Override
    public void getFestivalSubject() {
        model.getFestivalSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<HotDayBean>() {

                    @Override
                    public void handleServerSuccess(HotDayBean bean) {
                        // Only a status of 1 hands the list to the view, and the list is passed as
                        // returned, with no null or empty check.
                        if (bean.getStat() == 1)
                            mView.getFestivalSubjectSuccess(bean.getData());
                    }
                });
    }
}
