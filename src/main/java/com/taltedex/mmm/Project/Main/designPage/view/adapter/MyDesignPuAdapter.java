/*
 * Shows the same design items as MyDesignAdapter, but each card's image is sized for a two-column
 * layout, with its height scaled from the item's own width and height. The list and callback work
 * as in that adapter: setData swaps the list and redraws every row, and taps are forwarded with
 * the bind-time position. Only the more and picture actions are wired, and a long press opens the
 * preview route through ARouter.
 */
package com.taltedex.mmm.Project.Main.designPage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.Main.designPage.view.DesignFragment;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

/**
 *  我的设计瀑布流适配器
 */
public class MyDesignPuAdapter extends RecyclerView.Adapter<MyDesignPuAdapter.RecyclerViewHolder> {

    private Context context;
    /**
     * May be null; both click listeners check it first, so a null callback turns taps into no-ops.
     */
    public llClickCallBack mCallBack;    //布局按钮点击回调
    //集合数据
    private List<DesignBean.ItemsBean> listBeans;

    public MyDesignPuAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        mCallBack = callBack;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<DesignBean.ItemsBean> lists) {
        listBeans = lists;
        // Rebinds all rows, which also resizes every visible image from the new items.
        notifyDataSetChanged();
    }

    /**
     * 按钮点击回调接口
     */
    public interface llClickCallBack {
        void onItemClick(int position, int tag);   //1-更多操作    4-图片
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_design_pubu, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String itemPic;

        if (listBeans == null || listBeans.size() == 0){
            return;
        }

        // Set to visible on every bind, so whatever visibility the layout or an earlier bind left
        // behind is overridden.
        holder.ivMore.setVisibility(View.VISIBLE);

        //获取当前数据
        DesignBean.ItemsBean bean = listBeans.get(position);

        //设置图片大小
        ViewGroup.LayoutParams layoutParams = holder.ivBg.getLayoutParams();
        // Half of the screen width minus 45dp, shifted as an integer before widening to float, so
        // an odd difference loses half a pixel; for example, a 1080px screen at density 3 gives
        // (1080 - 135) >> 1 = 472.
        float columnWidth = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 45)) >> 1;
        // The height keeps the item's aspect ratio: a 600 by 800 item in a 472 column gives 472 *
        // 800 / 600 = 629.33, which the cast below truncates to 629.
        float height = columnWidth * bean.getHeight() / bean.getWidth();
        layoutParams.width = (int) columnWidth;
        layoutParams.height = (int) height;
        // The changed params are set back on the view so it lays out at the computed size.
        holder.ivBg.setLayoutParams(layoutParams);

        //图片
        if (bean.getPreview().contains(",")){
            // Only the first of several comma-separated images is loaded, as in the card adapter.
            itemPic = bean.getPreview().split(",")[0];
        } else {
            itemPic = bean.getPreview();
        }
        GlideUtils.showImage(context, itemPic, holder.ivBg);

        //名称和日期
        holder.tvName.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreated());

        //更多
        holder.ivMore.setOnClickListener(view -> {
            // Sends the position captured when this row was bound, with the more tag.
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_MORE);
            }
        });

        //图片点击
        holder.ivBg.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_PIC);
            }
        });

        //长按预览
        String finalItemPic = itemPic;
        // Sends the same first image and the bean's id, width and height to the preview route,
        // with isNeedCollect false.
        holder.ivBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ARouter.getInstance().build("/view/home/main/preView")
                        .withSerializable("bean",new PreViewBean(bean.getId(), finalItemPic, bean.getWidth(), bean.getHeight()))
                        .withBoolean("isNeedCollect", false)
                        .navigation();
                // Consuming the long press keeps the normal click on the same image from also
                // firing.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Holds the four child views looked up once, at creation, for reuse on every bind.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivBg, ivMore;
        private TextView tvName, tvTime;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.iv_bg);
            ivMore = itemView.findViewById(R.id.iv_more);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

}
