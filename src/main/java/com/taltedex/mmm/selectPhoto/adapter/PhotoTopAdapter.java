/*
 * Shows chosen photos in a strip, each with a delete control; tapping delete reports the item
 * through the onItemClick listener, then drops it from mDatas and redraws the whole list.
 */
package com.taltedex.mmm.selectPhoto.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.bean.PhotoInfo;

public class PhotoTopAdapter extends BaseRecyclerAdapter<PhotoInfo> {

    private onItemClick onItemClick;

    public PhotoTopAdapter(Context context) {
        super(context);
    }

    public void setOnItemClick(PhotoTopAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Removes by equals without notifying the listener, then redraws every row.
     */
    public void removeTopPhoto(PhotoInfo photoInfo){
        mDatas.remove(photoInfo);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType) {
        return new IvHolder(mInflater.inflate(R.layout.layout_rv_photo, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IvHolder ivHolder = (IvHolder) holder;
        // A file path takes priority; the URI is used only when the path is null.
        if (mDatas.get(position).getPhotoPath() != null) {
            Glide.with(mContext).load(mDatas.get(position).getPhotoPath()).into(ivHolder.ivCover);
        } else {
            Glide.with(mContext).load(mDatas.get(position).getUri()).into(ivHolder.ivCover);
        }
        ivHolder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed unless a listener is set. The listener runs first and still
                // finds the item at its index; the full refresh afterwards rebinds every row, so
                // each click listener's captured position matches the shortened list.
                if (onItemClick != null) {
                    onItemClick.onItemClick(mDatas.get(position));
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private class IvHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        LinearLayout llDelete;

        private IvHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv);
            llDelete = itemView.findViewById(R.id.ll_delete);
        }
    }

    public interface onItemClick {
        void onItemClick(PhotoInfo photoInfo);
    }
}
