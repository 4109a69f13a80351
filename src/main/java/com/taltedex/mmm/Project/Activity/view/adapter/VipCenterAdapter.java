/*
 * Shows a list of VipPriceBean entries as price cards and keeps one card chosen. setData swaps in
 * the list and rebinds every row. Each bind fills the texts and shows the struck-through old price
 * and the tag only when an old price exists. It then picks the chosen or plain background by
 * comparing the row with choosePos. A tap moves choosePos, reports the position to the callback
 * when one is set, and rebinds all rows so only the tapped card keeps the chosen background.
 */
package com.taltedex.mmm.Project.Activity.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.R;

import java.util.List;

public class VipCenterAdapter extends RecyclerView.Adapter<VipCenterAdapter.RecyclerViewHolder>{

    // 定义一个上下文对象context，用于后续的资源访问和加载
    private Context context;
    // 定义一个泛型为VipPriceBean的列表，用于存储vip价格信息
    private List<VipPriceBean> listBeans;
    // 选择项的位置，默认为0
    private int choosePos = 0;

    public llClickCallBack mCallBack;

    // 定义一个设置数据的setData方法
    public void setData(List<VipPriceBean> listBeans) {
        // 更新listBeans为传入的listBeans，以确保数据集的更新
        this.listBeans=listBeans;
        // 通知适配器数据集已经改变
        //加载到RecyclerView
        notifyDataSetChanged();
    }
    // 定义一个接口，用于回调选择的位置
    public interface llClickCallBack {
        /**
         * Gets the tapped adapter position after choosePos has moved to it but before the rows are
         * rebound.
         */
        void onItemClick(int pos);
    }

    // 构造方法，传入上下文和回调
    public VipCenterAdapter(Context context, llClickCallBack mCallBack) {
        // 赋值
        this.context = context;
        // 赋值
        this.mCallBack = mCallBack;
    }

    //创建自定义ViewHolder
    @NonNull
    @Override
    public VipCenterAdapter.RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,int viewType) {//连接布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_price,viewGroup,false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder recyclerViewHolder, int position) {
        if(listBeans==null||listBeans.size()==0)return;
        recyclerViewHolder.tvVipTime.setText(listBeans.get(position).getVipTime());
        recyclerViewHolder.tvPrice.setText(listBeans.get(position).getVipPrice());
        recyclerViewHolder.tvDownNum.setText(listBeans.get(position).getDownNum());
        // Both branches set the old price and tag visibility, so a recycled holder never keeps
        // them from the row it showed before; INVISIBLE keeps the old price's space in the card,
        // while GONE removes the tag entirely.
        if(listBeans.get(position).getOldPrice()!=null){
            recyclerViewHolder.tvOldPrice.setVisibility(View.VISIBLE);
            recyclerViewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            recyclerViewHolder.tvTag.setVisibility(View.VISIBLE);
            recyclerViewHolder.tvOldPrice.setText(listBeans.get(position).getOldPrice());
        }else{
            recyclerViewHolder.tvOldPrice.setVisibility(View.INVISIBLE);
            recyclerViewHolder.tvTag.setVisibility(View.GONE);
        }

        // choosePos starts at 0, so the first card looks chosen before any tap; setData does not
        // reset it, so a new list too short to reach choosePos shows no chosen card.
        if(position==choosePos){
            //选中时背景
            recyclerViewHolder.ll.setBackgroundResource(R.drawable.shape_vip_price_choose);
        }else{
            //非选中时背景
            recyclerViewHolder.ll.setBackgroundResource(R.drawable.shape_vip_price_no_choose);
        }
        //选中和非选中 都是这样的颜色
        recyclerViewHolder.tvVipTime.setTextColor(Color.parseColor("#F9F9F9"));
        recyclerViewHolder.tvMoney.setTextColor(Color.parseColor("#FED38C"));
        recyclerViewHolder.tvPrice.setTextColor(Color.parseColor("#FED38C"));
        recyclerViewHolder.tvUnit.setTextColor(Color.parseColor("#FED38C"));
        recyclerViewHolder.tvOldPrice.setTextColor(Color.parseColor("#7FFFFFFF"));
        recyclerViewHolder.tvDownNum.setTextColor(Color.parseColor("#CCFFFFFF"));


        recyclerViewHolder.itemView.setOnClickListener(itemView->{
            // Example: with choosePos 0, a tap on row 2 sets choosePos to 2, passes 2 to the
            // callback, and the rebind gives row 0 the plain background and row 2 the chosen one.
            choosePos=position;
            if(mCallBack!=null){
                mCallBack.onItemClick(position);
            }
            // Rebinding every row is what clears the previous card's chosen background; rebinding
            // only the tapped row would leave two cards chosen.
            notifyDataSetChanged();
        });

    }
    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVipTime,tvMoney,tvPrice,tvUnit,tvOldPrice,tvDownNum,tvTag;
        private LinearLayout ll;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tvVipTime = itemView.findViewById(R.id.tv_vip_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvOldPrice = itemView.findViewById(R.id.tv_old_price);
            tvDownNum = itemView.findViewById(R.id.tv_down_num);
            tvTag = itemView.findViewById(R.id.tv_tag);
        }
    }
}
