/*
 * Lets the user reorder favourite classification tags in a three-column grid and submit the chosen
 * ones. initView attaches the presenter and finds the views. initData sets up the grid, the
 * adapter and the drag helper, then asks the presenter for data, which comes back through
 * getMineClassifySuccess. That callback builds one flat list shared by the span lookup, the
 * adapter and the drag callback: a type-2 header, the favourites as type 1, then each category as
 * a type-0 header followed by its non-favourite children. centerPos holds the index of the first
 * category header, and drags may only land before it.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.TagSettingContract;
import com.taltedex.mmm.Project.Main.classifyInfo.presenter.TagSettingPresenter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.TagsAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.TagBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagsSettingActivity extends BasePaasActivity<TagSettingPresenter> implements TagSettingContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvFinish;
    private RecyclerView rv;
    private TagsAdapter tagsAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private final int FRESH_ADAPTER = 101;
    /**
     * Message codes for mhandler: the first only redraws the adapter, the second re-inits it with
     * list and centerPos after a drag ends.
     */
    private final int FRESH_ADAPTER_TOUCH = 102;//拖动刷新落点
    /**
     * Boundary index between the favourites block and the first category header, as computed after
     * loading, after a drag, or set from an item click.
     */
    private int centerPos;
    /**
     * Created on the activity's thread with no looper argument, so both refresh messages run on
     * that thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FRESH_ADAPTER) {
                tagsAdapter.notifyDataSetChanged();
            } else if (msg.what == FRESH_ADAPTER_TOUCH) {
                tagsAdapter.init(list, centerPos);
            }

        }
    };
    /**
     * Single list instance read by the span lookup, reordered in place by onMove and handed to
     * tagsAdapter.init.
     */
    private List<TagBean> list = new ArrayList<>();


    @Override
    protected void initView() {
        mPresenter = new TagSettingPresenter();
        mPresenter.attachView(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);
        rv = findViewById(R.id.rv);

    }

    @Override
    protected void initData() {
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // Header rows (type 0 or 2) span all 3 columns and tags take one cell, so 5 favourites
        // fill a row of three and a row of two.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                TagBean bean = list.get(position);
                if (!(bean.getType() == 0 || bean.getType() == 2)) {
                    return 1;
                } else return 3;
            }
        });
        rv.setLayoutManager(manager);
        // A tag click stores its position as centerPos and queues a full redraw 400 ms later.
        tagsAdapter = new TagsAdapter(this, new TagsAdapter.OnclickCallBack() {
            @Override
            public void onItemClick(int pos) {
                centerPos = pos;
                Message message = mhandler.obtainMessage();
                message.what = FRESH_ADAPTER;
                mhandler.sendMessageDelayed(message, 400);

            }
        });
        rv.setAdapter(tagsAdapter);
        mItemTouchHelper = new ItemTouchHelper(new MyItemTouchHelper());
        mItemTouchHelper.attachToRecyclerView(rv);
        // The result arrives asynchronously in getMineClassifySuccess or, presumably, in a failure
        // path not handled here.
        mPresenter.getMineClassify();
    }


    @Override
    public void getMineClassifySuccess(MyFavClassifyBean classifyBean) {
        List<Integer> ids = new ArrayList<>();
        // Index 0 is the header and favourites fill 1..n, so the first category header sits at
        // n+1; with 3 favourites, centerPos is 4.
        centerPos = classifyBean.getMyFav().size() + 1;
        // Type-2 row with an empty name marks the top of the favourites block.
        list.add(new TagBean(2, "", 0, 0));
        for (int i = 0; i < classifyBean.getMyFav().size(); i++) {
            Log.e("id==", classifyBean.getMyFav().get(i).getClassName() + "--" + classifyBean.getMyFav().get(i).getID());
            // Favourite ids are collected so the category loop below can skip them.
            ids.add(classifyBean.getMyFav().get(i).getID());
            list.add(new TagBean(1, classifyBean.getMyFav().get(i).getClassName(), classifyBean.getMyFav().get(i).getID(), classifyBean.getMyFav().get(i).getPid()));
        }

        List<MyFavClassifyBean.AllCategoryBean> allCategoryBeanList = classifyBean.getAllCategory();
        for (int i = 0; i < allCategoryBeanList.size(); i++) {
            list.add(new TagBean(0, allCategoryBeanList.get(i).getClassName(), 0, allCategoryBeanList.get(i).getID()));
            List<MyFavClassifyBean.AllCategoryBean.ChildBean> children = allCategoryBeanList.get(i).getChild();
            for (int j = 0; j < children.size(); j++) {
                // A child already listed as a favourite is left out, so each tag appears only once
                // in the grid.
                if (!ids.contains(children.get(j).getID())) {
                    list.add(new TagBean(1, children.get(j).getClassName(), children.get(j).getID(), children.get(j).getPid()));
                }
            }
        }
        tagsAdapter.init(list,centerPos);
    }

    @Override
    public void addMyFavTagSuccess() {
        // Event code 7 is posted to the default EventBus so other screens can react to the new tag
        // set before this one closes.
        MyMessageEvent event = new MyMessageEvent(7);
        EventBus.getDefault().post(event);
        showToast("标签设置完成");
        finish();
    }

    @Override
    public void addMyFavTagFail() {
        showToast("标签设置失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_finish:
                BuryUtils.setBury(this, "19", false, "");
                // Sends the adapter's currently chosen ids; the outcome returns through
                // addMyFavTagSuccess or addMyFavTagFail.
                mPresenter.addMyFavTag(tagsAdapter.getChooseId());
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tags_setting;
    }


    /**
     * Drag-only callback: long press starts a drag, and swipe is disabled by zero swipe flags.
     */
    public class MyItemTouchHelper extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A grid allows dragging in all four directions; any other layout manager allows only
            // vertical moves.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            } else {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            /**
             * 开始位置和末尾位置
             */
            int fromPosition = viewHolder.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // A target at or past centerPos, or the top header row, leaves list unchanged, which
            // keeps drags inside the favourites between the header and the first category header.
            if (!(toPosition < centerPos) || toPosition == 0) return true;

            // The item is moved by adjacent swaps so everything between shifts by one. For
            // example, from 1 to 3: swap(1,2), then swap(2,3) puts the item at 3 and moves the old
            // 2 and 3 to 1 and 2, matching notifyItemMoved.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(list, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(list, i, i - 1);
                }
            }
            tagsAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        /**
         * Never called because getMovementFlags sets no swipe flags.
         */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // The row being dragged turns transparent; clearView sets it back to white when the
            // gesture ends.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundResource(R.color.transparent);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundResource(R.color.white);
            // centerPos is reset to the index of the first category header after the drop; if
            // there is none, it keeps its old value.
            for (int i=0;i<list.size();i++){
                if (list.get(i).getType()==0){
                    centerPos=i;
                    break;
                }
            }
            // Posted instead of calling init directly, so the adapter is rebuilt after clearView
            // returns.
            mhandler.sendEmptyMessage(FRESH_ADAPTER_TOUCH);

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

    }
}
