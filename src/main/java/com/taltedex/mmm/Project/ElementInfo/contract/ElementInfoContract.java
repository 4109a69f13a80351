package com.taltedex.mmm.Project.ElementInfo.contract;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.IBaseView;

import io.reactivex.Flowable;

/**
 * MVP contract for the calendar request. The model fetches by time, the presenter forwards the
 * call, and the view receives only the data part of the response.
 */
public interface ElementInfoContract {
    interface Model {
        Flowable<CalendarBean> getCalendar(String time);
    }

    interface Presenter {
        void getCalendar(String time);
    }

    interface View extends IBaseView {
        void calendarSuccess(CalendarBean.DataBean dataBean);
    }
}
