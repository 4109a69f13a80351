/*
 * Fills a RecyclerView with VipPowerBean entries, each row showing an icon and a name from
 * item_vip_power. setData replaces the list and rebinds every row. getItemCount reports 0 until a
 * list is set, and onBindViewHolder returns early if the list is null or empty.
 */
package com.taltedex.mmm.Project.ViewCenter.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPowerBean;
import com.taltedex.mmm.R;

import java.util.List;

public class VipPowerAdapter extends RecyclerView.Adapter<VipPowerAdapter.RecyclerViewHolder> {
    private Context context;
    private List<VipPowerBean> listBeans;

    public VipPowerAdapter(Context mContext){
        super();
        this.context=mContext;

    }


    /**
     * Keeps the caller's list object rather than a copy.
     */
    public void setData(List<VipPowerBean> listBeans){
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_power, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (listBeans==null||listBeans.size()==0){
            return;
        }
        // getPicId is passed straight to setImageResource, so it must be a drawable resource id.
        holder.iv.setImageResource(listBeans.get(position).getPicId());
        holder.tv.setText(listBeans.get(position).getName());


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
}
