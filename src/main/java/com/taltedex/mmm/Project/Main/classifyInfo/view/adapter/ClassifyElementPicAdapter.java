/*
 * Shows preview images in three equal columns, each cell scaled to keep the item's own aspect
 * ratio. A tap opens the item's H5 page by id, and a long press routes to the preview screen with
 * the id, image and size.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

public class ClassifyElementPicAdapter extends RecyclerView.Adapter<ClassifyElementPicAdapter.PicViewHolder> {
    private Context context;
    private List<SearchBean.ListBean> list;

    public ClassifyElementPicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws everything; until this is called, getItemCount
     * reports 0.
     */
    public void init(List<SearchBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gp_gv, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        SearchBean.ListBean bean = list.get(position);
        ViewGroup.LayoutParams layoutParams = holder.ivBg.getLayoutParams();
        // Column width is the screen width minus 40 dp, divided by 3. On a 1080 px screen at
        // density 3 that is (1080 − 120) / 3 = 320.
        float width = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 40)) / 3;
        // Height keeps the item's aspect ratio: a 600×900 item at width 320 becomes 480 tall.
        float height = (bean.getHeight() * width) / bean.getWidth();
        layoutParams.width = (int) width;
        layoutParams.height = (int) height;
        holder.ivBg.setLayoutParams(layoutParams);
        String pic = bean.getPreview();
        // The preview field may hold several comma-separated URLs; only the first is shown and
        // passed on.
        if (bean.getPreview().contains(",")) {
            pic = bean.getPreview().split(",")[0];
        } else pic = bean.getPreview();
        GlideUtils.showImage(context, pic, holder.ivBg);
        // Effectively-final copy so the long-click lambda can capture the chosen URL.
        String finalPic = pic;
        holder.ivBg.setOnLongClickListener(v -> {
            ARouter.getInstance().build("/view/home/main/preView").withSerializable("bean", new PreViewBean(bean.getId(), finalPic, bean.getWidth(), bean.getHeight())).navigation();
            return true;
        });
        holder.ivBg.setOnClickListener(v -> H5UrlConfig.gotH5(false,false,bean.getId()));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg;
        private RelativeLayout content;

        PicViewHolder(View view) {
            super(view);
            ivBg = view.findViewById(R.id.iv_pic);
            content = view.findViewById(R.id.content);
        }
    }

}
