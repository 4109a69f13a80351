/*
 * Holds the item list and forwards RecyclerView's create and bind calls to two abstract hooks, so
 * subclasses supply only holder creation and binding. getItemCount is the list size. The list is
 * never null: it starts empty, and setData swaps a null argument for a new empty list.
 */
package com.taltedex.mmm.selectPhoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：一行一条数据，子类只管创建和绑定
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Protected so subclasses read and resize it; BaseSelectRecyclerAdapter counts one extra
     * leading cell on top of its size.
     */
    protected List<T> mDatas = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 保存调用方的列表本身（不复制），之后对它的修改直接反映到这里
     */
    public void setData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        // Redraws every row. After editing the shared list in place, callers must notify the
        // adapter themselves.
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDatas;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindDefaultViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
