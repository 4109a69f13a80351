/*
 * Lists subject sections vertically, each with a title and a horizontal row of its child pictures.
 * setData replaces the list and redraws. Each bind builds a new RvBottomHorAdapter and a
 * horizontal LinearLayoutManager for the row. It hands them the section title, its children and
 * one image height taken from the first child's ratio at 120 dp wide.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.Util.TextUtil;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;
import com.taltedex.mmm.R;

import java.util.List;

public class RvBottomAdapter extends RecyclerView.Adapter<RvBottomAdapter.RecyclerViewHolder> {
    private Context context;
    private List<SubjectBean> listBeans;

    public RvBottomAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SubjectBean> beans) {
        listBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_classify_bottom, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // With no data nothing is bound, though getItemCount already reports zero in that case.
        if (listBeans == null || listBeans.size() == 0) return;
        holder.tvTitle.setText(listBeans.get(position).getTitle()); //设置标题
        // Each section needs at least one child. The first child's ratio sets the height for every
        // picture in the row.
        SubjectBean.ChildBean childBean = listBeans.get(position).getChild().get(0);
        // The cast to double keeps the ratio from being cut by integer division. A 300 x 450 child
        // with 120 dp at 360 px gives 1.5 * 360 = 540.
        double h = ((double) childBean.getHeight() / childBean.getWidth()) * TextUtil.dip2px(context, 120);
        RvBottomHorAdapter adapter = new RvBottomHorAdapter(context, listBeans.get(position).getTitle(), listBeans.get(position).getChild(), (int) h);
        // A new manager and adapter are set on every bind, so a recycled row shows the children of
        // the section now at this position.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        holder.rv.setLayoutManager(manager);
        holder.rv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private RecyclerView rv;


        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            rv = view.findViewById(R.id.rv);
        }
    }
}
