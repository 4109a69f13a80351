/*
 * Edits a tag list made of title, value and separator rows. centerPos splits the value rows: rows
 * before it are chosen and show a delete icon, rows from it onward show an add icon. Tapping a
 * chosen tag moves it back after the last row sharing its pId, unless only ten remain. Tapping a
 * later tag moves it to centerPos. Each tap ends by passing the new centerPos to
 * callBack.onItemClick. getChooseId joins the ids of rows 1 to centerPos - 1.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.Util.ToastUtil;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.TagBean;
import com.taltedex.mmm.R;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants match the values of TagBean.getType. Any type other than 0 or 1 is drawn as
     * a separator row.
     */
    static final int TYPE_TITLE =0;
    static final int TYPE_VALUE =1;
    static final int TYPE_LINE =2;
    private Context context;
    private List<TagBean> tags;
    /**
     * Index of the boundary row: chosen tags sit at positions 1 to centerPos - 1, and the row at
     * centerPos itself counts as neither side on tap.
     */
    private int centerPos;
    private OnclickCallBack callBack;

    public TagsAdapter(Context context, OnclickCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void init(List<TagBean> list, int pos) {
        tags = list;
        centerPos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        TagBean bean = tags.get(position);
        if (bean.getType() == TYPE_TITLE) {
            return TYPE_TITLE;
        } else if (bean.getType() == TYPE_VALUE) {
            return TYPE_VALUE;
        }else {
            return TYPE_LINE;
        }
    }

    /**
     * With centerPos 4 the ids at positions 1, 2 and 3 are joined as "a,b,c" with no trailing
     * comma. Any centerPos of 1 or less yields an empty string.
     */
    public String getChooseId() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 1; i < centerPos; i++) {
            if (i == centerPos - 1) {
                stringBuilder.append(tags.get(i).getId());
            } else {
                stringBuilder.append(tags.get(i).getId()).append(",");
            }
        }
        return stringBuilder.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE){
           View view = LayoutInflater.from(context).inflate(R.layout.item_my_tag_title, parent, false);
            return new titleHolder(view);
        }else if (viewType == TYPE_VALUE){
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_tags, parent, false);
            return new RecyclerViewHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_line, parent, false);
            return new lineHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (tags == null || tags.size() == 0) return;
        TagBean tag = tags.get(position);
        if (holder instanceof RecyclerViewHolder) {
            RecyclerViewHolder tagHolder = (RecyclerViewHolder) holder;
            tagHolder.tv.setText(tag.getName());
            if (position < centerPos) {
                tagHolder.iv.setImageResource(R.mipmap.tag_delete);
            } else {
                tagHolder.iv.setImageResource(R.mipmap.tag_add);
            }

            tagHolder.iv.setOnClickListener(view -> {
            });

            // The handler works on the live list and on centerPos, so each tap sees the result of
            // earlier moves.
            tagHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows moved by an earlier tap are not rebound, so the row's place is read now.
                    int position = tagHolder.getAdapterPosition();
                    TagBean tag = tags.get(position);
                    if (position < centerPos) {
                        // A centerPos of 11 means ten chosen rows (1 to 10), so removal is refused
                        // once ten remain and a toast is shown instead.
                        if (centerPos <= 11) {
                            ToastUtil.showTextToast(context, "标签不能少于十个");
                        }else{
                            tags.remove(position);
                            // The scan runs on the list after removal and keeps the last row with
                            // the same pId, so toPosition + 1 is the final index. With pId 5 last
                            // seen at 15, the tag lands at 16. If nothing matches, it goes to 1.
                            int toPosition = 0;
                            for (int i = 0; i < tags.size(); i++) {
                                if (tag.getpId() == tags.get(i).getpId()) {
                                    toPosition = i;
                                }
                            }
                            tags.add(toPosition + 1, tag);
                            notifyItemMoved(position, toPosition + 1);
                            // The removed tag has left the chosen part, so the boundary moves up
                            // by one.
                            centerPos--;
                        }

                    } else if (position > centerPos) {
                        // Because position is past centerPos, removing it leaves centerPos
                        // unchanged. The tag is inserted exactly at the boundary as the new last
                        // chosen row.
                        tags.remove(position);
                        tags.add(centerPos, tag);
                        notifyItemMoved(position, centerPos);
                        // The boundary moves down so the inserted tag falls before it.
                        centerPos++;
                    }
                    // The callback runs on every tap, including a refused removal or a tap on the
                    // row at centerPos, so the caller always gets the current boundary.
                    callBack.onItemClick(centerPos);
                }
            });
        }else if (holder instanceof titleHolder) {
            ((titleHolder) holder).tv.setText(tag.getName());
        }

    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Separator rows bind nothing and only show item_line.
     */
    static class lineHolder extends RecyclerView.ViewHolder {
        public lineHolder(View itemview) {
            super(itemview);
        }
    }

    /**
     * Title rows only show the tag's name and take no clicks.
     */
    class titleHolder extends RecyclerView.ViewHolder {
        private TextView tv;

        public titleHolder(@NonNull View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
        }
    }



    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private TextView tv;
        private RelativeLayout rl;

        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            iv = view.findViewById(R.id.iv);
            tv = view.findViewById(R.id.tv);
            rl = view.findViewById(R.id.rl);
        }
    }

    /**
     * Receives the boundary index after each tap so the caller can follow how many tags are
     * chosen.
     */
    public interface OnclickCallBack{
        void onItemClick(int pos);
    }
}
