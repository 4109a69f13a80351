/*
 * Shows one row's children as a horizontal list of text tags. It highlights the child whose class
 * string equals the id given at construction and passes clicks to the callback. The adapter never
 * changes its own chosen id. In TemplateAdapter, the callback stores the new id and a fresh
 * adapter is built on the next parent bind, and that is how the highlight moves.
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

/**
 * 模板的Adapter
 */

public class TemplateRvAdapter extends RecyclerView.Adapter<TemplateRvAdapter.RecyclerViewHolder> {
    private Context context;
    /**
     * Compared with each child's getClazz(); since equals is called on it, it must not be null.
     */
    private String chooseClassId = "";
    public llClickCallBack mCallBack;
    /**
     * The list passed in is kept as is; TemplateAdapter passes RecommendTabBean.getChild().
     */
    private List<RecommendTabBean.ChildBean> listBeans;


    public TemplateRvAdapter(Context context, String chooseClassId, List<RecommendTabBean.ChildBean> listBeans, llClickCallBack callback) {
        this.context = context;
        this.mCallBack = callback;
        this.listBeans = listBeans;
        this.chooseClassId = chooseClassId;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template_rv, parent, false);
        return new RecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        holder.tv.setText(listBeans.get(position).getClassName());
        // A match gets the highlight background and blue text; every other tag gets the plain
        // background and grey text.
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
                // Sends the clicked child's class string and display name; position is the one
                // captured at bind time.
                mCallBack.onItemClick(listBeans.get(position).getClazz(), listBeans.get(position).getClassName());
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        return null == listBeans ? 0 : listBeans.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public RecyclerViewHolder(final View view) {
            super(view);
            tv = view.findViewById(R.id.tv);

        }

    }

    /**
     * 接口回调
     */
    public interface llClickCallBack {

        //title的点击事件
        void onItemClick(String classId, String className);

    }

}
