/*
 * Lays out festival pictures as tiles one third of the screen wide after a 50dp margin, with a
 * height that keeps each picture's aspect ratio but never drops below 120 pixels. Each tile loads
 * the first of its preview URLs through GlideUtils and, when tapped, opens an H5 page for the
 * picture's numeric id. setListBeans replaces the whole list and refreshes it, and a null list
 * shows nothing.
 */
package com.taltedex.mmm.Project.festivalList.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.R;

import java.util.List;

public class FestivalPicAdapter extends RecyclerView.Adapter<FestivalPicAdapter.PicViewHolder> {
    private List<FestivalPicListBean.DataBean.InfoBean.ContentsBean> listBeans;
    private Context context;


    public FestivalPicAdapter(Context context) {
        this.context = context;
    }

    public void setListBeans(List<FestivalPicListBean.DataBean.InfoBean.ContentsBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_festival_pubu_pic, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PicViewHolder holder, int position) {
        FestivalPicListBean.DataBean.InfoBean.ContentsBean bean = listBeans.get(position);
        ViewGroup.LayoutParams layoutParams = holder.ivBg.getLayoutParams();
        float width = ((float) ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 50f)) / 3.0f;
        // Width and height arrive as strings and must parse as integers, or parseInt throws. If
        // the tile width works out to 310 and the bean is 400 wide by 600 high, the height is 600
        // * 310 / 400 = 465; a picture 400 by 100 gives 77.5, which is raised to 120 below.
        float height = (Integer.parseInt(bean.getHeight()) * width) / Integer.parseInt(bean.getWidth());
        if(height<120f)
            height = 120f;
        layoutParams.width = (int) width;
        layoutParams.height = (int) (height);
        holder.ivBg.setLayoutParams(layoutParams);
        String url = bean.getPreview_url();
        // preview_url can hold several comma-separated addresses, and only the first is loaded;
        // the "https:" prefix below implies the stored value has no scheme.
        if(bean.getPreview_url().contains(",")){
            String[] split = bean.getPreview_url().split(",");
            url = split[0];
        }
        GlideUtils.showImage(context, "https:"+url, holder.ivBg);
        // The id must also parse as an integer, and it is parsed only when the tile is tapped.
        holder.ivBg.setOnClickListener(v -> H5UrlConfig.gotH5(false, false, Integer.parseInt(bean.getId())));
    }

    @Override
    public int getItemCount() {
        if (listBeans == null) {
            return 0;
        }
        return listBeans.size();
    }


    static class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg;

        PicViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);

        }

    }
}
