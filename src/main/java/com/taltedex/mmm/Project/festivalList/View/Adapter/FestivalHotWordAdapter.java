/*
 * Shows an array of hot-word strings as a horizontal list of text rows and reports taps through
 * the callback passed to the constructor. setListBeans replaces the whole array and calls
 * notifyDataSetChanged, and getItemCount follows the array's length, so a null array yields no
 * rows.
 */
package com.taltedex.mmm.Project.festivalList.View.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.R;

public class FestivalHotWordAdapter extends RecyclerView.Adapter<FestivalHotWordAdapter.RecyclerViewHolder> {
    private String[] listBeans;
    private Context context;
    public llClickCallBack mCallBack;

    public FestivalHotWordAdapter(Context context, llClickCallBack callBack) {
        this.context = context;
        this.mCallBack = callBack;
    }

    public void setListBeans(String[] listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_festival_hot_word, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // getItemCount already returns 0 for a null or empty array, so this is a second guard and
        // not the usual path.
        if (listBeans == null ||listBeans.length == 0) return;
        holder.tv.setText(listBeans[position]);
        holder.itemView.setOnClickListener((v) -> {
            // Hands the tapped word to mCallBack; the listener is set again on every bind, so a
            // recycled row reports the word it now shows.
            mCallBack.onItemClick(listBeans[position]);
        });
    }

    @Override
    public int getItemCount() {
        if (listBeans == null) {
            return 0;
        }
        return listBeans.length;
    }


    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
             tv = itemView.findViewById(R.id.tv);
        }

    }

    /**
     * Single-method callback; the receiver gets the tapped string itself, not its position.
     */
    public interface llClickCallBack {
        void onItemClick(String hotWord);
    }
}
