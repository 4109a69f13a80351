/*
 * Shows an element-info screen as a RecyclerView whose view type is simply the row position. Row 0
 * is a header, row 1 holds a nested two-column staggered grid of template pictures, and every
 * later row is a separator line. Callers hand in the data through init, which stores the list and
 * redraws all rows, and binding then reads that list by position. The row count is the list size
 * plus one, so two beans give three rows: header, grid and one line.
 */
package com.taltedex.mmm.Project.ElementInfo.View.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.base.ui.classifyTemplateView.adapter.TemplateAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.ClassifyTemplatePicAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyTemplateAllBean;
import com.taltedex.mmm.R;

import java.util.List;

public class ElementInfoAllAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private List<ClassifyTemplateAllBean> dataBeans;
    private TemplateAdapter adapter;
    public llClickCallBack mCallBack;

    /**
     * Stores the context used to inflate every row type, along with the caller's click callback.
     */
    public ElementInfoAllAdapter(Context context, llClickCallBack llClickCallBack) {
        this.context = context;
        this.mCallBack = llClickCallBack;
        adapter = new TemplateAdapter(context, new TemplateAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String iId, String name) {

            }
        });
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then rebinds every row; passing
     * null makes getItemCount return 0.
     */
    public void init(List<ClassifyTemplateAllBean> beans) {
        this.dataBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because getItemViewType returns the position, viewType 0 and 1 are the header and the
        // grid, and any higher value falls through to a separator.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_element_info_top, parent, false);
            return new topHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv, parent, false);
            return new viewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            return new lineHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Nothing is bound until data has arrived; with a null or empty list the rows keep their
        // inflated defaults.
        if (dataBeans == null || dataBeans.size() == 0)
            return;

        if (getItemViewType(position) <= 1) {
            if (position == 0) {

                ((topHolder) holder).ivPic.setVisibility(View.GONE);
            } else if (position == 1) {
                ((viewHolder) holder).view.setVisibility(View.VISIBLE);
                // A new grid layout manager and picture adapter are made on each bind of row 1,
                // filled from the list inside the bean at index 1.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                ((viewHolder) holder).rv.setLayoutManager(staggeredGridLayoutManager);
                ((viewHolder) holder).rv.setItemAnimator(new DefaultItemAnimator());
                ClassifyTemplatePicAdapter adapter = new ClassifyTemplatePicAdapter(context);
                adapter.init(dataBeans.get(position).getList());
                ((viewHolder) holder).rv.setAdapter(adapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row on top of the list size; a null list yields 0 rows.
        return dataBeans == null ? 0 : dataBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    static class topHolder extends RecyclerView.ViewHolder {
        private View view;
        private ImageView ivPic;

        public topHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
        }
    }

    static class viewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv;
        private View view;

        public viewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view);
            rv = itemView.findViewById(R.id.rv);
        }
    }

    static class lineHolder extends RecyclerView.ViewHolder {


        public lineHolder(View itemView) {
            super(itemView);
        }
    }

    public interface llClickCallBack {
        void onItemClick(String type);
    }

}
