/*
 * Renders one row per top-level RecommendTabBean. Each row has a title, a horizontal strip of
 * child tags (TemplateRvAdapter) and a wrapping tag panel (FlowRvTitleAdapter) that the arrow icon
 * toggles. The fields chooseRvPos, chooseClassId and clickRvPosition are shared by all rows. A tag
 * click in either child list updates them, forwards the id and name to mCallBack, then rebinds
 * every row so the selection and expansion state redraw across the whole list. Because
 * clickRvPosition holds one index, at most one row shows its panel after a rebind.
 */
package com.taltedex.base.ui.classifyTemplateView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.taltedex.base.R;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;

import java.util.List;

/**
 * 模板的Adapter
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.RecyclerViewHolder> {
    /**
     * Used both to inflate rows and to build each holder's layout managers.
     */
    private Context context;
    /**
     * Receives every tag selection from any row; it is called without a null check, so it must be
     * set.
     */
    public llClickCallBack mCallBack;
    private List<RecommendTabBean> listBeans;
    //点击的父位置
    private int chooseRvPos = -1;
    //选中的ID
    private String chooseClassId = "0";
    /**
     * Row index whose flow panel is expanded, or -1 when none is.
     */
    private int clickRvPosition = -1;


    /**
     * Replaces the rows and redraws; a null list gives zero rows through getItemCount.
     */
    public void setListBeans(List<RecommendTabBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    public TemplateAdapter(Context context, llClickCallBack callback) {
        this.context = context;
        this.mCallBack = callback;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template, parent, false);
        return new RecyclerViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Nothing is bound for an empty list; getItemCount already returns 0 in that case.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        holder.title.setText(listBeans.get(position).getClassName() + ":");
        //标签流式布局
        FlowRvTitleAdapter flowAdapter = new FlowRvTitleAdapter(context, chooseClassId, listBeans.get(position).getClassName() + ":", listBeans.get(position).getChild());
        holder.rvFlow.setAdapter(flowAdapter);
        //单布局
        TemplateRvAdapter adapter = new TemplateRvAdapter(context, chooseClassId, listBeans.get(position).getChild(), new TemplateRvAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String classId, String className) {
                //点击了其他行时，收起已展开的标签流
                if (position != clickRvPosition) {
                    clickRvPosition = -1;
                }
                // The row and id are stored before the full redraw, so a tag highlighted in
                // another row loses its highlight on rebind.
                chooseRvPos = position;
                chooseClassId = classId;
                mCallBack.onItemClick(chooseClassId, className);
                notifyDataSetChanged();
            }
        });
        holder.rv.setAdapter(adapter);
        // When this row holds the selection, the strip scrolls to the matching child. The loop
        // does not stop early, so the last match wins: classes ["a","b","a"] with "a" chosen
        // scroll to index 2.
        if (chooseRvPos == position) {
            for (int i = 0; i < listBeans.get(position).getChild().size(); i++) {
                if (chooseClassId.equals(listBeans.get(position).getChild().get(i).getClazz())) {
                    holder.rv.scrollToPosition(i);
                }
            }
        }
        //点击切换箭头和标签流的显示隐藏
        if (clickRvPosition == position) {
            holder.iv.setImageResource(R.mipmap.ic_up);
            holder.rvFlow.setVisibility(View.VISIBLE);
            // The area that holds the strip is hidden while the panel is shown, and shown again
            // when it collapses.
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_down);
            holder.rvFlow.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
        }
        // Unlike the strip callback, this does not reset clickRvPosition, so the panel stays open
        // after a tag in it is picked.
        flowAdapter.setmCallBack(new FlowRvTitleAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String classId,int i, String className) {
                chooseClassId = classId;
                chooseRvPos = position;
                mCallBack.onItemClick(chooseClassId, className);
                notifyDataSetChanged();
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing updates only this holder. Expanding stores the index and rebinds all
                // rows, which closes any other open panel.
                if (holder.rvFlow.getVisibility() == View.VISIBLE) {
                    clickRvPosition = -1;
                    holder.iv.setImageResource(R.mipmap.ic_down);
                    holder.rvFlow.setVisibility(View.GONE);
                    holder.rl.setVisibility(View.VISIBLE);
                } else {
                    clickRvPosition = position;
                    notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return null == listBeans ? 0 : listBeans.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private RecyclerView rv;
        private RecyclerView rvFlow;
        private ImageView iv;
        private RelativeLayout rl;

        public RecyclerViewHolder(final View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            title = view.findViewById(R.id.title);
            rv = view.findViewById(R.id.rv);
            // Each holder gets its own manager, since one layout manager can serve only one
            // RecyclerView.
            LinearLayoutManager llm = new LinearLayoutManager(context);
            llm.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(llm);
            iv = view.findViewById(R.id.iv);
            rvFlow = view.findViewById(R.id.rv_flow);
            // Tags wrap onto new lines in rows, and vertical scrolling is turned off so the panel
            // itself never scrolls vertically.
            FlexboxLayoutManager flm = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvFlow.setLayoutManager(flm);

        }

    }

    /**
     * 接口回调
     */
    public interface llClickCallBack {
        //title的点击事件
        void onItemClick(String classId, String className);

    }


}
