/*
 * Shows a row of tool icons in which the row at the chosen index shows its selected image and
 * every other row shows its unselected image. Tapping an unselected icon moves the selection,
 * redraws every row, and reports the new index to the callback. setListBeans swaps the whole list
 * but keeps the chosen index as it was.
 */
package com.taltedex.base.ui.puzzle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.R;
import com.taltedex.base.ui.puzzle.bean.PuzzlePicBean;

import java.util.List;

public class ToolPicAdapter extends RecyclerView.Adapter<ToolPicAdapter.RecyclerViewHolder> {
    private Context context;
    private int choosePos = 0;
    public llClickCallBack mCallBack;
    private List<PuzzlePicBean> listBeans;

    public void setClickCallBack(llClickCallBack clickCallBack) {
        this.mCallBack = clickCallBack;

    }

    public ToolPicAdapter(Context context, int choosePos, List<PuzzlePicBean> listBeans) {
        this.context = context;
        this.choosePos = choosePos;
        this.listBeans = listBeans;
    }

    /**
     * The chosen index is not reset, so if the new list is shorter than that index, no row matches
     * it and every icon shows its unselected image.
     */
    public void setListBeans(List<PuzzlePicBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tool_pic, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (listBeans != null && listBeans.size() != 0) {
            // With choosePos 1, row 1 shows getPicId and every other row shows getNoPicId; a
            // choosePos outside the list leaves all rows unselected.
            if (choosePos == position) {
                holder.iv.setImageResource(listBeans.get(position).getPicId());
            } else {
                holder.iv.setImageResource(listBeans.get(position).getNoPicId());
            }
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon that is already selected does nothing: no redraw and no
                    // callback, so the selection cannot be cleared from the list.
                    if (choosePos != position) {
                        choosePos = position;
                        notifyDataSetChanged();
                        if (mCallBack != null) {
                            mCallBack.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;

        public RecyclerViewHolder(View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
        }
    }

    public interface llClickCallBack {
        void onItemClick(int position);
    }
}
