/*
 * Feeds the grid of items inside one category group, where each cell shows an image loaded through
 * GlideUtils above the item's name. Cells are recycled by storing a ViewHolder as the view's tag.
 * The item list is fixed at construction, and no method replaces it.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;
import com.taltedex.mmm.R;

import java.util.List;

/***
 * 分类网格适配器
 */
public class GridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * 数据
     */
    private List<ClassifyBean.DataBean.ItemsBean> dataList;

    public GridViewAdapter(Context context, List<ClassifyBean.DataBean.ItemsBean> beans) {
        this.context = context;
        this.dataList = beans;

    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getView is never asked for a position.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its child views are looked up once. A recycled cell gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gp_gv, parent, false);
            holder.ivImg = convertView.findViewById(R.id.iv_pic);
            holder.tvText = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassifyBean.DataBean.ItemsBean itemsBean = dataList.get(position);
        // A null item is not bound, so a recycled cell keeps the image and text it showed before.
        if (itemsBean != null) {
            // The URL may hold several comma-separated addresses, and only the first is shown. For
            // example, "a.jpg,b.jpg" loads "a.jpg".
            if (itemsBean.getUrl().contains(",")) {
                String firstUrl = itemsBean.getUrl().split(",")[0];
                GlideUtils.showImage(context, firstUrl, holder.ivImg);
            } else {
                GlideUtils.showImage(context, itemsBean.getUrl(), holder.ivImg);
            }
            holder.tvText.setText(itemsBean.getName());
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivImg;
        private TextView tvText;
    }
}
