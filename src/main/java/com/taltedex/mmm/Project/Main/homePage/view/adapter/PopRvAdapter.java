/*
 * Lists child categories as selectable chips and highlights the one whose id equals chooseId.
 * setListBeans sets the list and the selected id together, then redraws. Tapping another chip
 * reports its id and name through the callback but does not move the highlight. The highlight
 * changes only when the caller passes a new id to setListBeans.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.R;

import java.util.List;

public class PopRvAdapter extends RecyclerView.Adapter<PopRvAdapter.RecyclerViewHolder> {

    private List<HomeTabBean.ChildBeanX.ChildBean> listBeans;
    public llClickCallBack mCallBack;
    private Context context;
    /**
     * Id of the highlighted child. Before setListBeans is called it is 0, so only a child with id
     * 0 would match.
     */
    private int chooseId;

    public PopRvAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        mCallBack = callBack;
    }


    public void setListBeans(int chooseId, List<HomeTabBean.ChildBeanX.ChildBean> list) {

        listBeans = list;
        this.chooseId = chooseId;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pop_rv, parent, false);
        return new RecyclerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        if (listBeans != null && listBeans.size() != 0) {
            HomeTabBean.ChildBeanX.ChildBean bean = listBeans.get(position);
            holder.tv.setText(bean.getClass_name());
            // Selected chips get the chosen background and near-white text. All others get the
            // unchosen background and grey text.
            if (chooseId == bean.getId()) {
                holder.ll.setBackgroundResource(R.drawable.shape_pop_choose);
                holder.tv.setTextColor(Color.parseColor("#FDFDFD"));
            } else {
                holder.ll.setBackgroundResource(R.drawable.shape_pop_choose_no);
                holder.tv.setTextColor(Color.parseColor("#666666"));
            }
            holder.itemView.setOnClickListener(view -> {
                // Tapping the already selected chip does nothing, so the callback only hears about
                // real changes.
                if (chooseId != bean.getId()) {
                    if (mCallBack != null){
                        mCallBack.onItemClick(bean.getId(), bean.getClass_name());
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
        private TextView tv;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ll = itemView.findViewById(R.id.ll);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    public interface llClickCallBack {
        void onItemClick(int id, String className);
    }
}
