/*
 * Shows a list of VipPriceBean plans in a RecyclerView and keeps one row highlighted as chosen.
 * setData swaps in the list and rebinds every row. onBindViewHolder fills each row from its bean,
 * shows the struck-through original price and the tag only when oldPrice is non-null, and gives
 * the chosen row its own background. Tapping a row stores its position in choosePos, reports it
 * through llClickCallBack, and rebinds all rows so the old highlight clears.
 */
package com.taltedex.mmm.Project.ViewCenter.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.R;

import java.util.List;

/**
 * vip选择价格Adapter
 */
public class VipCenterAdapter  extends RecyclerView.Adapter<VipCenterAdapter.RecyclerViewHolder> {
    private Context context;
    private List<VipPriceBean> listBeans;
    /**
     * Index of the highlighted row. Starting at 0 means the first plan is highlighted before any
     * tap. setData does not reset it, so after a shorter list is set (say choosePos 2 and one
     * item), no row matches and nothing is highlighted.
     */
    private int choosePos=0;
    public llClickCallBack mCallBack;



    public VipCenterAdapter(Context mContext,llClickCallBack callBack){
        super();
        this.context=mContext;
        this.mCallBack = callBack;
    }


    /**
     * Keeps the caller's list object, not a copy; notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void setData(List<VipPriceBean> listBeans){
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_vip_price, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (listBeans==null||listBeans.size()==0){
            return;
        }

        holder.tvVipTime.setText(listBeans.get(position).getVipTime());
        holder.tvPrice.setText(listBeans.get(position).getVipPrice());
        holder.tvDownNum.setText(listBeans.get(position).getDownNum());

        // The original price and tag appear only when oldPrice is non-null. INVISIBLE keeps the
        // price's space in the row, while GONE removes the tag entirely.
        if (listBeans.get(position).getOldPrice()!=null){
            holder.tvOldPrice.setVisibility(View.VISIBLE);
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );//中间划线
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvOldPrice.setText(listBeans.get(position).getOldPrice());
        }else {
            holder.tvOldPrice.setVisibility(View.INVISIBLE);
            holder.tvTag.setVisibility(View.GONE);
        }

        if (position==choosePos){
            holder.ll.setBackgroundResource(R.drawable.shape_vip_price_choose);
        }else {
            holder.ll.setBackgroundResource(R.drawable.shape_vip_price_no_choose);
        }

        holder.tvVipTime.setTextColor(Color.parseColor("#F9F9F9"));
        holder.tvMoney.setTextColor(Color.parseColor("#FED38C"));
        holder.tvPrice.setTextColor(Color.parseColor("#FED38C"));
        holder.tvUnit.setTextColor(Color.parseColor("#FED38C"));
        holder.tvOldPrice.setTextColor(Color.parseColor("#7FFFFFFF"));
        holder.tvDownNum.setTextColor(Color.parseColor("#CCFFFFFF"));


        holder.itemView.setOnClickListener(v->{
            // The lambda captures the position this row was bound with. Rebinding every row
            // afterwards moves the highlight: tapping row 2 after row 0 repaints both.
            choosePos=position;
            if (mCallBack!=null){
                mCallBack.onItemClick(position);
            }

            notifyDataSetChanged();

        });


    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {


        private LinearLayout ll;
        private TextView tvVipTime,tvMoney,tvPrice,tvUnit,tvOldPrice,tvDownNum,tvTag;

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
    //点击事件监听
    public interface llClickCallBack {
        void onItemClick(int pos);
    }
}
