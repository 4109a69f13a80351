/*
 * Shows classify template tabs followed by paged search results for the selected class in a
 * single-column SwipeRefreshRecyclerView. On view creation it attaches a
 * ClassifyTemplatePresenter, records a page view and requests the tabs; when they arrive, a page-1
 * search for classId starts. Tapping a tab records a bury event, switches classId and restarts at
 * page 1, while reaching the bottom increments page and requests the next one. Each reply rebuilds
 * or extends classifyTemplateAllBeans as tab entry then result entry and hands the whole list to
 * the adapter. resetSwipeRefreshRecyclerView then uses total to decide whether load-more stays on.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.base.ui.classifyTemplateView.bean.RecommendTabBean;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyTemplateContract;
import com.taltedex.mmm.Project.Main.classifyInfo.presenter.ClassifyTemplatePresenter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.ClassifyTemplateAllAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyTemplateAllBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.SearchBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyTemplateFragment extends BaseFragment<ClassifyTemplatePresenter> implements ClassifyTemplateContract.View, SummaryPvContract.View {
    private View mRoot;
    private SwipeRefreshRecyclerView swRv;
    private List<RecommendTabBean> recommendTabBeans;
    private int page = 1;
    private String page_size = "20";
    private int total;
    private List<SearchBean.ListBean> list = new ArrayList<>();
    /**
     * Class id searched until a tab is tapped; a tab click replaces it with that tab's id.
     */
    private String classId = "1_0_0_0";
    private ClassifyTemplateAllAdapter adapter;
    private ImageView iv;

    /**
     * Returns the class currently being searched, which is the default until a tab is tapped.
     */
    public String getClassId() {
        return classId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mPresenter = new ClassifyTemplatePresenter();
        mPresenter.attachView(this);

        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_classify_template, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    public void initView(View view) {
        iv = view.findViewById(R.id.iv);
        swRv = view.findViewById(R.id.sw);

        // The image button returns the list to its first item.
        iv.setOnClickListener(v -> {
            swRv.scrollToPosition(0);
        });
    }

    public void initData() {

        //添加日志
        SummaryPvPresenter presenter = new SummaryPvPresenter();
        presenter.attachView(this);
        presenter.sendSummaryPv(this.getClass().getSimpleName());

        mPresenter.getClassifyTemplate();

        StaggeredGridLayoutManager recyclerLayoutManager = new
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        swRv.setRecyclerLayoutManager(recyclerLayoutManager);

        // Pull-to-refresh is off; only load-more at the bottom fetches more pages.
        swRv.setRefreshable(false);
        swRv.setIsLoadMore(true);
        swRv.setItemAnimator(new DefaultItemAnimator());
        adapter = new ClassifyTemplateAllAdapter(getContext(), new ClassifyTemplateAllAdapter.llClickCallBack() {

            @Override
            public void onItemClick(String id, String name) {
                // The bury event "32" carries the tapped tab's name and is sent before the search
                // switches.
                BuryUtils.setBury(getActivity(), "32", true, name);
                classId = id;
                // Resetting to page 1 makes the reply replace the previous class's results instead
                // of appending to them.
                page = 1;
                getData();
            }

        });

        swRv.setAdapter(adapter);

        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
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

    /**
     * Index 0 is the tab entry and index 1 the result entry; resetSwipeRefreshRecyclerView reads
     * get(1), so both must exist by the time it runs.
     */
    private List<ClassifyTemplateAllBean> classifyTemplateAllBeans = new ArrayList<>();


    public void getData() {
        // Sends the current page number, the fixed page size "20" and the selected class id; the
        // reply arrives in getSearchDataSuccess.
        mPresenter.getSearchData(page, page_size, classId);
    }


    @Override
    public void getTemplateTabSuccess(List<RecommendTabBean> recommendTabBeans) {
        this.recommendTabBeans = recommendTabBeans;
        // Inserting at index 0 keeps the tab entry ahead of any result entry. The request starts
        // again at page 1 (also for a recreated view), whose response rebuilds the list in that order.
        classifyTemplateAllBeans.add(0, new ClassifyTemplateAllBean(recommendTabBeans, null));
        page = 1;
        getData();

    }

    @Override
    public void getSearchDataSuccess(SearchBean bean) {
        if (page == 1) {
            // On the first page total is taken before the list is rebuilt, so the load-more check
            // below compares against this class's total.
            total = bean.getTotal();
            classifyTemplateAllBeans.clear();
            classifyTemplateAllBeans.add(new ClassifyTemplateAllBean(recommendTabBeans, null));
            classifyTemplateAllBeans.add(new ClassifyTemplateAllBean(null, bean.getList()));

        } else {
            // Later pages append to the result entry; a reply whose total is 0 adds nothing.
            if (bean != null) {
                total = bean.getTotal();
                if (total != 0) {
                    classifyTemplateAllBeans.get(1).getList().addAll(bean.getList());
                }
            }
        }
        // The adapter always receives the complete list, tabs included, not just the newly loaded
        // page.
        adapter.init(classifyTemplateAllBeans);

        resetSwipeRefreshRecyclerView();

    }

    private void resetSwipeRefreshRecyclerView() {
        swRv.setHideFooter(true);
        swRv.showEmptyView(false);
        swRv.onCompleted();
        // Only a non-empty first page jumps back to the top, so appended pages keep the scroll
        // position.
        if (page == 1 && classifyTemplateAllBeans.get(1).getList() != null && classifyTemplateAllBeans.get(1).getList().size() > 0) {
            swRv.scrollToPosition(0);
        }

        if (classifyTemplateAllBeans.get(1).getList() != null) {
            // Example: total 45 with pages of 20 gives 20, then 40 items with load-more on; page 3
            // brings 45, which equals total, so load-more is switched off.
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
            // A null result list leaves nothing to page through, so load-more is turned off.
            swRv.setIsLoadMore(false);

        }
    }

}
