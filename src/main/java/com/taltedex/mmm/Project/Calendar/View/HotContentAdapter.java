/*
 * Lists festival topics in a RecyclerView; each row shows a rounded, center-cropped image, the
 * festival name, and the date with its weekday. The list is empty until setListBeans supplies data
 * and redraws it. Tapping a row records an event through BuryUtils and then opens the festival
 * screen by route, passing that row's id as festivalId.
 */
package com.taltedex.mmm.Project.Calendar.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;
import com.taltedex.mmm.R;

import java.util.List;

public class HotContentAdapter extends RecyclerView.Adapter<HotContentAdapter.PicViewHolder> {
    private Context context;

    private List<HotDayBean.DataBean> listBeans;

    public HotContentAdapter(Context context) {
        this.context = context;

    }

    /**
     * Replaces the held list by reference and redraws every row; passing null makes getItemCount
     * report zero.
     */
    public void setListBeans(List<HotDayBean.DataBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_content, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        HotDayBean.DataBean bean = listBeans.get(position);
        GlideUtils.showCenterCropRadiusImage(context, bean.getImg_url(), holder.iv, 10);
        holder.title.setText(bean.getFestival_name());
        holder.day.setText(bean.getDate()+" "+bean.getWeek());
        // A new listener is set on every bind, so a recycled row always uses the bean for its
        // current position.
        holder.itemView.setOnClickListener(view -> {
                BuryUtils.setBury(context, "28", true, bean.getFestival_name());
                ARouter.getInstance().build("/view/home/main/FestivalActivity")
                        .withString("festivalId", bean.getId())
                        .navigation();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be bound before any data arrives.
        return listBeans == null ? 0 : listBeans.size();
    }

    static class PicViewHolder extends RecyclerView.ViewHolder{
        private ImageView iv;
        private TextView title;
        private TextView day;
        private TextView tvLook;

        PicViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            title = view.findViewById(R.id.title);
            day = view.findViewById(R.id.day);
            tvLook = view.findViewById(R.id.tv_look);

        }

    }

}
