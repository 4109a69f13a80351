/*
 * Implements the calendar model by forwarding each request straight to the MainApi client that the
 * constructor obtains from ApiManager. Every method returns the API's Flowable unchanged, so
 * threading, subscription and status checks are left to the caller.
 */
package com.taltedex.mmm.Project.Calendar.modle;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Calendar.contract.CalendarContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;

import io.reactivex.Flowable;

public class CalendarModel implements CalendarContract.Model {

    /**
     * Set once in the constructor and shared by all four methods; because the field is public and
     * not final, code outside the class can replace it before a request is made.
     */
    public MainApi mainApi;

    public CalendarModel() {
        mainApi = ApiManager.getHomeApiInstance(MainApi.class);
    }

    @Override
    public Flowable<CalendarBean> getCalendar(String month) {
        return mainApi.getCalendar(month);
    }

    @Override
    public Flowable<GeneralEntity<String>> addHot(int id) {
        return mainApi.addHot(id);
    }

    @Override
    public Flowable<GeneralEntity<String>> delHot(int id) {
        return mainApi.delHot(id);
    }

    @Override
    public Flowable<HotDayBean> getFestivalSubject() {
        return mainApi.getFestivalSubject();
    }
}
