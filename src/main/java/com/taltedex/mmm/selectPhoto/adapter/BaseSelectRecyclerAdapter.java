package com.taltedex.mmm.selectPhoto.adapter;

import android.content.Context;

/**
 * 相册网格适配器基类：位置 0 是固定的拍照格，数据从位置 1 开始（第 n 格对应 mDatas 的 n-1）
 */
public abstract class BaseSelectRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public BaseSelectRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + 1;
    }
}
