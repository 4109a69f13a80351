/*
 * Shows a read-only list of VipPowerBean entries, each as an icon and a name, with no selection or
 * click handling; setData replaces the list and rebinds every row, and the item count stays 0
 * until a non-null list is set.
 */
package com.taltedex.mmm.Project.Activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.Activity.view.Bean.VipPowerBean;
import com.taltedex.mmm.R;

import java.util.List;

public class VipPowerAdapter extends RecyclerView.Adapter<VipPowerAdapter.RecyclerViewHolder>{

    // 上下文对象，用于加载布局
    private Context context;
    // 定义一个成员变量用于存储列表数据
    private List<VipPowerBean> listBeans;

    // 定义一个方法，用于设置数据
    public void setData(List<VipPowerBean> listBeans) {
        this.listBeans=listBeans;
        // 通知适配器数据已经改变
        notifyDataSetChanged();
    }

    public VipPowerAdapter(Context context) {
        this.context = context;
    }

    //创建自定义ViewHolder
    @NonNull
    @Override
    public VipPowerAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {//连接布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_power,viewGroup,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder recyclerViewHolder, int position) {//把创建的自定义链接布局变自定义布局的数据
        if(listBeans==null||listBeans.size()==0)return;
        // getPicId is passed straight to setImageResource, so it must be a drawable resource id
        // rather than a URL or file path.
        recyclerViewHolder.iv.setImageResource(listBeans.get(position).getPicId());
        recyclerViewHolder.tv.setText(listBeans.get(position).getName());
    }
    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per inflated row so that binding only sets values; R.id.iv
            // and R.id.tv must exist in item_vip_power.
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }
    }
}
