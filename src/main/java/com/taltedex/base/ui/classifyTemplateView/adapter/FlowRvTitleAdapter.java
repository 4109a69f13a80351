/*
 * Works like the flow chip list, but puts a title row first. Position 0 shows the title string,
 * and each later position p shows child p - 1 as a chip. getItemCount adds one row for the title,
 * and getItemViewType sends position 0 to the title layout and the other positions to the tag
 * layout, so the casts in onBindViewHolder match the holder that was created. A tap reports the
 * child's class id, its index in the child list rather than the adapter position, and its name,
 * then rebinds the list.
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

public class FlowRvTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RecommendTabBean.ChildBean> listBeans;
    private String chooseClassId = "";
    private String title = "";

    public FlowRvTitleAdapter(Context context, String chooseClassId, String title, List<RecommendTabBean.ChildBean> listBeans) {
        this.context = context;
        this.listBeans = listBeans;
        this.chooseClassId = chooseClassId;
        this.title = title;
    }

    public llClickCallBack mCallBack;

    public void setmCallBack(llClickCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    public interface llClickCallBack {
        void onItemClick(String chooseClassId, int chooseTextPos, String chooseTitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_classify_title, viewGroup, false);
            return new titleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tag_layout, viewGroup, false);
            return new RecyclerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // An empty child list still counts one row, the title, and that row is returned here
        // without its title being set.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        if (position == 0) {
            titleViewHolder holder = (titleViewHolder) viewHolder;
            holder.tv.setText(title);
        } else {
            RecyclerViewHolder holder = (RecyclerViewHolder) viewHolder;
            // Shifted by one for the title row, e.g. position 3 shows listBeans.get(2).
            holder.tv.setText(listBeans.get(position - 1).getClassName());
            // The selected chip is blue on shape_template_text and the others are grey on bg, the
            // same styling as the flow chip list.
            if (chooseClassId.equals(listBeans.get(position - 1).getClazz())) {
                holder.tv.setBackgroundResource(R.drawable.shape_template_text);
                holder.tv.setTextColor(Color.parseColor("#0057FF"));
            } else {
                holder.tv.setBackgroundResource(R.color.bg);
                holder.tv.setTextColor(Color.parseColor("#666666"));
            }
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports position - 1 so the index matches listBeans, e.g. tapping position 1
                    // reports 0; the callback must be set through setmCallBack before any chip is
                    // tapped.
                    mCallBack.onItemClick(listBeans.get(position - 1).getClazz(), position - 1, listBeans.get(position - 1).getClassName());
                    notifyDataSetChanged();
                }
            });
        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public RecyclerViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_tag);
        }
    }

    class titleViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public titleViewHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.title);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the title; a null list gives zero rows, so the title is not shown
        // either.
        return listBeans == null ? 0 : listBeans.size() + 1;
    }

    // 0 表示 title，1表示tab
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        else
            return 1;
    }
}
