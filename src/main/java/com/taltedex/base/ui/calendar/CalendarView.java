/*
 * Builds a calendar widget by inflating view_calendar into this LinearLayout, then fills one grid
 * with the seven weekday labels and another with day cells from GVDayAdapter. A tap on a day cell
 * reaches the adapter's callback, which passes the festival name on to the callback set through
 * setllClickCallBack. setInfo hands the day to highlight and the day records straight to the
 * adapter, which redraws the grid.
 */
package com.taltedex.base.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taltedex.base.R;
import com.taltedex.base.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    /**
     * 星期
     */
    private MyGridView gvWeek;
    /**
     * 日期
     */
    private MyGridView gvDay;
    private GVDayAdapter adapter;

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public llClickCallBack mCallBack;

    public void setllClickCallBack(llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface llClickCallBack {
        void onItemClick(String hotText);
    }

    //初始化
    public void init() {
        //把布局文件放入view中
        LayoutInflater.from(getContext()).inflate(R.layout.view_calendar, this, true);

        //星期
        gvWeek = findViewById(R.id.gv_week);
        // Weekday labels run from Monday (一) to Sunday (日), one per cell of the week grid.
        List<String> list = new ArrayList<>();
        list.add("一");
        list.add("二");
        list.add("三");
        list.add("四");
        list.add("五");
        list.add("六");
        list.add("日");
        GVWeekAdapter weekAdapter = new GVWeekAdapter(getContext(), list);
        gvWeek.setAdapter(weekAdapter);

        //日期
        gvDay = findViewById(R.id.gv_day);
        adapter = new GVDayAdapter(getContext(), new GVDayAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String hotText) {
                // Forwards to whatever setllClickCallBack stored, so that setter has to run before
                // a day with a festival is tapped.
                mCallBack.onItemClick(hotText);
            }
        });
        gvDay.setAdapter(adapter);
    }

    /**
     * day chooses which cell gets the highlight background; dataList supplies the cells in grid
     * order, and entries with day 0 become blank cells.
     */
    public void setInfo(int day, List<CalendarBean.DataBean.BodyBean> dataList) {
        adapter.setDataList(day, dataList);
    }
}
