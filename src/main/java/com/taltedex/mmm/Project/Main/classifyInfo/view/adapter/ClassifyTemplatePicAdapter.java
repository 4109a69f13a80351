/*
 * Shows template pictures in two equal columns, each kept at its own aspect ratio. init swaps in
 * the list and redraws. onBindViewHolder sizes the image view from the screen width and the bean's
 * width and height, then loads the first preview URL. A long press opens the preview screen
 * through ARouter, and a tap opens the template via H5UrlConfig.gotH5. init must run before the
 * RecyclerView asks for a count, because getItemCount reads the list directly.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

public class ClassifyTemplatePicAdapter extends RecyclerView.Adapter<ClassifyTemplatePicAdapter.PicViewHolder> {
    private List<SearchBean.ListBean> list;
    private Context context;

    public ClassifyTemplatePicAdapter(Context context) {
        this.context = context;
    }

    public void init(List<SearchBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ClassifyTemplatePicAdapter.PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_search_pubu_pic, parent, false);
        return new PicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassifyTemplatePicAdapter.PicViewHolder holder, int position) {

        SearchBean.ListBean bean = list.get(position);
        ViewGroup.LayoutParams layoutParams = holder.ivBg.getLayoutParams();

        // The column width is the screen width minus 45 dp, halved by the shift: on a 1080 px
        // screen where 45 dp is 135 px, each column is (1080 - 135) >> 1 = 472.
        float columnWidth = ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 45)) >> 1);
        // The height keeps the picture's ratio: a 600 x 900 picture in a 472 column gives 472 *
        // 900 / 600 = 708.
        float height = columnWidth * bean.getHeight() / bean.getWidth(); //图片高度
        // Very wide pictures are held at 120 px or more: 2000 x 300 would give 70.8 and becomes
        // 120.
        if (height < 120) height = 120;

        layoutParams.width = (int) columnWidth;
        layoutParams.height = (int) height;
        holder.ivBg.setLayoutParams(layoutParams);

        String url;
        // The preview field may hold several comma-separated URLs. Only the first is loaded, and
        // the same one is handed to the preview screen.
        if (bean.getPreview().contains(",")) {
            url = bean.getPreview().split(",")[0];
        } else {
            url = bean.getPreview();
        }
        GlideUtils.showImage(context, url, holder.ivBg);
        // Returning true consumes the long press, so the click listener below does not also fire.
        holder.ivBg.setOnLongClickListener(view -> {
            //长按预览 模板
            ARouter.getInstance().build("/view/home/main/preView")
                    .withSerializable("bean", new PreViewBean(bean.getId(),
                            url, bean.getWidth(), bean.getHeight())).navigation();
            return true;
        });
        holder.ivBg.setOnClickListener(view -> H5UrlConfig.gotH5(false, false, bean.getId()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg;
        private RelativeLayout content;

        PicViewHolder(View v) {
            super(v);
            ivBg = v.findViewById(R.id.iv_bg);
            content = v.findViewById(R.id.content);
        }
    }
}
