/*
 * Supplies a ViewPager with one page per entry of the given list; each page is inflated from a
 * layout and shows that entry's preview image loaded through GlideUtils. Each page view is
 * returned as its own key, so isViewFromObject matches by identity and destroyItem removes that
 * same view.
 */
package com.taltedex.mmm.Project.AuthorPic.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;
import com.taltedex.mmm.R;

import java.util.List;

public class GalleryPageAdapter extends PagerAdapter {
    /**
     * Held by reference and read directly by getCount, so it must not be null.
     */
    private List<AuthorPicBean.AllListBean> data;
    private Context mContext;

    public GalleryPageAdapter(Context context, List<AuthorPicBean.AllListBean> data) {
        mContext = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent because this method attaches the view itself with addView below.
        @SuppressLint("InflateParams") View view = View.inflate(container.getContext(), R.layout.item_user_pic_list_vp, null);
        ImageView pic = view.findViewById(R.id.iv_pic);
        GlideUtils.showImage(mContext, data.get(position).getPreview_url(), pic);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



}
