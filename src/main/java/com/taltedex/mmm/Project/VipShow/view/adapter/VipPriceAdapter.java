/*
 * Shows a list of VIP price plans and keeps one row marked as chosen. setData swaps in the list
 * and redraws it. onBindViewHolder fills each row from its VipPriceBean and colours it by whether
 * its position equals choosePos. A tap stores the new position, reports it through
 * llClickCallBack, then rebinds every row, so the old choice is unmarked and the new one marked.
 */
package com.taltedex.mmm.Project.VipShow.view.adapter;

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
 * 功能描述：VIP详情页--价格适配器
 */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.RecyclerViewHolder> {
    private Context context;

    private List<VipPriceBean> listBeans;
    //判断处于选择状态的item
    private int choosePos = 0;

    //构造器
    public VipPriceAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
    }


    /**
     * Replaces the list reference and redraws all rows; a null list makes getItemCount return 0.
     */
    public void setData(List<VipPriceBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }


    /**
     * @param parent
     * @param viewType
     * @return 创建ViewHolder
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //1 加载布局
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_vip_price, parent, false);
        return new RecyclerViewHolder(view);
    }


    /**
     * @param holder   获取ViewHolder
     * @param position 获取 list item 的位置
     *                 功能 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // getItemCount is 0 for a null list, so binding only reaches here with at least one item;
        // this guard repeats that check.
        if (listBeans != null && listBeans.size() != 0) {
            holder.tvVipTime.setText(listBeans.get(position).getVipTime());
            holder.tvPrice.setText(listBeans.get(position).getVipPrice());
            holder.tvDownNum.setText(listBeans.get(position).getDownNum());
            // Only null hides the label; any non-null value, even an empty one, is shown struck
            // through.
            if (listBeans.get(position).getOldPrice() != null) {
                holder.tvOldPrice.setVisibility(View.VISIBLE);
                // Strike-through is added to the paint's flags (anti-aliasing among them). INVISIBLE
                // rather than GONE keeps the row's space when there is no old price.
                holder.tvOldPrice.getPaint().setFlags(holder.tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tvOldPrice.setText(listBeans.get(position).getOldPrice());
            } else {
                holder.tvOldPrice.setVisibility(View.INVISIBLE);
            }
            // Both branches set every style, because a recycled holder may still carry the other
            // style from its previous row.
            if (position == choosePos) {
                holder.ll.setBackgroundResource(R.drawable.shape_price_choose);
                holder.tvVipTime.setTextColor(Color.parseColor("#DF9B2C"));
                holder.tvMoney.setTextColor(Color.parseColor("#DF9B2C"));
                holder.tvPrice.setTextColor(Color.parseColor("#DF9B2C"));
                holder.tvUnit.setTextColor(Color.parseColor("#DF9B2C"));
            } else {
                holder.ll.setBackgroundResource(R.drawable.shape_price_no_choose);
                holder.tvVipTime.setTextColor(Color.parseColor("#333333"));
                holder.tvMoney.setTextColor(Color.parseColor("#333333"));
                holder.tvPrice.setTextColor(Color.parseColor("#333333"));
                holder.tvUnit.setTextColor(Color.parseColor("#333333"));
            }
            // The listener captures position at bind time, which stays correct because every tap
            // rebinds all rows. The callback is optional and is skipped when null.
            holder.itemView.setOnClickListener(view -> {
                choosePos = position;
                if (mCallBack != null) {
                    mCallBack.onItemClick(position);
                }
                notifyDataSetChanged();
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Looks up each row's views once, at creation, so binding only sets text and colours.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private TextView tvVipTime;
        private TextView tvMoney;
        private TextView tvPrice;
        private TextView tvUnit;
        private TextView tvOldPrice;
        private TextView tvDownNum;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tvVipTime = itemView.findViewById(R.id.tv_vip_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvUnit = itemView.findViewById(R.id.tv_unit);
            tvOldPrice = itemView.findViewById(R.id.tv_old_price);
            tvDownNum = itemView.findViewById(R.id.tv_down_num);
        }
    }


    //定义1接口
    public interface llClickCallBack {
        /**
         * Receives the tapped plan's adapter position, after choosePos is updated and before the
         * rows are redrawn.
         */
        void onItemClick(int pos);
    }

    //定义2变量
    public llClickCallBack mCallBack;
}
