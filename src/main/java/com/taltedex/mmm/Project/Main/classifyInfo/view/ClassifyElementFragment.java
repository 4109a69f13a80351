/*
 * Sets up a screen with two lists: a vertical RecyclerView bound to an ElementInfoAdapter, and a
 * three-column staggered grid inside a SwipeRefreshRecyclerView bound to a
 * ClassifyElementPicAdapter. Each time the view is created it attaches a
 * ClassifyTemplatePresenter, sends a page-view record and asks the presenter for the template
 * tabs. Search replies arrive in getSearchDataSuccess, which keeps classifyTemplateAllBeans as tab
 * entry then result entry. resetSwipeRefreshRecyclerView reads the result entry at index 1 to
 * decide whether more pages may load. The page counter is changed by the load-more and refresh
 * callbacks before they call getData.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.base.ui.classifyTemplateView.adapter.ElementInfoAdapter;
import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyTemplateContract;
import com.taltedex.mmm.Project.Main.classifyInfo.presenter.ClassifyTemplatePresenter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.ClassifyElementPicAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyTemplateAllBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyElementFragment extends BaseFragment<ClassifyTemplatePresenter> implements ClassifyTemplateContract.View, SummaryPvContract.View {
    private View mRoot;
    private RecyclerView rv;
    private SwipeRefreshRecyclerView swRv;
    private List<RecommendTabBean> recommendTabBeans;
    private ElementInfoAdapter topAdapter;
    /**
     * 1-based page number; getSearchDataSuccess treats page 1 as replacing the results and any
     * higher page as appending to them.
     */
    private int page = 1;
    private String page_size = "20";
    /**
     * Total taken from the latest later-page response; compared with the size of the accumulated
     * result list to switch load-more off.
     */
    private int total;
    private List<SearchBean.ListBean> list = new ArrayList<>();
    /**
     * Index 0 holds the tab entry and index 1 the result entry; resetSwipeRefreshRecyclerView
     * calls get(1), so the list needs both entries before it runs.
     */
    private List<ClassifyTemplateAllBean> classifyTemplateAllBeans = new ArrayList<>();
    private ClassifyElementPicAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fresh presenter is created and attached on every onCreateView, even when the cached
        // root view is reused.
        mPresenter = new ClassifyTemplatePresenter();
        mPresenter.attachView(this);

        // The root is kept across view recreation, so inflation and view lookup happen once, while
        // initData below runs every time and replaces adapters and listeners.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_classify_element, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    public void initView(View view) {
        rv = view.findViewById(R.id.rv);
        swRv = view.findViewById(R.id.sw);
    }

    public void initData() {
        //添加日志
        SummaryPvPresenter presenter = new SummaryPvPresenter();
        presenter.attachView(this);
        // The page-view record is keyed by the simple class name, here "ClassifyElementFragment".
        presenter.sendSummaryPv(this.getClass().getSimpleName());

        // The tab list comes back through getTemplateTabSuccess.
        mPresenter.getClassifyTemplate();

        topAdapter = new ElementInfoAdapter(getContext(), new ElementInfoAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String id, String name) {
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);

        rv.setAdapter(topAdapter);
        StaggeredGridLayoutManager recyclerLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        swRv.setRecyclerLayoutManager(recyclerLayoutManager);
        // Pull-to-refresh is off, so further data is only requested through load-more at the
        // bottom.
        swRv.setRefreshable(false);
        swRv.setIsLoadMore(true);
        swRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new ClassifyElementPicAdapter(getContext());
        swRv.setAdapter(adapter);

        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
                // Incrementing before the request makes the reply take the append branch, since
                // page is no longer 1.
                page++;
                getData();
            }


            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
    }

    public void getData() {
    }


    @Override
    public void getTemplateTabSuccess(List<RecommendTabBean> recommendTabBeans) {
        this.recommendTabBeans = recommendTabBeans;
        // Each call inserts another tab entry at the front; the list is only reduced back to two
        // entries by a page-1 search reply.
        classifyTemplateAllBeans.add(0, new ClassifyTemplateAllBean(recommendTabBeans, null));
        getData();

    }

    @Override
    public void getSearchDataSuccess(SearchBean bean) {
        // A first-page reply rebuilds the list as exactly two entries, tabs first, then the new
        // results.
        if (page == 1) {
            classifyTemplateAllBeans.clear();
            classifyTemplateAllBeans.add(new ClassifyTemplateAllBean(recommendTabBeans, null));
            classifyTemplateAllBeans.add(new ClassifyTemplateAllBean(null, bean.getList()));

        } else {
            // Later pages append to the result entry's list; a reply whose total is 0 leaves the
            // list as it was.
            if (bean != null) {
                total = bean.getTotal();
                if (total != 0) {
                    classifyTemplateAllBeans.get(1).getList().addAll(bean.getList());
                }
            }
        }
        resetSwipeRefreshRecyclerView();

    }
    private void resetSwipeRefreshRecyclerView() {
        // Footer and empty view are hidden and the loading state ended before load-more is
        // re-evaluated below.
        swRv.setHideFooter(true);
        swRv.showEmptyView(false);
        swRv.onCompleted();
        // Only a non-empty first page jumps back to the top, so appended pages keep the scroll
        // position.
        if (page == 1 && classifyTemplateAllBeans.get(1).getList() != null && classifyTemplateAllBeans.get(1).getList().size() > 0) {
            swRv.scrollToPosition(0);
        }

        if (classifyTemplateAllBeans.get(1).getList() != null) {
            // Example: total 45 with pages of 20 gives 20, then 40 items with load-more on, then
            // 45 items, which equals total and switches it off.
            if (total == classifyTemplateAllBeans.get(1).getList().size()) {
                swRv.setIsLoadMore(false);
                if (page == 1) {
                    //第一页数据没有达到pageSize加载
                    swRv.setHideFooter(true);
                }
            } else {
                swRv.setIsLoadMore(true);
            }
        } else {
            // A null result list means nothing to page through, so load-more stays off.
            swRv.setIsLoadMore(false);

        }
    }
}
