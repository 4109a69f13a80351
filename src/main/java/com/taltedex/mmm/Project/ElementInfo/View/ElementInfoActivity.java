/*
 * Shows a paged, single-column list built from search results, with an icon that scrolls back to
 * the top and collect and download rows. initData sets up the adapter and the load-more listener
 * and requests page 1 through ElementInfoPresenter. getSearchDataSuccess rebuilds a two-entry
 * testBeans list on page 1 or appends to its second entry on later pages.
 * resetSwipeRefreshRecyclerView then uses total to decide whether more pages may load. downPic
 * saves an image on a worker thread and reports back through mhandler on the main thread.
 */
package com.taltedex.mmm.Project.ElementInfo.View;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.ElementInfo.View.adapter.ElementInfoAllAdapter;
import com.taltedex.mmm.Project.ElementInfo.contract.ElementInfoContract;
import com.taltedex.mmm.Project.ElementInfo.presenter.ElementInfoPresenter;
import com.taltedex.mmm.Project.H5Activity.DownloadListener;
import com.taltedex.mmm.Project.H5Activity.DownloadUtil;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyTemplateAllBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ElementInfoActivity extends BasePaasTitleActivity<ElementInfoPresenter> implements ElementInfoContract.View, View.OnClickListener {

    private static final int GO_TO_LOGIN = 101;
    private ImageView iv;
    private SwipeRefreshRecyclerView swRv;
    private ElementInfoAllAdapter adapter;
    private List<RecommendTabBean> recommendTabBeans;
    /**
     * One-based page number: a tab click or refresh resets it to 1, and each load-more request
     * increments it first.
     */
    private int page = 1;
    private String page_size = "20";
    /**
     * Item count reported by the server, compared with the accumulated list size to decide when
     * load-more stops.
     */
    private int total;
    private List<SearchBean.ListBean> list = new ArrayList<>();
    /**
     * After a first-page response it holds two entries: index 0 carries the tab beans, and index 1
     * carries the result list that later pages extend.
     */
    private List<ClassifyTemplateAllBean> testBeans = new ArrayList<>();
    private LinearLayout llCollect;
    private TextView tvCollect;
    private LinearLayout llDown;
    private TextView tvDown;

    /**
     * Message codes for mhandler. Each one closes the loading dialog; CLOSE_LOADING_FAIL also
     * shows a failure toast and COVER_CLOSE_LOADING a success toast.
     */
    private final int CLOSE_LOADING = 103;  //关闭加载
    private final int CLOSE_LOADING_FAIL = 104;  //关闭加载
    private final int COVER_CLOSE_LOADING = 105;  //关闭加载
    private MainApi service;


    @Override
    protected void initView() {
        // getData calls mPresenter directly and its results come back to this view, so the
        // presenter has to be created and attached before the first request.
        mPresenter = new ElementInfoPresenter();
        mPresenter.attachView(this);
        iv = findViewById(R.id.iv);
        swRv = findViewById(R.id.sw);
        // Tapping iv jumps the list back to its first item.
        iv.setOnClickListener(view -> {
            swRv.scrollToPosition(0);
        });
        llCollect = findViewById(R.id.ll_collect);
        tvCollect = findViewById(R.id.tv_collect);
        llDown = findViewById(R.id.ll_down);
        tvDown = findViewById(R.id.tv_down);
        llCollect.setOnClickListener(this);
        llDown.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        service = ApiManager.getHomeApiInstance(MainApi.class);
        // A staggered grid with a span count of 1 lays the items out as a single vertical column.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        swRv.setRecyclerLayoutManager(manager);
        //不可下拉刷新
        swRv.setRefreshable(false);
        //可加载更多
        swRv.setIsLoadMore(true);
        swRv.setItemAnimator(new DefaultItemAnimator());
        // A label click from the adapter restarts at page 1; the label is not passed on to the
        // request.
        adapter = new ElementInfoAllAdapter(ElementInfoActivity.this, new ElementInfoAllAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String label) {
                page = 1;
                getData();
            }
        });
        swRv.setAdapter(adapter);
        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {

            @Override
            public void onLoadMore() {
                // page is incremented before the request, so the load after page 1 asks for page
                // 2, and getSearchDataSuccess appends those results instead of replacing them.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        getData();
    }

    /**
     * Requests the current page; the results return through getSearchDataSuccess.
     */
    public void getData() {
        mPresenter.getSearchData(page, page_size);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_element;
    }

    @Override
    public String getTitleLabel() {
        return "";
    }

    public void getSearchDataSuccess(SearchBean bean) {
        // Page 1 replaces everything: testBeans is cleared and rebuilt as the tab entry followed
        // by the fresh result list, which fixes indexes 0 and 1.
        if (page == 1) {
            total = bean.getTotal();
            testBeans.clear();
            testBeans.add(new ClassifyTemplateAllBean(recommendTabBeans, null));
            testBeans.add(new ClassifyTemplateAllBean(null, bean.getList()));
        } else {
            // A total of 0 appends nothing.
            if (bean != null) {
                total = bean.getTotal();
                if (total != 0) {
                    // Later pages extend the list at index 1 in place, so a page-1 response must
                    // already have built testBeans. For example, a second page of 20 after a first
                    // page of 20 leaves 40 items there.
                    testBeans.get(1).getList().addAll(bean.getList());
                }
            }
        }
        // The adapter receives the whole testBeans list after every response, whether the page
        // replaced the list or was appended to it.
        adapter.init(testBeans);
        resetSwipeRefreshRecyclerView();
    }

    private void resetSwipeRefreshRecyclerView() {
        // Hides the footer and the empty view and ends the loading state before deciding whether
        // another page may load.
        swRv.setHideFooter(true);
        swRv.showEmptyView(false);
        swRv.onCompleted();
        // Only a first page that has items scrolls back to the top; appended pages keep the
        // current scroll position.
        if (page == 1 && testBeans.get(1).getList() != null && testBeans.get(1).getList().size() > 0) swRv.scrollToPosition(0);
        // Load-more stays on until the accumulated size equals total. With total 45 and pages of
        // 20, 40 is less than 45 after two pages, so a third page is allowed; after it 45 equals
        // 45 and load-more turns off. A null list also turns it off.
        if (testBeans.get(1).getList() != null)
            if (total == testBeans.get(1).getList().size()) {
                swRv.setIsLoadMore(false);
                if (page == 1) swRv.setHideFooter(true);
            } else swRv.setIsLoadMore(true);
        else swRv.setIsLoadMore(false);
    }

    @Override
    public void calendarSuccess(CalendarBean.DataBean bean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_TO_LOGIN:
                if (App.isLogin()) {
                } else {
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collect:
                // Tapping the collect row only swaps tvCollect's left compound drawable to the
                // collect icon; no request is made, and ll_down has no case in this switch.
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_sign_in_collect);
                tvCollect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
        }
    }

    /**
     * Shows a loading dialog, then downloads url through Retrofit's asynchronous enqueue. The
     * response body is written to disk on a new thread so that file I/O stays off the main thread.
     */
    public void downPic(String url) {
        showLoading("保存中");
        service.downloadFile(url)
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    // writePic2Disk reports completion through onFinish, which
                                    // posts CLOSE_LOADING; an exception thrown while writing posts
                                    // CLOSE_LOADING_FAIL instead.
                                    DownloadUtil.writePic2Disk(ElementInfoActivity.this, false, response, new DownloadListener() {
                                        @Override
                                        public void onFinish(String path) {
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
                        // A network failure closes the dialog and shows the failure toast through
                        // the handler.
                        mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                    }
                });

    }

    /**
     * Created while the activity is constructed, so without an explicit Looper it binds to the
     * main thread. Worker threads post message codes here so that closeLoading and showToast run
     * on the UI thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                closeLoading();
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                showToast("下载失败");
            } else if (msg.what == COVER_CLOSE_LOADING) {
                showToast("保存成功");
                closeLoading();
            }
        }
    };
}
