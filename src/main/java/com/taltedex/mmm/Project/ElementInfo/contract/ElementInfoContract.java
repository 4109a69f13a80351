/*
 * Declares the three roles of the element-info screen in MVP form. The model returns Flowable
 * requests for calendar data by time and for paged search results, the presenter exposes matching
 * calls, and the view receives the unwrapped results.
 */
package com.taltedex.mmm.Project.ElementInfo.contract;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.IBaseView;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

public interface ElementInfoContract {
    interface Model {
        Flowable<CalendarBean> getCalendar(String time);

        Flowable<GeneralEntity<SearchBean>> getSearchData(int page, String pageSize);
    }

    interface Presenter {
        void getCalendar(String time);

        void getSearchData(int page, String pageSize);
    }

    interface View extends IBaseView {
        void calendarSuccess(CalendarBean.DataBean dataBean);

        void getSearchDataSuccess(SearchBean bean);
    }
}
