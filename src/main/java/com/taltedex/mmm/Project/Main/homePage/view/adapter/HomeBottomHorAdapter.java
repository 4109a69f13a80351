/*
 * Fills one horizontal row of image cells for HomeBottomAdapter. Every cell is 120 dp wide and
 * uses the pixel height the parent computed. Each cell loads the first URL from its item's small
 * field. A tap opens an H5 page for the item's id, and a long press routes to a preview screen. A
 * hint view overlays the first cell of the first row while App.isShowHint() is true.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.TextUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

public class HomeBottomHorAdapter extends RecyclerView.Adapter<HomeBottomHorAdapter.RecyclerViewHolder> {


    private Context context;
    private List<HomeRecommendBean.ItemsBean> listBeans;
    /**
     * Pixel height shared by every cell in this row, taken from the parent's aspect-ratio
     * calculation.
     */
    private int height;
    /**
     * Index of this row in the parent list; only row 0 can show the hint.
     */
    private int pos;

    public HomeBottomHorAdapter(Context context, int pos, List<HomeRecommendBean.ItemsBean> list, int height) {
        this.context = context;
        listBeans = list;
        this.height = height;
        this.pos = pos;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.item_home_bottom_hor, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        if (listBeans != null && listBeans.size() != 0) {
            HomeRecommendBean.ItemsBean bean = listBeans.get(position);
            // The cast needs the image's parent in item_home_bottom_hor to be a RelativeLayout, or
            // it throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
            params.width = TextUtil.dp2px(context, 120f);
            params.height = height;
            holder.iv.setLayoutParams(params);
            // The hint view gets the same layout params object, so it covers the image at the same
            // size.
            holder.tv.setLayoutParams(params);

            String imageUrl = "";
            // small may hold several comma-separated URLs, and only the first is shown. For
            // example, "a.jpg,b.jpg" loads "a.jpg".
            if (bean.getSmall().contains(",")) {
                imageUrl = bean.getSmall().split(",")[0];
            } else {
                imageUrl = bean.getSmall();
            }
            GlideUtils.showCilImage(context, imageUrl, holder.iv, 8);

            //首页第一次引导
            if (pos == 0 && position == 0 && App.isShowHint()) {
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setVisibility(View.GONE);
            }

            // Lambdas can only capture effectively final locals, and imageUrl is reassigned above,
            // so it is copied first.
            String finalImageUrl = imageUrl;
            holder.iv.setOnLongClickListener(view -> {
                // The preview gets the item id, the URL actually shown and the item's original
                // width and height.
                ARouter.getInstance().build("/view/home/main/preView")
                        .withSerializable("bean", new PreViewBean(bean.getId(), finalImageUrl, bean.getWidth(), bean.getHeight()))
                        .withTransition(R.anim.anim_alpha_show, 0)
                        .navigation();
                // Returning true consumes the long press, so the click listener below does not
                // also fire.
                return true;
            });

            holder.iv.setOnClickListener(view -> {
                H5UrlConfig.gotH5(false, false, bean.getId());
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }


    }


}
