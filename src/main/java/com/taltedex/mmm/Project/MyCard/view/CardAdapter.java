/*
 * Shows a vertical list of card images whose look depends on a mode stored with the list. In mode
 * 1, each card's status picks one of two images, and only cards with status "1" report taps
 * through the callback. In mode 2, every card uses a single image. setData replaces both the mode
 * and the list and rebinds every row. Each image is sized to the screen width minus 30dp, with a
 * height of 0.565 times that width.
 */
package com.taltedex.mmm.Project.MyCard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.mmm.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.RecyclerViewHolder> {

    /**
     * Mode applied to all rows; only 1 and 2 set a background, so any other value leaves the image
     * background as inflated.
     */
    private int type;
    private Context context;
    private List<CardBean.DataBean> dataBeans;
    public llClickCallBack mCallBack;

    public CardAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack=mCallBack;
    }

    //刷新适配器数据
    public void setData(int type, List<CardBean.DataBean> beans) {
        this.type = type;
        this.dataBeans = beans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (dataBeans != null && dataBeans.size() != 0) {
            //按56.5%的宽高比显示卡片图
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30);
            // Example: if the screen is 1080px wide and dip2px returns 90 for 30dp, the width is
            // 990 and the height is (int)(990 × 0.565) = 559.
            params.height = (int) ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 30)) * 0.565);
            holder.iv.setLayoutParams(params);

            if (type == 1) {
                if (dataBeans.get(position).getStatus().equals("1")) {
                    holder.iv.setBackgroundResource(R.mipmap.card_send);
                } else {
                    holder.iv.setBackgroundResource(R.mipmap.card_send_over);
                }
            } else if (type == 2) {
                holder.iv.setBackgroundResource(R.mipmap.card_get);
            }
            // The listener is reassigned on every bind, so it uses the mode and status at click
            // time. With no callback, outside mode 1, or with a status other than "1", taps do
            // nothing.
            holder.itemView.setOnClickListener(v ->{
                if(mCallBack!=null&&type == 1&&dataBeans.get(position).getStatus().equals("1")){
                    mCallBack.onItemClick(position);
                }

            });


        }



    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no row is bound before setData supplies a list.
        return dataBeans == null ? 0 : dataBeans.size();
    }


    static class RecyclerViewHolder extends RecyclerView.ViewHolder {


        private ImageView iv;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);


        }
    }

    /**
     * Receives the adapter position of a tapped card that passed the mode and status checks.
     */
    public interface llClickCallBack{
        void onItemClick(int position);
    }


}
