/*
 * Lists the groups of the selected category, each shown as a title framed in dashes above a grid
 * of its items, followed by one footer row. Positions below dataBeans.size() map to groups, and
 * the position equal to the size is the footer. Tapping a grid item opens the search route with
 * that item's class_id. init swaps the list and refreshes all rows.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.ui.MyGridView;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;
import com.taltedex.mmm.R;

import java.util.List;

/***
 * 分类 右边适配器
 */
public class GroupRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /***
     *  数据
     */
    private List<ClassifyBean.DataBean> dataBeans;
    /**
     * Row kinds: group rows use NORMAL_TYPE, and the single trailing footer uses FOOT_TYPE.
     */
    private final int NORMAL_TYPE=0;
    private final int FOOT_TYPE=1;

    public GroupRightAdapter(Context context) {
        this.context = context;
    }

    public void init(List<ClassifyBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==NORMAL_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_gp_right_rv, parent, false);
            return new headViewHolder(view);
        }else if (viewType==FOOT_TYPE){
            View view = LayoutInflater.from(context).inflate(R.layout.view_rv_foot, parent, false);
            return new footViewHolder(view);
        }
        // getItemViewType returns only the two types above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // An empty list still reports one row, the footer, and this guard just leaves that row
        // unbound.
        if (dataBeans == null || dataBeans.size() == 0) {
            return;
        }
        if (getItemViewType(position)==NORMAL_TYPE){
            ClassifyBean.DataBean dataBean = dataBeans.get(position);
            headViewHolder holder=(headViewHolder)viewHolder;
            // For example, a group of type "Fruit" gets the title "- Fruit -".
            holder.tvTitle.setText("- " + dataBean.getType() + " -");

            // Each bind creates a fresh grid adapter, so a recycled row always shows the items of
            // the group it is now bound to.
            GridViewAdapter gridViewAdapter = new GridViewAdapter(context, dataBean.getItems());
            holder.gv.setAdapter(gridViewAdapter);
            // The listener captures this bind's dataBean, so itemPosition indexes the same items
            // list the grid shows.
            holder.gv.setOnItemClickListener((adapterView, view, itemPosition, id) ->
                    ARouter.getInstance()
                            .build("/view/home/search")
                            .withString("class_id", dataBean.getItems().get(itemPosition).getClass_id())
                            .navigation());
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer. For example, 3 groups give 4 rows: positions 0 to 2 are
        // groups and 3 is the footer.
        return dataBeans == null ? 0 : dataBeans.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // dataBeans is read without a null check. RecyclerView only asks about positions below
        // getItemCount, which is 0 while the list is null.
        if (position==dataBeans.size()){
            return FOOT_TYPE;
        }
        return NORMAL_TYPE;
    }

    static class headViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private MyGridView gv;

        public headViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            gv = view.findViewById(R.id.gv);
        }
    }

    /**
     * The footer holder keeps no child views, because its layout is bound to nothing.
     */
    static class footViewHolder extends RecyclerView.ViewHolder {


        public footViewHolder(View view) {
            super(view);
        }
    }
}
