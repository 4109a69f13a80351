/*
 * Shows a vertical list of recommendation rows, each with a title, a "more" link and its own
 * horizontal RecyclerView of images. setData replaces the row list and redraws every row. Each
 * bind works out one image height for the row from its first item's aspect ratio. It then passes
 * the row's items, the row index and that pixel height to a new HomeBottomHorAdapter.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.TextUtil;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTopBean;
import com.taltedex.mmm.R;

import java.util.List;

public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.RecyclerViewHolder> {

    private List<HomeRecommendBean> listBeans;
    public llClickCallBack mCallBack;
    private Context context;

    public HomeBottomAdapter(Context context, llClickCallBack callBack) {

        this.context = context;
        mCallBack = callBack;
    }


    public void setData(List<HomeRecommendBean> list) {

        listBeans = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_home_bottom, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // getItemCount already returns 0 for a null list, so this guard only matters if the list
        // is swapped without setData. Each row's items list must hold at least one entry, or the
        // get(0) below throws.
        if (listBeans != null && listBeans.size() != 0) {

            holder.tvTitle.setText(listBeans.get(position).getClass_name());
            //获取第一张图片的宽高并计算出放大后的高度
            HomeRecommendBean.ItemsBean bean = listBeans.get(position).getItems().get(0);
            int height = bean.getHeight();
            int width = bean.getWidth();
            // The cast keeps the division in floating point; with ints, 300/200 would give 1
            // instead of 1.5. A zero width gives Infinity or NaN, which the later (int) cast turns
            // into Integer.MAX_VALUE or 0.
            double ratio = (double) height / width;
            double imageWidthDp = 120;
            // The 120 dp here matches the fixed cell width set in HomeBottomHorAdapter, so cells
            // keep the first image's shape. For example, if dip2px returns 360 for 120, a 300x200
            // image gives 1.5 × 360 = 540 px.
            double imageHeight = ratio * TextUtil.dip2px(context, imageWidthDp);


            // A fresh child adapter and layout manager are built on every bind. Passing the row
            // index lets the child show the first-use hint only in row 0.
            HomeBottomHorAdapter adapter = new HomeBottomHorAdapter(context, position, listBeans.get(position).getItems(), (int) imageHeight);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.rv.setLayoutManager(linearLayoutManager);
            holder.rv.setAdapter(adapter);

            // The lambda captures the position from this bind, so the route's class_id is that
            // row's more value.
            holder.tvMore.setOnClickListener(view -> {
                ARouter.getInstance().build("/view/home/search").withString("class_id", listBeans.get(position).getMore()).navigation();
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvMore;
        private RecyclerView rv;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvMore = itemView.findViewById(R.id.tv_more);
            rv = itemView.findViewById(R.id.rv);
        }


    }

    public interface llClickCallBack {
        void onItemClick(int flag, HomeTopBean bean);
    }
}
