/*
 * Lays out favourite categories two per adapter item, with each item holding the beans at
 * position*2 and position*2+1. The item count rounds up, so an odd list leaves the last item's
 * second slot hidden. Tapping a slot logs bury event "30" with the category name and opens the
 * search route with that category's class_id. Each item is a fifth of the screen width wide.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.R;

import java.util.List;

public class ClassifyMineAdapter extends RecyclerView.Adapter<ClassifyMineAdapter.RecyclerViewHolder> {
    private Context context;
    private List<MyFavClassifyBean.AllCategoryBean.ChildBean> beans;

    public ClassifyMineAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the bean list and redraws all items.
     */
    public void init(List<MyFavClassifyBean.AllCategoryBean.ChildBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_top_mine, parent, false);
        return new RecyclerViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Guards against binding before init or against an empty list.
        if (beans == null || beans.size() == 0) return;
        GlideUtils.showImage(context, beans.get(position * 2).getAppClassIcon(), holder.iv1);
        holder.tv1.setText(beans.get(position * 2).getClassName());
        // With 5 beans, item 2 holds bean 4 only; index 5 is past the end, so the second slot is
        // hidden.
        if (position * 2 + 1 >= beans.size()) holder.ll2.setVisibility(View.GONE);
        else {
            holder.ll2.setVisibility(View.VISIBLE);
            GlideUtils.showImage(context, beans.get(position * 2 + 1).getAppClassIcon(), holder.iv2);
            holder.tv2.setText(beans.get(position * 2 + 1).getClassName());
        }
        // The listeners capture the position at bind time to pick their bean.
        holder.ll1.setOnClickListener(v -> {
            BuryUtils.setBury(context,"30",true,beans.get(position * 2).getClassName());
            ARouter.getInstance().build("/view/home/search").withString("class_id", beans.get(position * 2).getClazz()).navigation();
        });
        holder.ll2.setOnClickListener(v -> {
            BuryUtils.setBury(context,"30",true,beans.get(position * 2+1).getClassName());

            ARouter.getInstance().build("/view/home/search").withString("class_id", beans.get(position * 2+1).getClazz()).navigation();

        });


    }


    @Override
    public int getItemCount() {
        // Equals ceil(size / 2): 5 beans give 2 + 1 = 3 items, and 4 beans give 2.
        return beans == null ? 0 : (beans.size() / 2 + beans.size() % 2);
    }


    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv1;
        private TextView tv1;
        private LinearLayout ll2;
        private ImageView iv2;
        private TextView tv2;
        private LinearLayout ll1;
        private LinearLayout ll;

        public RecyclerViewHolder(View view, Context context) {
            super(view);
            ll = view.findViewById(R.id.ll);
            ll1 = view.findViewById(R.id.ll1);
            iv1 = view.findViewById(R.id.iv1);
            tv1 = view.findViewById(R.id.tv1);
            ll2 = view.findViewById(R.id.ll2);
            iv2 = view.findViewById(R.id.iv2);
            tv2 = view.findViewById(R.id.tv2);
            // Fixes each item to a fifth of the screen width, for example 216 px on a 1080 px
            // screen, with height following content.
            ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(context) / 5.0);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            ll.setLayoutParams(layoutParams);
        }
    }


}
