/*
 * Shows saved search keywords as plain text rows and reports the tapped keyword to the callback
 * passed in by the screen. setData keeps the given list and refreshes the whole view; a null list
 * gives a count of zero.
 */
package com.taltedex.mmm.Project.Search.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.R;

import java.util.List;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.RecyclerViewHolder> {
    private Context context;
    public llClickCallBack mCallBack;
    private List<String> listBeans;


    public SearchTagAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    public interface llClickCallBack {
        void onItemClick(String name);
    }

    /**
     * The list is kept by reference, so a caller editing it must call setData again before the
     * rows change.
     */
    public void setData(List<String> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_tag, parent, false);
        return new RecyclerViewHolder(view);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;

        public RecyclerViewHolder(View view) {
            super(view);
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Rows are only filled and made clickable when the list has entries.
        if (listBeans != null && listBeans.size() != 0) {
            holder.tvTag.setText(listBeans.get(position));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallBack != null) {
                        // Looks up the keyword at the position captured when the row was bound.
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
