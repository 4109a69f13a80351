/*
 * Lists summary items for the detail dialog, one row per item showing the task name, the first ten
 * characters of the creation time and the amount. setDates replaces the whole list and calls
 * notifyDataSetChanged, so every row rebinds. A null list gives zero rows, and the adapter never
 * copies the list it holds.
 */
package com.taltedex.mmm.Project.SignIn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;
import com.taltedex.mmm.R;

import java.util.List;

public class SignInDetailAdapter extends RecyclerView.Adapter<SignInDetailAdapter.RecyclerViewHolder> {

    /**
     * item的点击事件
     */
    public interface llClickCallBack {
        void onItemClick(int number);
    }

    private List<SummaryBean.DataBean.ItemsBean> itemsBeans;
    private Context context;
    public SignInDetailAdapter (Context context) {
        this.context = context;
    }

    /**
     * The caller's list is held by reference, so later changes to that list show up only after
     * another notify.
     */
    public void setDates(List<SummaryBean.DataBean.ItemsBean> itemsBeans) {
        this.itemsBeans = itemsBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_sign_in_detail, parent, false);
        return new RecyclerViewHolder(itemView);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // Returns early on a null or empty list, although getItemCount already reports 0 in both
        // cases, so onBindViewHolder is not called then.
        if (itemsBeans == null || itemsBeans.size() ==0){
            return;
        }
        SummaryBean.DataBean.ItemsBean itemsBean = itemsBeans.get(position);
        holder.tv1.setText(itemsBean.getTask_name());
        // created_at must have at least ten characters, because substring(0, 10) throws
        // StringIndexOutOfBoundsException on a shorter string.
        holder.tv2.setText(itemsBean.getCreated_at().substring(0, 10));
        holder.tv3.setText(itemsBean.getAmount());
    }

    @Override
    public int getItemCount() {
        return itemsBeans == null ? 0 : itemsBeans.size();
    }


    /**
     * Looks up the three text views once per inflated row, so binding only sets their text.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1;
        private TextView tv2;
        private TextView tv3;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
            tv3 = itemView.findViewById(R.id.tv3);
        }
    }
}
