/*
 * Shows child classes as tag chips. The chip whose class id equals the id given at construction is
 * shown in blue on shape_template_text, and the other chips are grey on the bg colour. A tap sends
 * the child's class id, position and name to the callback set with setmCallBack, then rebinds this
 * list. The chosen id never changes inside this adapter, so a new choice appears only when the
 * owner builds a new adapter, as ElementInfoAdapter does on every bind.
 */
package com.taltedex.base.ui.classifyTemplateView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.R;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;

import java.util.List;

public class FlowRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecommendTabBean.ChildBean> listBeans;
    /**
     * Compared with each child's getClazz() to pick the chip to highlight.
     */
    private String chooseClassId = "";

    public FlowRvAdapter(Context context, String chooseClassId,List<RecommendTabBean.ChildBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        this.chooseClassId=chooseClassId;
    }

    public llClickCallBack mCallBack;

    public void setmCallBack(llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface llClickCallBack {
        void onItemClick(String chooseClassId, int chooseTextPos, String chooseTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_layout, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates RecyclerViewHolder.
        RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
        holder.tv.setText(listBeans.get(position).getClassName());
        if (chooseClassId.equals(listBeans.get(position).getClazz())) {
            holder.tv.setBackgroundResource(R.drawable.shape_template_text);
            holder.tv.setTextColor(Color.parseColor("#0057FF"));
        } else {
            holder.tv.setBackgroundResource(R.color.bg);
            holder.tv.setTextColor(Color.parseColor("#666666"));
        }
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setmCallBack has to run before any chip is tapped; ElementInfoAdapter calls it
                // right after building the adapter.
                mCallBack.onItemClick(listBeans.get(position).getClazz(), position,listBeans.get(position).getClassName());
                notifyDataSetChanged();
            }
        });
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found by the tv_tag id in item_tag_layout.
         */
        private TextView tv;

        public RecyclerViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_tag);
        }
    }


    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }
}
