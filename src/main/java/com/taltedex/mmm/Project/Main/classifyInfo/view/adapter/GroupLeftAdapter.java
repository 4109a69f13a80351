/*
 * Drives the left category list. Each row shows a category name, with the selected row in a blue
 * highlight and the others in dark grey. The selection is the index choosePos, which starts at 0.
 * Tapping a row stores its position, notifies the static mCallBack and redraws every row so the
 * highlight moves. init replaces the whole list.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;
import com.taltedex.mmm.R;
import com.taltedex.base.ui.OnclickCallBack;

import java.util.List;

/**
 * 分组 左侧导航适配器
 */
public class GroupLeftAdapter extends RecyclerView.Adapter<GroupLeftAdapter.RecyclerViewHolder> {

    private Context context;

    /***
     *  数据
     */
    private List<ClassifyBean> classifyBeans;
    /***
     *  选中的position
     */
    private int choosePos = 0;

    public GroupLeftAdapter(Context context) {
        this.context = context;
    }

    public void init(List<ClassifyBean> classifyBeans) {
        this.classifyBeans = classifyBeans;
        notifyDataSetChanged();

    }

    /**
     * Static, so it is shared by every instance and is set by the fragment rather than per
     * adapter.
     */
    public static OnclickCallBack mCallBack;


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gp_left_text, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // getItemCount is already 0 in this case, so this guard only covers a list emptied in
        // place.
        if (classifyBeans == null || classifyBeans.size() == 0) {
            return;
        }
        ClassifyBean bean = classifyBeans.get(position);
        holder.tvTitle.setText(bean.getName());
        if (choosePos == position) {
            holder.tvTitle.setTextColor(Color.parseColor("#0057FF"));
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
        }

        // Without a callback the tap does nothing, and even the highlight stays where it was. The
        // position is captured at bind time. This stays correct because every change here calls
        // notifyDataSetChanged, which rebinds the rows.
        holder.itemView.setOnClickListener(view -> {
            if (null != mCallBack) {
                this.choosePos = position;
                mCallBack.onItemClick(position);
                // A full refresh is used because both the old row and the new row change colour.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return classifyBeans == null ? 0 : classifyBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public RecyclerViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);

        }
    }
}
