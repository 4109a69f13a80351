/*
 * Shows a list of top entries, each an image backed by a drawable resource with a text label.
 * setData replaces the list and redraws all items. Tapping an item passes that entry's class id to
 * the callback given at construction, if one was given.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTopBean;
import com.taltedex.mmm.R;

import java.util.List;

public class HomeTopAdapter extends RecyclerView.Adapter<HomeTopAdapter.RecyclerViewHolder> {

    private List<HomeTopBean> listBeans;
    public llClickCallBack mCallBack;
    private Context context;

    public HomeTopAdapter(Context context, llClickCallBack callBack) {

        this.context = context;
        mCallBack = callBack;
    }


    public void setData(List<HomeTopBean> list) {

        listBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_home_top, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        if (listBeans != null && listBeans.size() != 0) {

            // getPicId is used as a drawable resource id and set as the background, not loaded as
            // an image.
            holder.iv.setBackgroundResource(listBeans.get(position).getPicId());
            holder.tv.setText(listBeans.get(position).getText());
            // The position captured here is the one from this bind, so the tap reports the class
            // id of the entry shown at bind time.
            holder.itemView.setOnClickListener(view -> {
                if (mCallBack != null) {
                    mCallBack.onItemClick(listBeans.get(position).getClass_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    /**
     * Receives the class id of a tapped entry.
     */
    public interface llClickCallBack {
        void onItemClick(String classId);
    }
}
