/*
 * Shows one section's child pictures in a horizontal row. RvBottomAdapter builds it on each bind
 * with the section title, the children and a fixed image height. Every item is 120 dp wide at that
 * height and shows the first URL of its small-image field. Its text view is hidden. A long press
 * opens the preview screen. A tap records event "46" with the section title through BuryUtils and
 * then opens the template page.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.TextUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

public class RvBottomHorAdapter extends RecyclerView.Adapter<RvBottomHorAdapter.RecyclerViewHolder> {
    private Context context;
    private List<SubjectBean.ChildBean> listBeans;
    private String title;
    /**
     * This height is in pixels and is shared by every item, so all pictures in the row line up
     * whatever their own ratio.
     */
    private int height;

    public RvBottomHorAdapter(Context context, String title, List<SubjectBean.ChildBean> listBeans, int height) {
        this.context = context;
        this.listBeans = listBeans;
        this.height = height;
        this.title = title;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_bottom_hor, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (listBeans == null || listBeans.size() == 0) return;

        SubjectBean.ChildBean bean = listBeans.get(position);
        // The cast means the image's parent in item_home_bottom_hor must be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
        layoutParams.width = TextUtil.dp2px(context, 120);
        layoutParams.height = height;
        holder.iv.setLayoutParams(layoutParams);
        // The text view gets the very same params object, so it takes the image's width, height
        // and any layout rules.
        holder.tv.setLayoutParams(layoutParams);

        String url;
        // Only the first of several comma-separated URLs is shown, and the same one is passed to
        // the preview.
        if (bean.getSmall().contains(",") ){
            url = bean.getSmall().split(",")[0];
        } else {
            url = bean.getSmall();
        }
        // The image is loaded through GlideUtils.showCilImage with the value 8.
        GlideUtils.showCilImage(context, url, holder.iv, 8);
        holder.tv.setVisibility(View.GONE); //不显示文字
        // The preview opens with R.anim.anim_alpha_show as its enter animation and 0 for no exit
        // animation. Returning true stops the tap listener from firing too.
        holder.iv.setOnLongClickListener(view -> {
            //长按预览 模板
            ARouter.getInstance().build("/view/home/main/preView")
                    .withSerializable("bean", new PreViewBean(bean.getId(),
                            url, bean.getWidth(), bean.getHeight())).withTransition(R.anim.anim_alpha_show, 0).navigation();
            return true;
        });

        holder.iv.setOnClickListener(v -> {
            // The event is recorded before navigation, tagged with the title of the section this
            // row belongs to.
            BuryUtils.setBury(context, "46", true, title);
            H5UrlConfig.gotH5(false, false, bean.getId());
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv = view.findViewById(R.id.tv);
        }
    }
}
