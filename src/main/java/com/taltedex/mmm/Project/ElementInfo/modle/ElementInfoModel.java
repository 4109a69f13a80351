/*
 * Supplies the element-info requests by delegating straight to the shared MainApi client,
 * returning its Flowables without scheduling or error handling.
 */
package com.taltedex.mmm.Project.ElementInfo.modle;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.ElementInfo.contract.ElementInfoContract;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;

import io.reactivex.Flowable;

public class ElementInfoModel implements ElementInfoContract.Model {

    public MainApi mainApi = ApiManager.getHomeApiInstance(MainApi.class);

    @Override
    public Flowable<CalendarBean> getCalendar(String time) {
        return mainApi.getCalendar(time);
    }

    @Override
    public Flowable<GeneralEntity<SearchBean>> getSearchData(int page, String pageSize) {
        // Only page and page size come from the caller; the three further search parameters are
        // always sent as empty strings.
        return mainApi.getSearchData(page, pageSize, "", "", "");
    }
}
