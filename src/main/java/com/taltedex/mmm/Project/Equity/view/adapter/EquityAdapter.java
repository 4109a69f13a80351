/*
 * Binds a list of EquityBean rows into item_equity cards in a RecyclerView, choosing icon, count
 * badge and texts by activity id and the button label by the Take flag. The list arrives through
 * setData, which refreshes every row. Taps on the button go back to the owner through the
 * llClickCallBack given to the constructor, with the bean's Take flag and activity id.
 */
package com.taltedex.mmm.Project.Equity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;
import com.taltedex.mmm.R;

import java.util.List;

public class EquityAdapter extends RecyclerView.Adapter<EquityAdapter.RecyclerViewHolder> {
    private List<EquityBean> listBeans;
    private Context context;
    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        /**
         * isTake carries the bean's Take flag: true means already claimed, false means not yet
         * claimed.
         */
        void onItemClick(boolean isTake, int activityId);
    }

    public EquityAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits to that list appear
     * only after another refresh; null is allowed and yields zero rows.
     */
    public void setData(List<EquityBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_equity, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Guards get(position) against a missing or empty list; getItemCount already reports 0 in
        // those cases.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        EquityBean bean = listBeans.get(position);
        // Ids 5 and 2 show the count badge (3 and 1), while ids 1, 3 and 4 hide it. Any other id
        // sets no icon or texts, so a recycled holder keeps whatever its previous row bound.
        if (bean.getActivityId() == 5) {
            holder.iv.setImageResource(R.mipmap.ic_equity1);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("3");
            holder.tvContent.setText("次免费下载特权(每天1次)");
            holder.tvDes.setText("70万+模板随心选");
        } else if (bean.getActivityId() == 1) {
            holder.iv.setImageResource(R.mipmap.ic_equity2);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvContent.setText("免费订阅特权");
            holder.tvDes.setText("不错过任何热点");
        } else if (bean.getActivityId() == 2) {
            holder.iv.setImageResource(R.mipmap.ic_equity3);
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText("1");
            holder.tvContent.setText("次免费抠图特权");
            holder.tvDes.setText("一键去背景");
        } else if (bean.getActivityId() == 3) {
            holder.iv.setImageResource(R.mipmap.ic_equity4);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvContent.setText("免费下载特权");
            holder.tvDes.setText("高清壁纸");
        } else if (bean.getActivityId() == 4) {
            holder.iv.setImageResource(R.mipmap.ic_equity5);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvContent.setText("免费使用特权");
            holder.tvDes.setText("多种拼接模板");
        }
        // The label follows the claim state, with one text for taken rows and another for untaken
        // ones.
        if (bean.isTake()) {
            holder.tvGet.setText("去使用");
        } else {
            holder.tvGet.setText("领取");
        }

        // A new listener is set on every bind so the captured bean matches the row now shown; both
        // branches pass bean.isTake() through unchanged.
        holder.tvGet.setOnClickListener(view -> {
            if (mCallBack != null) {
                if (bean.isTake()) {
                    mCallBack.onItemClick(true, bean.getActivityId());
                } else {
                    mCallBack.onItemClick(false, bean.getActivityId());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Looks up the child views once when the holder is created, so binding does no view lookups.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tvNum, tvContent, tvDes, tvGet;

        public RecyclerViewHolder(View view) {
            super(view);
            iv = itemView.findViewById(R.id.iv);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvDes = itemView.findViewById(R.id.tv_des);
            tvGet = itemView.findViewById(R.id.tv_get);
        }
    }

}
