/*
 * Supplies the pages of a banner carousel. Each BannerBean becomes a full-size image that shows
 * the bean's cover picture. Tapping it opens the search route with the bean's content as its
 * keyword. The banner library calls onCreateHolder to build a holder and then onBindView to fill
 * it for each position.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerBean, ImageAdapter.BannerViewHolder> {
    private List<BannerBean> mDatas;
    private Context context;
    public ImageAdapter( List<BannerBean> mDatas, Context context){
        super(mDatas);
        this.context = context;
        this.mDatas = mDatas;
    }

    public void initData(List<BannerBean> list) {
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // 实现一个 BannerHolder 就行
        ImageView imageView = new ImageView(parent.getContext());
        // The view is built in code rather than inflated, so it fills the whole banner page and
        // center-crops the picture to cover it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, BannerBean data, int position, int size) {
        // 绑定数据，和上面ViewHolder创建的View
        GlideUtils.showCilImage(context, data.getCover(), holder.imageView, 10);
        // A new listener is set on every bind, so a recycled holder routes with the data of the
        // position it now shows. The search screen receives the banner text as the "keyword"
        // string extra.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/view/home/search")
                        .withString("keyword", data.getContent())
                        .navigation();
            }
        });
    }

    //Holder 需要继承 RecyclerView.ViewHolder
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
