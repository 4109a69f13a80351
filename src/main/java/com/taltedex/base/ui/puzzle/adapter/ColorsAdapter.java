/*
 * Shows a row of selectable swatches, drawn either from image resources or from color strings
 * depending on the mode passed to the constructor, and highlights the row at the chosen index. A
 * tap updates that index, redraws every row with notifyDataSetChanged, and then reports the new
 * index to the registered callback. setChoosePos changes the index from outside and triggers the
 * same redraw.
 */
package com.taltedex.base.ui.puzzle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.R;
import com.taltedex.base.ui.puzzle.bean.ColorBean;

import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.RecyclerViewHolder> {
    private Context context;
    private int type;//1：图片，2：颜色
    /**
     * Index of the highlighted row; -1 means no row is highlighted, and only image mode can
     * produce it, by tapping the selected row again.
     */
    private int choosePos = 0;
    public llClickCallBack mCallBack;
    private List<ColorBean> listBeans;

    public void setClickCallBack(llClickCallBack clickCallBack) {
        this.mCallBack = clickCallBack;

    }

    public ColorsAdapter(Context context, int type, int choosePos, List<ColorBean> listBeans) {
        this.context = context;
        this.type = type;
        this.choosePos = choosePos;
        this.listBeans = listBeans;
    }

    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated item_puzzle_color layout must hold a LinearLayout with id ll and an
        // ImageView with id iv for the holder lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.item_puzzle_color, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (listBeans != null && listBeans.size() != 0) {
            if (type == 1) {
                if (choosePos == position) {
                    holder.ll.setBackgroundResource(R.drawable.shape_color_bg);
                } else {
                    holder.ll.setBackgroundResource(R.color.transparent);
                }
                holder.iv.setImageResource(listBeans.get(position).getPicId());
            } else if (type == 2) {
                if (choosePos == position) {
                    holder.ll.setBackgroundResource(R.drawable.shape_color_bg);
                } else {
                    holder.ll.setBackgroundResource(R.color.transparent);
                }
                // In color mode, index 0 always shows the colours mipmap, so the first entry's
                // color string is never parsed.
                if (position == 0) {
                    holder.iv.setBackgroundResource(R.mipmap.colours);
                } else {
                    // The match is exact and case-sensitive: "#FFFFFF" gets the white mipmap,
                    // while "#ffffff" falls through to parseColor and is painted as a plain fill.
                    if (listBeans.get(position).getColor().equals("#FFFFFF")) {
                        holder.iv.setBackgroundResource(R.mipmap.color_white);
                    } else {
                        holder.iv.setBackgroundColor(Color.parseColor(listBeans.get(position).getColor()));
                    }
                }
            }
            // The listener keeps the position from this bind; every selection change calls
            // notifyDataSetChanged, which rebinds all rows and gives them listeners with current
            // positions.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        // With choosePos 2, tapping row 2 sets it to -1 and the callback receives
                        // -1; tapping row 3 selects 3 and reports 3.
                        if (choosePos == position) {
                            choosePos = -1;
                        } else {
                            choosePos = position;
                        }
                        notifyDataSetChanged();
                        if (mCallBack != null) {
                            mCallBack.onItemClick(choosePos);
                        }
                    } else {
                        // Color mode never deselects: tapping the selected row again still redraws
                        // and reports the same index.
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
        private LinearLayout ll;
        private ImageView iv;

        public RecyclerViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            iv = view.findViewById(R.id.iv);
        }
    }

    public interface llClickCallBack {
        void onItemClick(int position);
    }
}
