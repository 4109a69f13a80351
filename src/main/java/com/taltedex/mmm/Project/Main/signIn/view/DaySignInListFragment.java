/*
 * Shows a paged, pull-to-refresh list of sign-in items fetched through DaySignInPresenter, laid
 * out by an inner adapter in a one-column staggered grid. The page type and tag id come from the
 * fragment arguments. The fields page, list and total are shared by the refresh listener, the
 * presenter callbacks and the adapter: a refresh sets page to 1, load-more raises it, and
 * successDesign or failDesign settle the result and reset the list widget. Collect and uncollect
 * results are posted as MyMessageEvent with tag 8 or 9, and refreshCollect handles them by
 * reloading or by flipping an item's favourite flag. Items can be copied, saved to disk after the
 * storage permission is granted, or shared through ThridShareUtils.
 */
package com.taltedex.mmm.Project.Main.signIn.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.AnimUtil;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.base.ui.dialog.OnclickCallBackObject;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.H5Activity.DownloadListener;
import com.taltedex.mmm.Project.H5Activity.DownloadUtil;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.signIn.contract.DaySignInContract;
import com.taltedex.mmm.Project.Main.signIn.presenter.DaySignInPresenter;
import com.taltedex.mmm.Project.Main.signIn.view.adapter.ExpandableTextView;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PreViewPic.view.ThridShareUtils;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DaySignInListFragment extends LazyFragment<DaySignInPresenter> implements DaySignInContract.View,
        SummaryPvContract.View {
    /**
     * Message codes that the download thread sends to mhandler, so that closing the loading dialog
     * and showing the toast happen on the handler's thread.
     */
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;
    /**
     * Total count from the last successful response. It is compared with list.size() to decide
     * whether load-more stays enabled.
     */
    private int total;
    /**
     * Set once a response has been applied. It stops onStartLoad from loading again, and
     * refreshCollect ignores events until it is set. onDestroyView clears it, so a rebuilt view
     * loads again.
     */
    private boolean mDataLoadCompleted = false;
    /**
     * Page type read from the arguments, 0 when they are absent. Type 0 sends page statistics,
     * handles failures with an empty message, and reloads on tag 8 events. Other types flip the
     * favourite flag in place instead.
     */
    private int type;
    /**
     * One-based page number that getData always sends. Refresh resets it to 1, load-more
     * increments it, and failDesign steps it back.
     */
    private int page = 1;
    private String page_size = "10";
    /**
     * Backing list that the adapter reads directly. A page 1 response replaces its contents and
     * later pages append to it.
     */
    private List<DaySignInBean.ItemsBean> list = new ArrayList<>();
    private DaySignInAdapter adapter;
    private SwipeRefreshRecyclerView swRv;
    private RxPermissions rxPermission;
    private MainApi service;
    private static final String PAGE_TYPE = "page_type";
    private static final String TAG_ID = "tag_id";
    private int tagId;
    private ThridShareUtils utils;


    /**
     * Stores the page type and tag id in the arguments bundle, which initData reads back.
     */
    public static DaySignInListFragment newInstance(int page_type, int tag_id) {
        DaySignInListFragment fragment = new DaySignInListFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_TYPE, page_type);
        args.putInt(TAG_ID, tag_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) { // initView runs again for a rebuilt view
            EventBus.getDefault().register(this);
        }
        swRv = view.findViewById(R.id.sw_rv);

    }


    @Override
    public void initData() {
        // The API instance is used only by downPic to fetch image bytes. List data goes through
        // the presenter instead.
        service = ApiManager.getHomeApiInstance(MainApi.class);
        utils = ThridShareUtils.getInstance(getActivity());
        // The presenter is created and attached here, so getData must not run before initData.
        mPresenter = new DaySignInPresenter();
        mPresenter.attachView(this);
        // Missing arguments default both type and tagId to 0.
        type = getArguments() != null ? getArguments().getInt(PAGE_TYPE) : 0;//获取type
        tagId = getArguments() != null ? getArguments().getInt(TAG_ID) : 0;//获取tagId
        // 使用 StaggeredGridLayoutManager，参数一：列数,参数二：方向
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                .VERTICAL);
        // 把LayoutManager设置到RecyclerView
        swRv.setRecyclerLayoutManager(layoutManager);
        // 设置item动画
        swRv.setItemAnimator(new DefaultItemAnimator());
        swRv.setRefreshable(true);
        // Load-more starts enabled and is later switched by resetSwipeRefreshRecyclerView by
        // comparing total with the list size.
        swRv.setIsLoadMore(true);
        adapter = new DaySignInAdapter(getContext());
        swRv.setAdapter(adapter);

        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request because getData reads the field. A failed
                // request undoes this in failDesign.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Going back to page 1 makes successDesign clear the list, so a refresh replaces
                // items instead of appending them.
                page = 1;
                getData();
            }
        });
    }


    /**
     * A Handler built without a Looper argument binds to the Looper of the thread that constructs
     * the fragment. Both message codes close the loading dialog and differ only in their toast.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                closeLoading();
                showToast("下载成功");
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                showToast("下载失败");
            }
        }
    };

    @Override
    public void onStartLoad() {
        // Loads only until the first response is applied, so repeated visibility callbacks do not
        // refetch.
        if (!mDataLoadCompleted) {
            getData();
            // Only type 0 reports a page view, both through SummaryPvPresenter and BuryUtils,
            // keyed by the simple class name.
            if (type == 0) {
                //统计接口调用
                SummaryPvPresenter summaryPvPresenter = new SummaryPvPresenter();
                summaryPvPresenter.attachView(this);
                summaryPvPresenter.sendSummaryPv(getClass().getSimpleName());
                //自定义埋点
                BuryUtils.sendPage(getActivity(), getClass().getSimpleName());
            }
        }

    }

    /**
     * Sends the current page, the fixed page size "10" and the tag id. The result arrives in
     * successDesign or failDesign.
     */
    public void getData() {
        mPresenter.getSignDay(type, page, page_size, tagId);

    }

    /**
     * 加载完成后重置 SwipeRefreshRecyclerView 的状态
     */
    private void resetSwipeRefreshRecyclerView() {
        // The loading dialog is closed and the loaded flag set before the widget state is
        // adjusted.
        closeLoading();
        mDataLoadCompleted = true;
        // An empty list shows the collect-empty message, image and hint colour in place of items.
        if (list.size() == 0) {
            swRv.showEmptyViewMsg(true, getString(R.string.empty_collect), null, R.mipmap.ic_collect_empty, ContextCompat
                    .getColor(mActivity, R.color
                            .text_color_hint));
        } else {
            swRv.setHideFooter(true);
            swRv.showEmptyView(false);
        }
        swRv.onCompleted();
        // Scrolls to the top only after a first-page load that returned items, so appending later
        // pages keeps the scroll position.
        if (page == 1&&list.size()>0) {
            swRv.scrollToPosition(0);
        }
        // Example: with total 23, page 1 leaves 10 items and keeps load-more on. Page 3 brings the
        // list to 23, which equals total, so load-more turns off. This test uses equality only.
        if (total == list.size()) {
            swRv.setIsLoadMore(false);
            // When the first page already holds everything, the footer is hidden as well.
            if (page == 1) {
                swRv.setHideFooter(true);
            }
        } else {
            swRv.setIsLoadMore(true);
        }
    }


    @Override
    public void successDesign(DaySignInBean signbean) {
        // Clearing happens before the null check, so a null page 1 response still empties the
        // list.
        if (page == 1) {
            list.clear();
        }
        if (signbean != null) {
            total = signbean.getTotal();
            // When total is 0, getItems is not read, so an empty response adds nothing.
            if (total != 0) {
                list.addAll(signbean.getItems());
            }
        }
        resetSwipeRefreshRecyclerView();
    }

    @Override
    public void failDesign() {
        // The failed page is asked for again by the next load-more, and the refresh or load-more
        // ends. Type 0 also shows the empty message when nothing is loaded and otherwise keeps the
        // current items.
        if (page > 1) {
            // Page 1 is never decremented, so the page stays at least 1.
            page--;
        }
        swRv.onCompleted();
        if (type == 0) {
            if (list.size() == 0) {
                swRv.showEmptyViewMsg(true, getString(R.string.empty_collect), null, R.mipmap.ic_collect_empty,
                        ContextCompat
                                .getColor(mActivity, R.color
                                        .text_color_hint));
                swRv.setRefreshing(false);
            } else {
                swRv.setHideFooter(true);
                swRv.showEmptyView(false);
            }

        }
    }


    @Override
    public void successCollect(int id) {
        // Posts tag 8 with the item id. Every subscriber to MyMessageEvent receives it, including
        // this fragment: type 0 reloads and other types flip the item's flag.
        MyMessageEvent event = new MyMessageEvent(8, id);
        EventBus.getDefault().post(event);

    }

    @Override
    public void successDelCollect(int id) {
        // For type 0 the deleted item is removed locally. If that empties the list, a page 1
        // reload runs so the empty message or fresh items appear.
        if (type == 0) {
            for (int i = 0; i < list.size(); i++) {
                if (id == list.get(i).getID()) {
                    list.remove(i);
                    if (list.size() == 0) {
                        page = 1;
                        getData();
                    } else {
                        swRv.onCompleted();
                    }
                }
            }
            // Type 0 posts tag 9. In refreshCollect only type 1 lists act on it, so this fragment
            // ignores its own event.
            MyMessageEvent event = new MyMessageEvent(9, id);
            EventBus.getDefault().post(event);
        } else {
            // Other types post tag 8. That event makes type 0 lists reload and also flips the
            // item's flag here, which updates the icon after an uncollect.
            MyMessageEvent event = new MyMessageEvent(8, id);
            EventBus.getDefault().post(event);

        }
    }

    @Override
    public void failCollect(String message) {
        showToast(message);
    }

    /**
     * Creates RxPermissions lazily, asks for write storage, then downloads imgUrl through MainApi.
     * The bytes are written on a new thread and the outcome is reported through mhandler.
     */
    public void downPic(String imgUrl) {
        if (rxPermission == null) {
            rxPermission = new RxPermissions(getActivity());
        }
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // The dialog opened here is closed only by a mhandler message, either
                            // on success, on a failed call or on a write exception.
                            showLoading("保存中");
                            service.downloadFile(imgUrl).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Retrofit on Android delivers onResponse on the main thread,
                                    // so the disk write is moved to a new thread.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            try {
                                                DownloadUtil.writePic2Disk(getContext(), false, response, new
                                                        DownloadListener() {
                                                            @Override
                                                            public void onFinish(String path) {
                                                                // Success is signalled only from onFinish. An
                                                                // exception thrown by the write posts the failure
                                                                // code instead.
                                                                mhandler.sendEmptyMessage(CLOSE_LOADING);
                                                            }
                                                        });
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                                            }

                                        }
                                    }.start();
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                                }

                            });
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            // Reached when the permission is denied with "don't ask again". A
                            // plain denial that still allows a rationale shows nothing.
                            ToastUtil.showTextToast(getContext(), "请在应用信息中手动打开存储空间的权限");
                        }
                    }
                });

    }

    /**
     * Delivered on the main thread, so the list and widget can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCollect(MyMessageEvent event) {
        if (event.getTag() == 8) {//如果是收藏的就刷新
            if (mDataLoadCompleted) {
                if (type == 0) {
                    page = 1;
                    getData();
                } else {
                    for (int i = 0; i < list.size(); i++) {
                        // The event content is cast to Integer and unboxed for the comparison, so
                        // a tag 8 or 9 event must carry an Integer id.
                        if ((Integer) event.getContent() == list.get(i).getID()) {
                            boolean isFav = list.get(i).isIsFav();
                            // The flag is flipped rather than set, so each matching event toggles
                            // the item once, and the widget is told after each match.
                            list.get(i).setIsFav(!isFav);
                            swRv.onCompleted();
                        }
                    }
                }

            }
        } else if (event.getTag() == 9) {
            if (mDataLoadCompleted) {
                // Tag 9 comes from type 0 uncollects, and only type 1 lists mirror it by flipping
                // the matching item.
                if (type == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        if ((Integer) event.getContent() == list.get(i).getID()) {
                            boolean isFav = list.get(i).isIsFav();
                            list.get(i).setIsFav(!isFav);
                            swRv.onCompleted();
                        }
                    }
                }
            }
        }
    }

    /**
     * The adapter reads the fragment's list field directly, so it holds no copy of the items.
     */
    class DaySignInAdapter extends RecyclerView.Adapter<DaySignInAdapter.RecyclerViewHolder> {
        private Context context;

        public DaySignInAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The null check is defensive, because the list field is initialised when it is
            // declared.
            return list == null ? 0 : list.size();
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_day_sign_in, parent, false);
            return new RecyclerViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
            if (list != null && list.size() != 0) {
                final DaySignInBean.ItemsBean itemsBean = list.get(position);
                // The second argument is the negation of the stored collapsed flag. The listener
                // writes the new state back to the item by position, so a recycled row shows the
                // same state.
                holder.expandableText.setText(itemsBean.getContent(), !itemsBean.getCollapsed());
                holder.expandableText.setListener(isCollapsed -> list.get(position).setCollapsed(isCollapsed));
                holder.tvName.setText(itemsBean.getTypeName());
                holder.tvTime.setText(itemsBean.getBeforeTime());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.ivImg2
                        .getLayoutParams();
                // The template image's longer side is fixed at 185dp and the other side is scaled
                // to keep the ratio. Example at 2x density, where 185dp is 370px: a 300x600
                // template gets width 370*300/600 = 185px and height 370px, and a 600x300 template
                // gets width 370px and height 185px.
                if (itemsBean.getTemplate().getHeight() >= itemsBean.getTemplate().getWidth()) {
                    layoutParams.width = (int) (((float) ScreenUtils.dip2px(context, 185) * itemsBean.getTemplate()
                            .getWidth() / (float) itemsBean
                            .getTemplate().getHeight()));
                    layoutParams.height = ScreenUtils.dip2px(context, 185);
                } else {
                    layoutParams.height = (int) (((float) ScreenUtils.dip2px(context, 185) * itemsBean.getTemplate()
                            .getHeight() / (float) itemsBean
                            .getTemplate().getWidth()));
                    layoutParams.width = ScreenUtils.dip2px(context, 185);
                }
                holder.ivImg2.setLayoutParams(layoutParams);
                GlideUtils.showImage(context, itemsBean.getTemplate().getPreview(), holder.ivImg2);
                GlideUtils.showImage(context, itemsBean.getImgUrl(), holder.ivImg);
                // The collect icon follows the item's isFav flag. Presenter results change that
                // flag through refreshCollect.
                if (itemsBean.isIsFav()) {
                    holder.ivCollect.setImageResource(R.mipmap.ic_sign_in_collect);
                } else {
                    holder.ivCollect.setImageResource(R.mipmap.ic_sign_in_no_collect);
                }
                holder.rlCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (App.isLogin()) {
                            // A favourited item sends the delete request at once. An unfavourited
                            // one lights the icon, plays the like animation, and sends the add
                            // request only when the animation ends.
                            if (itemsBean.isIsFav()) {
                                //取消之前是高亮
                                mPresenter.delFavSignDay(itemsBean.getID());
                            } else {//收藏之前是没有亮的
                                holder.ivCollect.setImageResource(R.mipmap.ic_sign_in_collect);
                                AnimUtil.btnLikeAnimation(holder.ivCollect, new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        mPresenter.addFavSignDay(itemsBean.getID());
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }
                        } else {
                            // Users who are not logged in are routed to the login screen with
                            // isGoBack set to true, and no request is sent.
                            ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                        }
                    }
                });
                holder.rlImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the item's template by its template id.
                        H5UrlConfig.gotH5(false, false, itemsBean.getTemplateId());
                    }
                });

                holder.tvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the item's content text to the clipboard as plain text under the
                        // label "Label".
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("Label", itemsBean.getContent());
                        cm.setPrimaryClip(mClipData);
                        showToast("复制成功");
                    }
                });
                holder.tvLoad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves the template's small image, not the preview shown in the row.
                        downPic(itemsBean.getTemplate().getSmall());
                    }
                });
                holder.tvShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same lazily created RxPermissions instance as downPic.
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(getActivity());
                        }
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        if (permission.granted) {
                                            ShowDialog.shareWXDialog(getContext(), new OnclickCallBackObject() {
                                                @Override
                                                public void onItemClickObject(Object content, AlertDialog dialog) {
                                                    // Choice "1" copies the text and passes the small
                                                    // image to shareWangLuoPicToWeiXin. Choice "2"
                                                    // passes the small image and the text to
                                                    // shareRiQianToFriendCricle. Both call regWeiXin
                                                    // first, and any other choice does nothing.
                                                    if (content.equals("1")) {
                                                        //点击微信好友
                                                        ClipboardManager cm = (ClipboardManager) context
                                                                .getSystemService(Context.CLIPBOARD_SERVICE);
                                                        ClipData mClipData = ClipData.newPlainText("Label", itemsBean
                                                                .getContent());
                                                        cm.setPrimaryClip(mClipData);
                                                        showToast("内容已复制");
                                                        utils.regWeiXin();
                                                        ThridShareUtils.getInstance(getActivity())
                                                                .shareWangLuoPicToWeiXin(itemsBean.getTemplate()
                                                                        .getSmall());
                                                    } else if (content.equals("2")) {
                                                        utils.regWeiXin();
                                                        ThridShareUtils.getInstance(getActivity())
                                                                .shareRiQianToFriendCricle(getActivity(), itemsBean
                                                                        .getTemplate().getSmall(), itemsBean
                                                                        .getContent());
                                                        //这里去跳转朋友圈
                                                    }
                                                }
                                            });
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            ToastUtil.showTextToast(getContext(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });


                    }
                });

            }
        }

        /**
         * Caches the row's child views once, so binding does not look them up again.
         */
        class RecyclerViewHolder extends RecyclerView.ViewHolder {

            private TextView tvName;
            private TextView tvTime;
            private RelativeLayout rlCollect;
            private ExpandableTextView expandableText;
            private ImageView ivImg;
            private RelativeLayout rlImg;
            private ImageView ivImg2;
            private TextView tvCopy;
            private TextView tvLoad;
            private TextView tvShare;
            private ImageView ivCollect;

            public RecyclerViewHolder(View view) {
                super(view);
                ivImg = view.findViewById(R.id.iv_img);
                tvName = view.findViewById(R.id.tv_name);
                tvTime = view.findViewById(R.id.tv_time);
                rlCollect = view.findViewById(R.id.rl_collect);
                ivCollect = view.findViewById(R.id.iv_collect);
                expandableText = view.findViewById(R.id.expandable_text);
                rlImg = view.findViewById(R.id.rl_img);
                ivImg2 = view.findViewById(R.id.iv_img2);
                tvCopy = view.findViewById(R.id.tv_copy);
                tvLoad = view.findViewById(R.id.tv_load);
                tvShare = view.findViewById(R.id.tv_share);
            }
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the guarded registration in initView, which can run again
        // for a rebuilt view while the fragment lives on.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag makes the next onStartLoad fetch data again for the new view.
        mDataLoadCompleted = false;
    }

    @Override
    public int getLayout() {
        // Layout inflated for this fragment; it must contain the sw_rv view that initView looks
        // up.
        return R.layout.fragment_sign_in_collect;
    }


}
