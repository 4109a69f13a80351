/*
 * Binds a list of design items into cards that show a thumbnail, a title and a creation text, and
 * forwards button taps to a caller-supplied callback with the item position and a DesignFragment
 * action tag. setData replaces the whole list and redraws every row, so nothing shows until it is
 * called; until then getItemCount reports zero. A long press on the thumbnail opens the preview
 * route through ARouter with the item's id, first image and size.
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
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.Main.designPage.view.DesignFragment;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

/**
 *  我的作品的适配器
 */
public class MyDesignAdapter extends RecyclerView.Adapter<MyDesignAdapter.RecyclerViewHolder> {

    private Context context;
    /**
     * May be null; every listener checks it before calling, so a null callback makes the taps do
     * nothing.
     */
    public llClickCallBack mCallBack;    //布局按钮点击回调
    //集合数据
    private List<DesignBean.ItemsBean> listBeans;

    public MyDesignAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        mCallBack = callBack;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<DesignBean.ItemsBean> lists) {
        // The caller's list is kept by reference, so the caller's later edits to that list are
        // seen on the next refresh or rebind.
        listBeans = lists;
        // Full refresh: every visible row is rebound, because no per-item change is computed.
        notifyDataSetChanged();
    }

    /**
     * 按钮点击回调接口
     */
    public interface llClickCallBack {
        void onItemClick(int position, int tag);   //1-更多操作   2-加载   3-删除   4-图片
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_design, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        String itemPic;

        // getItemCount already returns 0 for a null or empty list, so this guard only matters if a
        // bind happens anyway.
        if (listBeans == null || listBeans.size() == 0){
            return;
        }

        //获取当前数据
        DesignBean.ItemsBean bean = listBeans.get(position);

        //图片
        if (bean.getPreview().contains(",")){
            // Preview may hold several comma-separated images, and only the first is shown, for
            // example "a.jpg,b.jpg" gives "a.jpg".
            itemPic = bean.getPreview().split(",")[0];
        } else {
            itemPic = bean.getPreview();
        }
        GlideUtils.showCilImage(context, itemPic, holder.ivImg, 10);

        //名称和日期
        holder.tvName.setText(bean.getTitle());
        holder.tvTime.setText(bean.getCreated());

        //按钮点击
        holder.ivLoad.setOnClickListener(view -> {
            // position is the value captured at bind time; listeners are replaced on every rebind,
            // so a recycled holder reports the item it currently shows.
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_LOAD);
            }
        });
        holder.ivDel.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_DEL);
            }
        });

        //更多
        holder.ivMore.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_MORE);
            }
        });

        //图片点击
        holder.ivImg.setOnClickListener(view -> {
            if (mCallBack != null) {
                mCallBack.onItemClick(position, DesignFragment.TYPE_PIC);
            }
        });

        //长按预览
        String finalItemPic = itemPic;
        // The long press sends the same first image shown in the card, plus the bean's id, width
        // and height, and passes isNeedCollect as false.
        holder.ivImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ARouter.getInstance().build("/view/home/main/preView")
                        .withSerializable("bean",new PreViewBean(bean.getId(), finalItemPic, bean.getWidth(), bean.getHeight()))
                        .withBoolean("isNeedCollect", false)
                        .navigation();
                // Returning true consumes the long press, so the image's ordinary click listener
                // does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    /**
     * Looks up the six child views once, when the holder is created, so each bind only sets
     * content and listeners.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImg, ivLoad, ivDel, ivMore;
        private TextView tvName, tvTime;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            ivLoad = itemView.findViewById(R.id.iv_load);
            ivDel = itemView.findViewById(R.id.iv_del);
            ivMore = itemView.findViewById(R.id.iv_more);
        }
    }

}
