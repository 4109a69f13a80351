/*
 * Shows one home category's search results as a two-column staggered grid of pictures, loaded
 * lazily and paged, and filtered by two category levels, a keyword and a sort order. Arguments
 * carry the tab position and category bean. initData reads them into a base code and wires the
 * list, the filter bar and the dropdown popup. onStartLoad requests the first page, and the
 * presenter calls getSearchDataSuccess back, which fills the shared list and sets the empty,
 * footer and load-more state. The filter fields are written by the popup and the public setters,
 * and getData joins them into one query code.
 */
package com.taltedex.mmm.Project.Main.homePage.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.base.ui.PopChooseView;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeOtherContract;
import com.taltedex.mmm.Project.Main.homePage.presenter.HomeOtherPresenter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.PopRvAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HomeOtherFragment extends LazyFragment<HomeOtherPresenter> implements HomeOtherContract.View, SummaryPvContract.View {

    /**
     * Becomes true after the first result arrives. It gates setKeyword and onStartLoad, and
     * onDestroyView clears it so a recreated view fetches again.
     */
    private boolean mDataLoadCompleted = false;
    private static final String PAGE_BEAN = "page_bean";
    private static final String PAGE_POS = "page_pos";

    private HomeTabBean homeTabBean;
    private int pos;

    private PopupWindow mPopupWindow;
    private PopChooseView pc;
    private SwipeRefreshRecyclerView swRv;
    private RecyclerView rv;
    private List<HomeTabBean.ChildBeanX.ChildBean> sortList;
    /**
     * The value -1 means nothing is chosen, and getData sends it as 0. choose_sort_id starts at 0,
     * which matches the first sortList entry.
     */
    private int choose_one_id = -1, choose_two_id = -1, choose_sort_id = 0;
    private PopRvAdapter popRvAdapter;
    private List<HomeTabBean.ChildBeanX.ChildBean> listBeans;
    private int popPos;
    private String keyWord = "";
    //SwipeRefreshRecyclerView
    private List<SearchBean.ListBean> list = new ArrayList<>();
    /**
     * page counts from 1. total is the server's full result count, and it is compared with
     * list.size() to decide whether more pages exist.
     */
    private int page = 1, total;
    /**
     * start_id is set in initData. page_size stays fixed at 20 and is sent as a string.
     */
    private String start_id, page_size = "20";
    private String sort_type = "";

    @Override
    public int getLayout() {
        return R.layout.fragment_home_other;
    }

    /**
     * Both values go into the arguments bundle so they survive fragment recreation.
     * putSerializable requires HomeTabBean to be Serializable.
     */
    public static HomeOtherFragment newInstance(int pos, final HomeTabBean homeItem) {
        HomeOtherFragment homepageFragment = new HomeOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE_POS, pos);
        bundle.putSerializable(PAGE_BEAN, homeItem);
        homepageFragment.setArguments(bundle);
        return homepageFragment;
    }

    /**
     * 点击搜索
     */
    public void setKeyword(String keyWord) {
        this.keyWord = keyWord;
        // Before the first load, the keyword is only stored, and the getData call in onStartLoad
        // picks it up later.
        if (mDataLoadCompleted) {
            page = 1;
            getData();
        }
    }

    /**
     * 一级二级标题搜索
     */
    public void setChooseInfo(String modelId, String classificationId) {
        // modelId is first matched against the first-level children. choose_one_id is reset to 0
        // beforehand, so a non-matching id clears the earlier choice. Only labels and ids change
        // here, and no request is sent. parseInt throws on non-numeric text.
        if (!TextUtils.isEmpty(modelId) && !modelId.equals("0")) {
            //图梦 热门标签
            boolean isSetTwo = false;
            choose_one_id = 0;
            // Precondition: homeTabBean has at least one child group. The second-level branches
            // below need at least two.
            List<HomeTabBean.ChildBeanX.ChildBean> child = homeTabBean.getChild().get(0).getChild();
            for (int i = 0; i < child.size(); i++) {
                if (Integer.parseInt(modelId) == child.get(i).getId()) {
                    choose_one_id = child.get(i).getId();
                    pc.setOneText(child.get(i).getClass_name());
                    isSetTwo = true;
                }
            }
            // A modelId that matches no first-level child, with no classificationId, is treated as
            // a second-level id. Example: modelId "7", classificationId "" and no first-level id 7
            // give choose_one_id 0 and choose_two_id 7.
            if (!TextUtils.isEmpty(modelId) && !modelId.equals("0") && TextUtils.isEmpty(classificationId) && !isSetTwo) {
                //做一标签 二级搜索
                choose_two_id = Integer.parseInt(modelId);
                List<HomeTabBean.ChildBeanX.ChildBean> child1 = homeTabBean.getChild().get(1).getChild();
                for (int i = 0; i < child1.size(); i++) {
                    if (choose_two_id == child1.get(i).getId()) {
                        pc.setTwoText(child1.get(i).getClass_name());
                    }
                }
            }
        }

        // This runs last, so a non-zero classificationId overrides any second-level id set from
        // modelId.
        if (!TextUtils.isEmpty(classificationId) && !classificationId.equals("0")) {
            //二级
            choose_two_id = Integer.parseInt(classificationId);
            List<HomeTabBean.ChildBeanX.ChildBean> child1 = homeTabBean.getChild().get(1).getChild();
            for (int i = 0; i < child1.size(); i++) {
                if (choose_two_id == child1.get(i).getId()) {
                    pc.setTwoText(child1.get(i).getClass_name());
                }
            }
        }
    }


    @Override
    public void initView(View v) {
        // The presenter is attached here, before initData and getData use it.
        mPresenter = new HomeOtherPresenter();
        mPresenter.attachView(this);

        pc = v.findViewById(R.id.pc);
        swRv = v.findViewById(R.id.sw_rv);

        // Ids 0, 1 and 2 are mapped to sort_type strings in the popup callback.
        sortList = new ArrayList<>();
        sortList.add(new HomeTabBean.ChildBeanX.ChildBean(0, "综合排序"));
        sortList.add(new HomeTabBean.ChildBeanX.ChildBean(1, "时间排序"));
        sortList.add(new HomeTabBean.ChildBeanX.ChildBean(2, "下载排序"));
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            homeTabBean = (HomeTabBean) getArguments().getSerializable(PAGE_BEAN);
        }
        pos = getArguments() != null ? getArguments().getInt(PAGE_POS) : 0;

        if (homeTabBean != null) {
            // Example: tab id 5 gives "1_5". Without a bean, the value is "1_0".
            start_id = "1" + "_" + homeTabBean.getId();
            if (homeTabBean.getChild() != null) {
                // With only one child group, the second filter label is left empty.
                if (homeTabBean.getChild().size() == 1) {
                    pc.setInfo(homeTabBean.getChild().get(0).getType_name(), "");
                } else if (homeTabBean.getChild().size() >= 2) {
                    pc.setInfo(homeTabBean.getChild().get(0).getType_name(), homeTabBean.getChild().get(1).getType_name());
                }
            } else {
                pc.setInfo("", "");
            }
        } else {
            start_id = "1" + "_" + 0;
        }

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        swRv.setRecyclerLayoutManager(mLayoutManager);
        swRv.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh is turned off, so in practice only onLoadMore drives paging.
        swRv.setRefreshable(false);
        RecyclerViewAdapter myAdapter = new RecyclerViewAdapter();
        swRv.setAdapter(myAdapter);
        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request, so getSearchDataSuccess appends rather than
                // replaces.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });

        listBeans = new ArrayList<>();
        // The filter bar reports type 1, 2 or 3. Category lists get a "全部" entry with id 0, which
        // getData sends as no filter. listBeans is cleared and rebuilt on every tap and is handed
        // to the popup adapter.
        pc.setllClickCallBack(type -> {
            listBeans.clear();
            if (type == 1) {
                popPos = 1;
                listBeans.add(new HomeTabBean.ChildBeanX.ChildBean(0, "全部"));
                listBeans.addAll(homeTabBean.getChild().get(0).getChild());
                ShowPopWindow();
            } else if (type == 2) {
                popPos = 2;
                listBeans.add(new HomeTabBean.ChildBeanX.ChildBean(0, "全部"));
                listBeans.addAll(homeTabBean.getChild().get(1).getChild());
                ShowPopWindow();
            } else if (type == 3) {
                popPos = 3;
                listBeans.addAll(sortList);
                ShowPopWindow();
            }
        });

        // Built last, after pc and listBeans exist, because the popup callbacks use both.
        InitPopWindow();
    }

    @Override
    public void onStartLoad() {
        // Once a load has completed, this does nothing until onDestroyView clears the flag. The
        // page-view report is keyed by the class's simple name.
        if (!mDataLoadCompleted) {
            //加载网络数据
            getData();
            //统计浏览量
            SummaryPvPresenter mPresenterPV = new SummaryPvPresenter();
            mPresenterPV.attachView(this);
            mPresenterPV.sendSummaryPv(getClass().getSimpleName());
        }
    }

    public void getData() {
        // Example: start_id "1_5", choose_one_id -1 and choose_two_id 12 give the code "1_5_0_12".
        int one = choose_one_id == -1 ? 0 : choose_one_id;
        int two = choose_two_id == -1 ? 0 : choose_two_id;

        String code = start_id + "_" + one + "_" + two;
        mPresenter.getSearchData(page, page_size, keyWord, code, sort_type);
    }

    @Override
    public void getSearchDataSuccess(SearchBean bean) {
        // Page 1 replaces the list and later pages append. For a null bean the list stays as it
        // was, but the UI state is still reset.
        if (page == 1) {
            list.clear();
        }
        if (bean != null) {
            total = bean.getTotal();
            list.addAll(bean.getList());
        }
        resetSwipeRefreshRecyclerView();
    }

    /**
     * 根据数据结果，设置空页面
     */
    private void resetSwipeRefreshRecyclerView() {
        // The flag is set on any result, including an empty one, so onStartLoad will not fetch
        // again.
        closeLoading();
        mDataLoadCompleted = true;

        //空页面和足迹
        if (list.size() == 0) {
            swRv.showEmptyViewMsg(true, getString(R.string.empty_content), null, R.mipmap.ic_message_empty, ContextCompat.getColor(mActivity, R.color.text_color_hint));
        } else {
            swRv.setHideFooter(true);
            swRv.showEmptyView(false);
        }
        swRv.onCompleted();

        // Only a fresh first page with items scrolls back to the top, and appended pages keep
        // their position.
        if (page == 1) {
            if (list.size() > 0) {
                swRv.scrollToPosition(0);
            }
        }
        // Example: total 45 with 20 per page leaves load-more on at 20 and 40 items, then turns it
        // off at 45. A single-page result also hides the footer.
        if (total == list.size()) {
            swRv.setIsLoadMore(false);
            if (page == 1) {
                swRv.setHideFooter(true);
            }
        } else {
            swRv.setIsLoadMore(true);
        }
    }


    private void InitPopWindow() {
        // The popup is built once and reused. ShowPopWindow only swaps its adapter data and list
        // height.
        View view = getLayoutInflater().inflate(R.layout.popwindow_layout, null);
        rv = view.findViewById(R.id.rv);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        rv.setLayoutManager(gridLayoutManager);

        // The id is stored as the chosen id for whichever list popPos says is shown.
        popRvAdapter = new PopRvAdapter(getContext(), (id, name) -> {
            if (popPos == 1) {
                //点击一级标签
                choose_one_id = id;
            } else if (popPos == 2) {
                //点击二级标签
                choose_two_id = id;
            } else if (popPos == 3) {
                //点击排序
                choose_sort_id = id;
                // Sort id 0 sends an empty sort_type, meaning the default order. Ids outside 0–2
                // leave sort_type unchanged.
                if (id == 0) {
                    sort_type = "";
                } else if (id == 1) {
                    sort_type = "bytime";
                } else if (id == 2) {
                    sort_type = "byhot";
                }
            }
            // Any pick updates the filter label, closes the popup and restarts from page 1 with
            // the new filters.
            pc.setChooseInfo(name);
            mPopupWindow.dismiss();
            page = 1;
            getData();
        });
        rv.setAdapter(popRvAdapter);

        // Tapping the area below the grid closes the popup.
        view.findViewById(R.id.view).setOnClickListener(v -> mPopupWindow.dismiss());
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.getContentView().setFocusableInTouchMode(true);
        mPopupWindow.getContentView().setFocusable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.ActionSheetStyle);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setContentView(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The filter bar restores its idle look however the popup closes, whether by a
                // pick, an outside touch or a second tap.
                pc.setStartUi();
            }
        });
    }

    /**
     * 显示弹窗
     */
    public void ShowPopWindow() {
        // The adapter receives the id currently chosen for the shown list so it can mark that
        // entry.
        if (popPos == 1) {
            //一级标签
            popRvAdapter.setListBeans(choose_one_id, listBeans);
        } else if (popPos == 2) {
            //二级标签
            popRvAdapter.setListBeans(choose_two_id, listBeans);
        } else if (popPos == 3) {
            //排序
            popRvAdapter.setListBeans(choose_sort_id, listBeans);
        }
        // A second tap while open acts as a toggle and closes the popup, even though the adapter
        // data was already refreshed.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // The three sort entries wrap their height, while category lists are capped at 250dp
            // and scroll. The casts assume rv sits in a LinearLayout in popwindow_layout.
            if (popPos == 3) {
                ViewGroup.LayoutParams lp = rv.getLayoutParams();
                ((LinearLayout.LayoutParams) lp).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) lp).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                rv.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = rv.getLayoutParams();
                ((LinearLayout.LayoutParams) lp).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) lp).height = ScreenUtils.dip2px(getContext(), 250);
                rv.setLayoutParams(lp);
            }
            // The popup is anchored directly below the filter bar.
            mPopupWindow.showAsDropDown(pc);
            mPopupWindow.update();
        }
    }

    /**
     * The adapter reads the fragment's list directly, so its item count always follows that list.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.PicViewHolder> {
        class PicViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivBg;
            private RelativeLayout content;

            PicViewHolder(View view) {
                super(view);
                ivBg = view.findViewById(R.id.iv_bg);
                content = view.findViewById(R.id.content);
            }
        }

        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_search_pubu_pic, parent, false);
            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PicViewHolder holder, int position) {
            final SearchBean.ListBean bean = list.get(position);
            ViewGroup.LayoutParams params = holder.ivBg.getLayoutParams();
            // Example: a 1080px screen with 45dp at density 3 (135px) gives 945 >> 1 = 472px per
            // column. A 600x900 image is then scaled to 900 * 472 / 600 = 708px high, and the
            // height never drops below 120px.
            float columnWidth = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 45)) >> 1;
            float height = bean.getHeight() * columnWidth / bean.getWidth();
            if (height < 120) height = 120;
            params.width = (int) columnWidth;
            params.height = (int) height;
            holder.ivBg.setLayoutParams(params);
            final String previewUrl;
            // The preview field can hold several comma-separated URLs, and only the first one is
            // shown and passed on.
            if (bean.getPreview().contains(",")) {
                String[] previews = bean.getPreview().split(",");
                previewUrl = previews[0];
            } else {
                previewUrl = bean.getPreview();
            }
            GlideUtils.showImage(getContext(), previewUrl, holder.ivBg);

            // Returning true consumes the long press, so the tap listener does not also fire.
            holder.ivBg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ARouter.getInstance().build("/view/home/main/preView")
                            .withSerializable("bean", new PreViewBean(bean.getId(), previewUrl, bean.getWidth(), bean.getHeight()))
                            .navigation();
                    return true;
                }
            });
            // A plain tap opens the H5 page for the item's id.
            holder.ivBg.setOnClickListener(v -> H5UrlConfig.gotH5(false, false, bean.getId()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list is kept, but the next load clears it because page 1 replaces its contents.
        mDataLoadCompleted = false;
    }
}
