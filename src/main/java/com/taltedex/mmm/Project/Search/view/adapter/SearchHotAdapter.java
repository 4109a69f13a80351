/*
 * Shows hot keywords in ranked rows and reports the tapped keyword to the callback passed in by
 * the screen. setData keeps the given list, refreshes the whole view and drives the item count; a
 * null list shows nothing. The first three ranks get an icon, an orange number and a bold label.
 */
package com.taltedex.mmm.Project.Search.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.R;

import java.util.List;

public class SearchHotAdapter extends RecyclerView.Adapter<SearchHotAdapter.RecyclerViewHolder> {
    private Context context;
    public llClickCallBack mCallBack;
    private List<String> listBeans;


    public SearchHotAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    public interface llClickCallBack {
        void onItemClick(String name);
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show on the next
     * refresh.
     */
    public void setData(List<String> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_hot, parent, false);
        return new RecyclerViewHolder(view);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private ImageView ivHot;
        private TextView tvNum;

        public RecyclerViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tv_tag);
            tvNum = view.findViewById(R.id.tv_num);
            ivHot = view.findViewById(R.id.iv_hot);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (listBeans != null && listBeans.size() != 0) {
            holder.tvTag.setText(listBeans.get(position));
            // Rank shown is 1-based: position 0 displays "1".
            holder.tvNum.setText((position + 1) + "");

            holder.tvNum.getPaint().setFakeBoldText(true);
            // the top three entries are highlighted
            if (position == 0 || position == 1 || position == 2) {
                // Both branches set the icon, colour and boldness, because a recycled holder still
                // carries the state of the row it showed before.
                holder.ivHot.setVisibility(View.VISIBLE);
                holder.tvNum.setTextColor(Color.parseColor("#FF4E00"));
                holder.tvTag.getPaint().setFakeBoldText(true);
            } else {
                holder.ivHot.setVisibility(View.GONE);
                holder.tvNum.setTextColor(Color.parseColor("#B9B9B9"));
                holder.tvTag.getPaint().setFakeBoldText(false);

            }

            // The listener captures the position at bind time and looks the keyword up in the
            // current list when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        mCallBack.onItemClick(listBeans.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

}
