/*
 * Binds favourite templates to grid cells. Each cell's image is sized to half the usable screen
 * width, with its height kept in the template's aspect ratio. The first preview URL is loaded with
 * Glide, and the collect icon shows the current favourite state. The adapter holds whatever list
 * setData gives it without copying it. Icon clicks are reported through llClickCallBack, while
 * taps and long presses on the image open other screens directly.
 */
package com.taltedex.mmm.Project.MyCollect.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.R;

import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter<MyCollectAdapter.RecyclerViewHolder> {
    private List<MyCollectBean.ItemsBean> listBeans;
    public llClickCallBack mCallBack;
    private Context context;

    public MyCollectAdapter(Context context,llClickCallBack callBack) {
        super();
        this.context = context;
        this.mCallBack=callBack;
    }

    public void setData(List<MyCollectBean.ItemsBean> list) {
        this.listBeans = list;
    }

    public List<MyCollectBean.ItemsBean> getListBeans(){
        return listBeans;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_pubu_pic, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        // Returns early on a null or empty list, leaving the cell as it was.
        if(listBeans==null||listBeans.size()==0){
            return;
        }
        final MyCollectBean.ItemsBean data = listBeans.get(position);
        ViewGroup.LayoutParams layoutParams = holder.ivBg.getLayoutParams();
        // Example: on a 1080 px screen where 45 dp is 135 px, the width is (1080 - 135) >> 1 =
        // 472, and a 600 by 900 template then gets a height of 472 * 900 / 600 = 708.
        float imageViewWidth = (ScreenUtils.getScreenWidth(context) -
                ScreenUtils.dip2px(context,45)) >> 1;
        float imageViewHeight = imageViewWidth * data.getHeight() / data.getWidth();
        layoutParams.width = (int) imageViewWidth;
        layoutParams.height = (int) imageViewHeight;
        holder.ivBg.setLayoutParams(layoutParams);
        String backgroundImg;
        // Preview may hold several comma-separated URLs; only the first is shown and passed to the
        // preview screen.
        if(data.getPreview().contains(",")){
            backgroundImg=data.getPreview().split(",")[0];
        }else {
            backgroundImg=data.getPreview();
        }
        GlideUtils.showImage(context, backgroundImg, holder.ivBg);
        holder.ivCollect.setVisibility(View.VISIBLE);
        if(data.isFav()){
            holder.ivCollect.setImageResource(R.mipmap.ic_collect);
        }else {
            holder.ivCollect.setImageResource(R.mipmap.ic_collect_no);
        }
        holder.ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(mCallBack!=null){
                     mCallBack.onItemClick(position);
                 }
            }
        });

        holder.ivBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the preview screen with the id, image and size and with
                // isNeedCollect set to false; returning true consumes the event, so the plain
                // click does not also fire.
                ARouter.getInstance().build("/view/home/main/preView").withSerializable("bean",new PreViewBean(data.getId(), backgroundImg,data.getWidth(),data.getHeight())).withBoolean("isNeedCollect",false).navigation();
                return true;
            }
        });

        // A plain tap opens the template's web page by id.
        holder.ivBg.setOnClickListener(view -> H5UrlConfig.gotH5(false,false,data.getId()));
    }



    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }



    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
         private ImageView ivCollect,ivBg;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ivCollect=itemView.findViewById(R.id.iv_collect);
            ivBg=itemView.findViewById(R.id.iv_bg);
        }
    }

    public interface llClickCallBack {
        void onItemClick(int position);
    }
}
