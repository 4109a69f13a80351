/*
 * A SwipeRefreshLayout that hosts an inflated content layout holding a RecyclerView, a loading
 * footer view, and optional empty and network-error views, and switches visibility among them.
 * Scroll events drive two features: when the list comes to rest on its last item with load-more
 * enabled, the loading footer is shown and the listener's onLoadMore is called; for linear
 * layouts, scroll distance is summed to tell a callback when to hide or show a top view. Callers
 * end a refresh or load through onCompleted, which clears the flags that block new triggers and
 * list touches. setAdapter wraps the caller's adapter so that, when load-more is off, one footer
 * row follows the data.
 */
package com.taltedex.mmm.SwipeRefreshLayout;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltedex.base.Util.TextUtil;
import com.taltedex.mmm.R;

public class SwipeRefreshRecyclerView extends SwipeRefreshLayout {


    /**
     * Both constructors call this after super, so the views exist before any public method runs.
     */
    private void init(Context context) {
        // Must be assigned before the view factories below, which inflate through mContext.
        this.mContext = context;
        setColorSchemeResources(R.color.app_theme_color);
        // Inflated with a null parent, so the MATCH_PARENT params passed to addView decide its
        // size.
        mContentLayout = (RelativeLayout) inflate(getContext(),R.layout.swiperefreshcontent_layout,null);
        addView(mContentLayout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // The factories are protected and run inside the constructor, so an override may return
        // null to leave a view out, and it sees its own subclass fields still uninitialised.
        mEmptyView = OnCreateEmptyView();
        if (mEmptyView != null){
            mEmptyView.setVisibility(GONE);
            // Added after the inflated children, so it draws above the RecyclerView when visible.
            mContentLayout.addView(mEmptyView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mNetWorkErrView = OnCreateNetWorkErrView();
        if (mNetWorkErrView != null){
            mNetWorkErrView.setVisibility(GONE);
            mContentLayout.addView(mNetWorkErrView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        }
        mFooterView =  mContentLayout.findViewById(R.id.footer_view);
        mRecyclerView = mContentLayout.findViewById(R.id.recycleview);
        mLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setHasFixedSize(true);

        //开始刷新或加载更多时，将recycleview事件设置为不可用，防止二次开启刷新
        mRecyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the list cannot scroll or be tapped
                // while mIsRefreshing is set; onCompleted or setmIsRefreshing clears it.
                return mIsRefreshing;
            }
        });

    }

    /**
     * One listener serves taps on both the empty view and the error view; a later call replaces
     * the click listeners on both, and a null listener makes taps do nothing.
     */
    public void setOnEmptyClickListener(OnEmptyClickListener onEmptyClickListener){

        if (mEmptyView != null) {

            mEmptyView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEmptyClickListener != null){
                        onEmptyClickListener.onEmptyClicked();
                    }
                }
            });

        }

        if (mNetWorkErrView!=null){
            mNetWorkErrView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onEmptyClickListener != null){
                        onEmptyClickListener.onEmptyClicked();
                    }
                }
            });
        }
    }

    public void setOnEmptyFileUploadClicked(OnEmptyFileUploadClickListener onEmptyFileUploadClickListener){
        if (mEmptyView != null) {
             // This lookup searches this whole layout, not just mEmptyView; only showEmptyFile
             // makes up_btn visible.
             findViewById(R.id.up_btn).setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View view) {
                      if (onEmptyFileUploadClickListener != null){
                          onEmptyFileUploadClickListener.onEmptyFileUploadClicked();
                      }
                  }
              });
        }
    }


    public  interface OnEmptyClickListener{
        void onEmptyClicked();
    }

    public  interface  OnEmptyFileUploadClickListener{
        void onEmptyFileUploadClicked();
    }

    protected View OnCreateEmptyView() {
        // Caches the tip views and image as fields; the show methods look them up again from
        // mEmptyView before using them.
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_have_no_data_empty,null);
        tv_nodata_tip1 =  noDataView.findViewById(R.id.msg_tip1);
        tv_nodata_tip2 =  noDataView.findViewById(R.id.msg_tip2);
        im_no_data_empty =  noDataView.findViewById(R.id.im_no_data_empty);
        return  noDataView;
    }

    protected View OnCreateNetWorkErrView() {
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.network_err_layout,null);
        ImageView imageView =noDataView.findViewById(R.id.icon) ;
        imageView.setBackgroundResource(R.mipmap.ic_collect_empty);
        return  noDataView;
    }
    /**
     * The error view is hidden only when showing; with show false it keeps its current visibility
     * while the list is made visible again.
     */
    public void showEmptyView(boolean show) {
        if (mEmptyView != null) {
            if ((mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE )&& show) {
                mNetWorkErrView.setVisibility(GONE);

            }
            mEmptyView.setVisibility(show ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
    }

    private TextView tv_nodata_tip1, tv_nodata_tip2;
    private ImageView im_no_data_empty;
    private View view_top;

    public void showEmptyViewMsg(boolean show, String tip1, String tip2, int mipmapid) {
        if (mEmptyView != null) {
            if ((mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE) && show) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(show ? VISIBLE : GONE);
        }
        // The texts and image below are applied even when show is false.
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
         // Re-reading the views here keeps the fields valid for the colour and margin overloads
         // that run after this call.
         tv_nodata_tip1 = mEmptyView.findViewById(R.id.msg_tip1);
         tv_nodata_tip2 = mEmptyView.findViewById(R.id.msg_tip2);
        im_no_data_empty = mEmptyView.findViewById(R.id.im_no_data_empty);
        view_top = mEmptyView.findViewById(R.id.view_top);
        tv_nodata_tip1.setText(tip1);
        tv_nodata_tip2.setText(tip2);
        // Forced visible, which undoes a GONE left by showEmptyFile with an empty tip2.
        tv_nodata_tip2.setVisibility(VISIBLE);
        im_no_data_empty.setBackgroundResource(mipmapid);
    }

    public void showEmptyViewMsg(boolean show, String tip1, String tip2, int mipmapid,int color) {
        showEmptyViewMsg(show,tip1,tip2,mipmapid);
        // The colour stays set after later calls, since the base overload never resets it.
        tv_nodata_tip1.setTextColor(color);
    }

    public void showEmptyViewMsg(boolean show, String tip1, String tip2, int mipmapid,int color,int marginPx) {
        showEmptyViewMsg(show,tip1,tip2,mipmapid);
        tv_nodata_tip1.setTextColor(color);
        // The cast requires view_top's parent to be a LinearLayout.
        android.widget.LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        // LinearLayout only shares leftover space among children with positive weight, so -1 makes
        // the explicit height below take effect.
        layoutParams.weight =-1;
        // marginPx goes through TextUtil.dp2px before it is used as the height.
        layoutParams.height = TextUtil.dp2px(getContext(),marginPx);
        view_top.setLayoutParams(layoutParams);
    }

    /**
     * Besides the usual switch, reveals up_btn with buttonStr and paints the empty view white;
     * later showEmptyViewMsg calls touch neither, so both persist.
     */
    public void showEmptyFile(boolean show, String tip1, String tip2,String buttonStr, int mipmapid) {
        if (mEmptyView != null) {
            if ((mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE) && show) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(show ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
        tv_nodata_tip1 = mEmptyView.findViewById(R.id.msg_tip1);
        tv_nodata_tip2 = mEmptyView.findViewById(R.id.msg_tip2);
        AppCompatButton bt_up = mEmptyView.findViewById(R.id.up_btn);
        bt_up.setVisibility(VISIBLE);
        bt_up.setText(buttonStr);
        im_no_data_empty = mEmptyView.findViewById(R.id.im_no_data_empty);
        tv_nodata_tip1.setText(tip1);
        tv_nodata_tip2.setText(tip2);
        // An empty tip2 hides its line; the next non-empty tip2 shows it again.
        tv_nodata_tip2.setVisibility(TextUtils.isEmpty(tip2) ? GONE : VISIBLE);
        im_no_data_empty.setBackgroundResource(mipmapid);
        mEmptyView.setBackgroundResource(R.color.white);
    }

    /**
     * The isshow parameter shadows the scroll-state field of the same name; it only overrides the
     * button visibility the base call always sets to VISIBLE.
     */
    public void showEmptyFile(boolean show, String tip1, String tip2,String buttonStr, int mipmapid,boolean isshow) {
        showEmptyFile(show,tip1,tip2,buttonStr,mipmapid);
        if (isshow){
            mEmptyView.findViewById(R.id.up_btn).setVisibility(VISIBLE);
        }else {
            mEmptyView.findViewById(R.id.up_btn).setVisibility(GONE);
        }
    }

    /**
     * Takes tip2 as Spanned so its span styling reaches the TextView; otherwise it works like the
     * four-argument showEmptyViewMsg.
     */
    public void showEmptyViewMsgCanJump(boolean show, String tip1, Spanned tip2, int mipmapid) {
        if (mEmptyView != null) {
            if ((mNetWorkErrView != null && mNetWorkErrView.getVisibility() == VISIBLE) && show) {
                mNetWorkErrView.setVisibility(GONE);
            }
            mEmptyView.setVisibility(show ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
        tv_nodata_tip1 = mEmptyView.findViewById(R.id.msg_tip1);
        tv_nodata_tip2 = mEmptyView.findViewById(R.id.msg_tip2);
        im_no_data_empty = mEmptyView.findViewById(R.id.im_no_data_empty);
        tv_nodata_tip1.setText(tip1);
        tv_nodata_tip2.setText(tip2);
        tv_nodata_tip2.setVisibility(VISIBLE);
        im_no_data_empty.setBackgroundResource(mipmapid);
    }

    /**
     * Same switching as showEmptyView with the roles of the two views swapped.
     */
    public void showNetWorkErr(boolean show) {
        if (mNetWorkErrView != null) {
            if (mEmptyView != null && mEmptyView.getVisibility() == VISIBLE && show) {
                mEmptyView.setVisibility(GONE);
            }
            mNetWorkErrView.setVisibility(show ? VISIBLE : GONE);
        }
        mRecyclerView.setVisibility(show ? GONE : VISIBLE);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /**
     * Kept in a field because the scroll listener re-enables the pull gesture whenever the first
     * item is at the top; with false that toggling is skipped and the gesture stays off.
     */
    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
        setEnabled(refreshable);
    }

    /**
     * Read by both the scroll listener and the wrapper adapter: true allows onLoadMore and drops
     * the footer row, false stops onLoadMore and adds the row unless hideFooter is set. The row
     * count only changes on screen after a notify call.
     */
    public void setIsLoadMore(boolean hasLoadingMore) {
        this.hasLoadingMore = hasLoadingMore;
    }

    /**
     * Only the wrapper reads this; true suppresses the footer row even when load-more is off.
     */
    public void setHideFooter(boolean hide) {
        this.hideFooter = hide;
    }

    public void setRecyclerViewOverScrollMode(int mode) {
        mRecyclerView.setOverScrollMode(mode);
    }

    private boolean hasLoadingMore = true; //默认开启加载更多功能
    private boolean hideFooter = false; //默认显示Footer

    /**
     * 是否加载更多
     */
    private boolean isLoadingMore = false;

    /**
     * Layout Manager
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * 最后一个可见的item的位置
     */
    private int mLastVisibleItem = 0;

    /**
     * Also receives onRefresh, since setSwipeRefreshListener registers it as the pull-to-refresh
     * listener too.
     */
    private SwipeRefreshListener mSwipeRefreshListener;

    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        this.mSwipeRefreshListener = listener;
        setOnRefreshListener(listener);
    }

    /**
     * The scroll listener reads positions only from linear, grid and staggered managers; with any
     * other kind, mLastVisibleItem keeps its last value.
     */
    public void setRecyclerLayoutManager(RecyclerView.LayoutManager mLayoutManager) {
        this.mLayoutManager = mLayoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // getAdapter() then returns the wrapper; the inner adapter is not attached to the
        // RecyclerView here, so announce data changes through this class's notify methods.
        mInnerAdapter = new AdapterWrapper(mContext, adapter);
        mRecyclerView.setAdapter(mInnerAdapter);
    }

    public void setCustomAdapter(RecyclerView.Adapter adapter) {
        // No wrapping, so no footer row; the footer checks in the notify methods then compare
        // against this adapter's own view types.
        mRecyclerView.setAdapter(adapter);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    /**
     * Ends both a refresh and a load-more: clears isLoadingMore so the next bottom reach can call
     * onLoadMore again, rebinds every row, lifts the touch block and hides the loading footer.
     */
    public void onCompleted() {
        setRefreshing(false);
        isLoadingMore = false;
        notifyDataSetChanged();
        mIsRefreshing = false;
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Same ending, but rebinds only the given row.
     */
    public void onCompleted(int position) {
        setRefreshing(false);
        isLoadingMore = false;
        notifyItemChanged(position);
        mIsRefreshing = false;
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * true hides the footer view and false shows it.
     */
    public void setFooterViewShow(boolean flag) {
        if (flag) {
            mFooterView.setVisibility(View.GONE);
        } else  {
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    public void notifyDataSetChanged() {
        if (mRecyclerView.getAdapter()!=null){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Requires an adapter to be set; called after the item left the data. Notifications for the
     * footer row are dropped because it is not an inner item: that row was at the position that
     * is now the row count, with the footer now the last row.
     */
    public void notifyItemRemoved(int position) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Example: the inner data had 5 items plus a footer at row 5; after one item leaves, the
        // wrapper counts 5 rows, so position 5 (the old footer) is skipped while position 3 passes
        // because 3 < 5.
        if (position < adapter.getItemCount() || adapter.getItemViewType(adapter.getItemCount() - 1) != AdapterWrapper.TYPE_FOOTER){
            mRecyclerView.getAdapter().notifyItemRemoved(position);
        }
    }

    public void notifyItemMoveToTop(int position) {
        // Only inner items are moved to row 0; the data must already be reordered before this
        // call.
        if (mRecyclerView.getAdapter().getItemViewType(position)!= AdapterWrapper.TYPE_FOOTER){
            mRecyclerView.getAdapter().notifyItemMoved(position,0);
        }
    }

    public void notifyItemRangeChanged(int postStart, int postEnd) {
        // The second argument reaches RecyclerView as an item count, so (3, 2) refreshes rows 3
        // and 4.
        mRecyclerView.getAdapter().notifyItemRangeChanged(postStart, postEnd);
    }

    /**
     * totalDy sums dy toward a change of the top view's state, oldDy keeps the previous event's
     * dy, and isshow is the state last reported to the callback.
     */
    private int totalDy = 0;
    private int oldDy = 0;
    private boolean isshow = true;
    /**
     * Reads the fields written by the setters and onCompleted, and writes mLastVisibleItem,
     * isLoadingMore and the top-view totals.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mRecyclerView.getAdapter()==null){
                return;
            }
            // determine we are not loading now and there is more data,then load more
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isRefreshing() && !isLoadingMore && hasLoadingMore && (mLastVisibleItem + 1) >= mRecyclerView.getAdapter().getItemCount()) {
                isLoadingMore = true;
                // This is the layout's own footer view, separate from the adapter's footer row.
                mFooterView.setVisibility(View.VISIBLE);
                if (mSwipeRefreshListener != null) {
                    mSwipeRefreshListener.onLoadMore();
                }
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Raw deltas go to the callback on every event, for every layout manager.
            if(onScrollCallback != null) {
                onScrollCallback.onScrolled(dx,dy);
               }
            //获取最后一个可见的itemPosition
            int lastVisibleItemPosition = 0;
            int firstVisibleItemPosition = 0;

            if (mLayoutManager instanceof LinearLayoutManager){
                lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition=((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                mLastVisibleItem = lastVisibleItemPosition;

                 if (onScrollCallback!=null){
                     // Whenever the first item is visible, the top view is reported shown, once
                     // per hidden period.
                     if (firstVisibleItemPosition == 0){
                             if (!isshow){
                                 isshow = true;
                                 onScrollCallback.showTopView(totalDy);
                                 totalDy = 0;
                             }
                     }else {
                         // A jump in magnitude over 100 from the previous event, such as 150 after
                         // 20, clears the total without counting this event, so a sudden large
                         // delta does not toggle the view at once.
                         if(Math.abs(dy) - Math.abs(oldDy) > 100){
                             totalDy = 0;
                             oldDy = dy;
                         }else {
                             // Checks run before the current dy is added: scrolling down by 30 per
                             // event, the total reaches 630 after 21 events and the 22nd event
                             // hides the view. Showing again needs below -160, e.g. -180 after six
                             // events of -30.
                             if (totalDy>600 && isshow){
                                 isshow = false;
                                 onScrollCallback.hiddenTopView(totalDy);
                                 totalDy = 0;
                             }
                             if (totalDy<-160 && !isshow){
                                 isshow = true;
                                 onScrollCallback.showTopView(totalDy);
                                 totalDy = 0;
                             }
                             // Movement that keeps the current state, down while hidden or up
                             // while shown, clears the total; movement toward the other state is
                             // added to it.
                             if ((!isshow&&dy>0) || (isshow&&dy<0)){
                                 totalDy = 0;
                             }
                             if ((isshow&&dy>0) || (!isshow&&dy<0)){
                                 totalDy += dy;
                             }
                             oldDy = dy;
                         }
                     }
                 }

            }else if (mLayoutManager instanceof GridLayoutManager) {
                lastVisibleItemPosition = ((GridLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                firstVisibleItemPosition=((GridLayoutManager)mLayoutManager).findFirstCompletelyVisibleItemPosition();

                mLastVisibleItem = lastVisibleItemPosition;
            } else if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                // One slot per span; the largest entry is the furthest item visible in any column.
                int[] into = new int[((StaggeredGridLayoutManager) mLayoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
                mLastVisibleItem = lastVisibleItemPosition;
                // Reuses the same array for first positions, after findMax has already read the
                // last ones.
                firstVisibleItemPosition=((StaggeredGridLayoutManager)mLayoutManager).findFirstVisibleItemPositions(into)[0];
            } else {
                // With an unknown manager, pull-to-refresh is treated as always at the top.
                firstVisibleItemPosition = 0;
            }


            if (refreshable) {
                // Pull-to-refresh is allowed only while position 0 is the first visible item, so
                // pulling down mid-list scrolls instead of refreshing.
                SwipeRefreshRecyclerView.this.setEnabled(firstVisibleItemPosition == 0);
            }


            }

    };

    /**
     * 找到VisibleItem的最大值
     */
    private int findMax(int[] lastPositions) {
        // Expects a non-empty array; the caller sizes it by the span count.
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public void notifyItemChanged(int position) {
        mRecyclerView.getAdapter().notifyItemChanged(position);
    }

    /**
     * 切换到指定位置
     */
    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    private Context mContext;

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mInnerAdapter;

    private View mFooterView;
    /**
     * 正在刷新数据
     */
    private boolean mIsRefreshing = false;
    private RelativeLayout mContentLayout;
    private View mEmptyView;
    private View mNetWorkErrView;

    private boolean refreshable = true;



    /**
     * Exposes the flag that the touch listener uses to swallow list touches.
     */
    public boolean ismIsRefreshing() {
        return mIsRefreshing;
    }

    /**
     * Lets a caller block list touches before starting its own refresh; onCompleted clears it
     * again.
     */
    public void setmIsRefreshing(boolean refreshing) {
        this.mIsRefreshing = refreshing;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }


    public void setmRecyclerViewPaddingTop(int paddingTop) {
        if (mRecyclerView != null) {
            // Without clipping, items scroll through the padded top area instead of being cut off
            // at it.
            mRecyclerView.setClipToPadding(false);
            mRecyclerView.setPadding(0, paddingTop, 0, 0);
        }
    }

   
    /**
     * Null by default; the scroll listener checks it before each call.
     */
    private OnScrollCallback onScrollCallback;
    public  interface OnScrollCallback{
        void onScrolled(int dx, int dy);
        void showTopView(int totalDy);
        void hiddenTopView(int totalDy);
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }
    /**
     * Reports the top view as shown with the current total, while resetTopViewData changes the
     * same state without a callback.
     */
    public void resetScrollData(){
        isshow = true;
        if (onScrollCallback != null) {
            onScrollCallback.showTopView(totalDy);
        }
        totalDy = 0;
    }

    public void resetTopViewData(){
        isshow = true;
        totalDy = 0;
    }

  

    /**
     * One listener gets onRefresh from the pull gesture and onLoadMore from the scroll listener.
     */
    public interface SwipeRefreshListener extends OnRefreshListener {

        void onLoadMore();

    }

    /**
     * Delegates view creation, binding and view types to the inner adapter except for the footer
     * row, which exists only when load-more is off, hideFooter is false and the inner adapter has
     * items.
     */
    private class AdapterWrapper extends RecyclerView.Adapter {

        private static final int TYPE_ITEM = 0;
        /**
         * Inner adapters must not use 110 as a view type, since onCreateViewHolder builds a footer
         * for any row of that type.
         */
        private static final int TYPE_FOOTER = 110;

        private Context mContext;
        private RecyclerView.Adapter mAdapter;

        public AdapterWrapper(Context mContext, RecyclerView.Adapter adapter) {
            this.mContext = mContext;
            mAdapter = adapter;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // 如果是Footer类型
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_footer_nodata_view, null);
                // Set here because the view was inflated with no parent and so carries no layout
                // params.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterViewHolder(view);
            } else {
                return mAdapter.onCreateViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer row is not passed to the inner adapter, which has no data at that
            // position.
            if (hasLoadingMore || ((position + 1) != getItemCount()) || hideFooter) {
                mAdapter.onBindViewHolder(holder, position);
            }
        }


        @Override
        public int getItemCount() {
            if (mAdapter != null) {
                // Example: 8 inner items with load-more off and hideFooter false give 9 rows, row
                // 8 being the footer; 0 inner items give 0 rows, so a footer never appears alone.
                if (hasLoadingMore || (mAdapter.getItemCount()==0) || hideFooter) {
                    return mAdapter.getItemCount();
                }
                return mAdapter.getItemCount() + 1;
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Mirrors getItemCount, so only the extra last row gets the footer type.
            if (!hasLoadingMore && ((position + 1) == getItemCount()) && (!hideFooter)) {
                return TYPE_FOOTER;
            }
            return mAdapter.getItemViewType(position);
        }

    }

    /**
     * Holds only the inflated footer view; onBindViewHolder never binds it.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Used when inflating from XML; both constructors end with init.
     */
    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRefreshRecyclerView(Context context) {
        super(context);
        init(context);
    }
}
