/*
 * Supplies the day cells of the calendar grid from records given to setDataList, which also stores
 * the day to highlight and refreshes the grid. Each cell shows its day number and, beneath it, one
 * of two texts. With a festival, it shows the first festival's name, cut to three characters plus
 * an ellipsis and coloured by festival type. Without one, it shows the lunar date in grey. Tapping
 * a cell sends its first festival name through the callback given to the constructor, and cells
 * with no festival send nothing.
 */
package com.taltedex.base.ui.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltedex.base.R;

import java.util.List;

/**
 * gv中的item布局适配器
 */
public class GVDayAdapter extends BaseAdapter {
    private Context context;
    private List<CalendarBean.DataBean.BodyBean> dataList;
    /**
     * Day number whose cell gets the highlight background; it is compared with each record's
     * getDay().
     */
    private int nowDay;

    public GVDayAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
    }


    public void setDataList(int day, List<CalendarBean.DataBean.BodyBean> dataList) {
        nowDay = day;
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        void onItemClick(String hotText);
    }

    @Override
    public int getCount() {
        // Zero before setDataList is first called or when it is given null, so the grid shows no
        // cells.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        final CalendarBean.DataBean.BodyBean bean = dataList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_day_view, parent, false);
            viewHolder.tvDay = convertView.findViewById(R.id.tv_day);
            viewHolder.tvHot = convertView.findViewById(R.id.tv_hot);
            viewHolder.ll = convertView.findViewById(R.id.ll);
            convertView.setTag(viewHolder);
        } else {
            // Recycled cells keep their old background and texts, so each branch below sets them
            // again.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Day 0 is a filler cell: both texts and a reused cell's highlight are cleared.
        if (bean.getDay() == 0) {
            viewHolder.ll.setBackgroundResource(R.color.white);
            viewHolder.tvDay.setText("");
            viewHolder.tvHot.setText("");
        } else {
            if (nowDay == bean.getDay()) {
                viewHolder.ll.setBackgroundResource(R.drawable.shape_hot_canlendar_bg);
            } else {
                viewHolder.ll.setBackgroundResource(R.color.white);
            }
            viewHolder.tvDay.setText(bean.getDay() + "");
            if (bean.getFestival() == null || bean.getFestival().size() < 1) {
                // Keeps the text after the first "月", e.g. "三月初五" gives "初五"; a bare month
                // such as "三月" is shown as it is.
                String lunar = bean.getLunar().endsWith("月") ? bean.getLunar() : bean.getLunar().split("月")[1];
                viewHolder.tvHot.setText(lunar);
                // Set here because a recycled cell may still carry a festival colour.
                viewHolder.tvHot.setTextColor(Color.parseColor("#999999"));
            } else {
                CalendarBean.DataBean.BodyBean.FestivalBean festivalBean = bean.getFestival().get(0);
                String s = "";
                // Names longer than three characters keep only the first three, e.g. a
                // five-character name shows three characters followed by "..."; names of three or
                // fewer are shown whole.
                if (festivalBean.getName().length() > 3) {
                    s = festivalBean.getName().substring(0, 3) + "...";
                    viewHolder.tvHot.setText(s);
                } else {
                    s = festivalBean.getName();
                    viewHolder.tvHot.setText(s);
                }

                //按类型显示颜色
                if (festivalBean.getType() == 0) {
                    viewHolder.tvHot.setTextColor(Color.parseColor("#F22321"));
                } else if (festivalBean.getType() == 1) {
                    viewHolder.tvHot.setTextColor(Color.parseColor("#68DF20"));
                } else if (festivalBean.getType() == 2) {
                    viewHolder.tvHot.setTextColor(Color.parseColor("#EFAF0C"));
                }
            }
        }
        // The listener is set on every bind, so a recycled cell reports the record it shows now;
        // filler and lunar-only cells do nothing when tapped.
        viewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bean.getFestival() != null && bean.getFestival().size() >= 1) {
                    mCallBack.onItemClick(bean.getFestival().get(0).getName());
                }
            }
        });
        return convertView;
    }

    /**
     * Stored in the cell's tag so that recycled cells skip the findViewById lookups.
     */
    private static class ViewHolder {
        private TextView tvDay;
        private TextView tvHot;
        private LinearLayout ll;
    }
}
