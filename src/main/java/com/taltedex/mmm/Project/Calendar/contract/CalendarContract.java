/*
 * Declares the three roles of the calendar screen's model-view-presenter split. The model returns
 * RxJava Flowables for a month's calendar, for adding or removing a hot entry by id, and for the
 * festival subject list. The presenter exposes the same four requests, and the view receives the
 * unwrapped results or a failure message.
 */
package com.taltedex.mmm.Project.Calendar.contract;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;

import io.reactivex.Flowable;

import java.util.List;

public interface CalendarContract {

    interface Model {

        Flowable<CalendarBean> getCalendar(String month);

        Flowable<GeneralEntity<String>> addHot(int id);

        Flowable<GeneralEntity<String>> delHot(int id);

        Flowable<HotDayBean> getFestivalSubject();
    }

    interface View extends IBaseView {

        /**
         * Receives only the data part of the calendar response, which the presenter unwraps after
         * checking the status.
         */
        void calendarSuccess(CalendarBean.DataBean data);

        void addHotSuccess();

        void addHotFail(String msg);

        void getFestivalSubjectSuccess(List<HotDayBean.DataBean> data);
    }

    interface Presenter {
        void getCalendar(String month);

        void addHot(int id);

        void delHot(int id);

        void getFestivalSubject();
    }
}
