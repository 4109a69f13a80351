/*
 * Shows a list of strings in a grid, one string per calendar_week_tv cell; CalendarView uses it
 * for the Monday-to-Sunday header row.
 */
package com.taltedex.base.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltedex.base.R;

import java.util.List;

/**
 * gv中的item布局适配器
 */
public class GVWeekAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataList;

    public GVWeekAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // A null list gives zero cells.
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_week_tv, parent, false);
            viewHolder.tv = convertView.findViewById(R.id.tv);
            convertView.setTag(viewHolder);
        } else {
            // Recycled views reuse the holder kept in their tag, so only the text is set on each
            // bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv.setText(dataList.get(position));

        return convertView;
    }

    private static class ViewHolder {
        private TextView tv;
    }
}
