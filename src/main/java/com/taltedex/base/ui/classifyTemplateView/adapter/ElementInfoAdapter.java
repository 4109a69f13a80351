/*
 * Lists categories, and each row holds two views of the category's child classes: a horizontal
 * strip and, when expanded, a wrapping flow. Both inner lists get new adapters on every bind,
 * built with the current chooseClassId. A pick in either inner list stores the chosen class id and
 * its row, passes the id and title to the outer callback, and rebinds every row. The arrow icon
 * toggles which single row shows its flow in place of the strip.
 */
package com.taltedex.base.ui.classifyTemplateView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.taltedex.base.R;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;

import java.util.List;

public class ElementInfoAdapter extends RecyclerView.Adapter<ElementInfoAdapter.RecyclerViewHolder> {

    private Context context;
    private List<RecommendTabBean> listBeans;
    /**
     * Class id currently chosen across all rows; it stays "0" until a child is picked.
     */
    private String chooseClassId = "0";
    /**
     * Row that holds the chosen class, -1 when there is none; that row's strip is scrolled to the
     * chosen child.
     */
    private int chooseRvPos = -1;
    /**
     * Row whose flow is expanded, -1 when all rows are collapsed; one field means at most one row
     * is open at a time.
     */
    private int clickRvPosition = -1;


    public ElementInfoAdapter(Context context, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
    }

    public void setListBeans(List<RecommendTabBean> list) {
        listBeans = list;
        notifyDataSetChanged();
    }

    public llClickCallBack mCallBack;

    public interface llClickCallBack {
        void onItemClick(String chooseClassId, String chooseTitle);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_element, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        // New inner adapters are built on each bind because their constructors take chooseClassId
        // by value, so a notifyDataSetChanged on an old inner adapter would still show the old
        // choice.
        final FlowRvAdapter flowRvAdapter = new FlowRvAdapter(context, chooseClassId, listBeans.get(position).getChild());
        holder.rvFlow.setAdapter(flowRvAdapter);
        TemplateRvAdapter adapter = new TemplateRvAdapter(context, chooseClassId, listBeans.get(position).getChild(), new TemplateRvAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String chooseClassId, String chooseTitle) {
                // A pick in another row's strip collapses the open flow; a pick in the row that is
                // expanded keeps it open.
                if (position != clickRvPosition) {
                    clickRvPosition = -1;
                }
                chooseRvPos = position;
                ElementInfoAdapter.this.chooseClassId = chooseClassId;
                mCallBack.onItemClick(ElementInfoAdapter.this.chooseClassId, chooseTitle);
                notifyDataSetChanged();
            }
        });
        holder.rv.setAdapter(adapter);
        if (chooseRvPos == position) {
            // Scrolls the strip to the child whose class matches; if several children match, the
            // last one wins.
            for (int i = 0; i < listBeans.get(position).getChild().size(); i++) {
                if (chooseClassId.equals(listBeans.get(position).getChild().get(i).getClazz())) {
                    holder.rv.scrollToPosition(i);
                }
            }
        }
        // The expanded row shows the up arrow and the flow and hides the strip container rl; every
        // other row shows the reverse.
        if (clickRvPosition == position) {
            holder.iv.setImageResource(R.mipmap.ic_up);
            holder.rvFlow.setVisibility(View.VISIBLE);
            holder.rl.setVisibility(View.GONE);
        } else {
            holder.iv.setImageResource(R.mipmap.ic_down);
            holder.rvFlow.setVisibility(View.GONE);
            holder.rl.setVisibility(View.VISIBLE);
        }

        flowRvAdapter.setmCallBack(new FlowRvAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String chooseClassId, int chooseTextPos, String chooseTitle) {
                ElementInfoAdapter.this.chooseClassId = chooseClassId;
                chooseRvPos = position;
                mCallBack.onItemClick(ElementInfoAdapter.this.chooseClassId, chooseTitle);
                notifyDataSetChanged();
            }
        });
        holder.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing changes only this holder, while expanding goes through
                // clickRvPosition and a full rebind so any other open row collapses too.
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

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        private RecyclerView rv;
        private ImageView iv;
        private RecyclerView rvFlow;

        public RecyclerViewHolder(View view) {
            super(view);
            rl = view.findViewById(R.id.rl);
            rv = view.findViewById(R.id.rv);
            // Layout managers are set once per holder here, because the adapters are replaced on
            // every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rv.setLayoutManager(linearLayoutManager);
            iv = view.findViewById(R.id.iv);

            rvFlow = view.findViewById(R.id.rv_flow);
            FlexboxLayoutManager flowLayoutManager = new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {
                @Override
                public boolean canScrollVertically() {
                    //禁止纵向滚动
                    return false;
                }
            };
            rvFlow.setLayoutManager(flowLayoutManager);
        }
    }


    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }
}
