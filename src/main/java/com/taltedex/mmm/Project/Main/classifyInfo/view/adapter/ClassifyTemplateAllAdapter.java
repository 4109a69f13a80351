/*
 * Renders a list of template sections, each row holding its own nested RecyclerView, plus one
 * trailing divider row inflated from item_line. Row 0 reuses a single TemplateAdapter in a
 * vertical list with its separator view hidden. Every later row gets a two-column staggered grid
 * backed by a fresh ClassifyTemplatePicAdapter. Item clicks from the TemplateAdapter are forwarded
 * unchanged to the llClickCallBack given to the constructor.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.base.ui.classifyTemplateView.adapter.TemplateAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyTemplateAllBean;
import com.taltedex.mmm.R;

import java.util.List;

public class ClassifyTemplateAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ClassifyTemplateAllBean> dataBeans;

    private Context context;
    public llClickCallBack mCallBack;
    private TemplateAdapter adapter;

    public ClassifyTemplateAllAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
        // One TemplateAdapter lives as long as this adapter and is re-fed with row 0's beans on
        // each bind.
        adapter = new TemplateAdapter(context, new TemplateAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String id, String className) {
                mCallBack.onItemClick(id, className);
            }
        });
    }

    /**
     * Replaces the section list and redraws every row.
     */
    public void init(List<ClassifyTemplateAllBean> beans) {
        this.dataBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The index one past the last section is the divider row (type 1); all others are section
        // rows (type 0).
        return position == dataBeans.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv, parent, false);
            return new viewHolder(view);
        } else {
            View lineView = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            return new lineHolder(lineView);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A divider row (type 1) skips the block below, so it binds nothing.
        if (dataBeans == null || dataBeans.size() == 0) return;
        if (getItemViewType(position) == 0) {
            if (position == 0) {
                viewHolder rowHolder = (viewHolder) holder;
                rowHolder.view.setVisibility(View.GONE);
                // Row 0 gets a new vertical LinearLayoutManager on each bind, but always the same
                // TemplateAdapter.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(RecyclerView.VERTICAL);
                rowHolder.rv.setLayoutManager(manager);
                adapter.setListBeans(dataBeans.get(position).getBeans());
                rowHolder.rv.setAdapter(adapter);

            } else {
                viewHolder rowHolder = (viewHolder) holder;
                rowHolder.view.setVisibility(View.VISIBLE);
                // Later rows each get a new two-column staggered grid and a new picture adapter on
                // every bind.
                StaggeredGridLayoutManager gridManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
                rowHolder.rv.setLayoutManager(gridManager);
                rowHolder.rv.setItemAnimator(new DefaultItemAnimator());
                ClassifyTemplatePicAdapter classifyTemplatePicAdapter = new ClassifyTemplatePicAdapter(context);
                classifyTemplatePicAdapter.init(dataBeans.get(position).getList());
                rowHolder.rv.setAdapter(classifyTemplatePicAdapter);

            }
        }
    }


    @Override
    public int getItemCount() {
        // The extra 1 is the divider row: 3 sections give 4 rows, with positions 0 to 2 as
        // sections and 3 as the divider.
        return dataBeans == null ? 0 : dataBeans.size() + 1;
    }


    static class viewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv;
        private View view;

        public viewHolder(View view) {
            super(view);
            this.view = view.findViewById(R.id.view);
            rv = view.findViewById(R.id.rv);
        }
    }

    static class lineHolder extends RecyclerView.ViewHolder {

        public lineHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives the id and name passed through from a TemplateAdapter item click.
     */
    public interface llClickCallBack {
        void onItemClick(String id, String name);
    }
}
