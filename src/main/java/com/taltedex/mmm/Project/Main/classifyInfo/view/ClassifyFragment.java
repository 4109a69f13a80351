/*
 * Shows a two-pane category screen: top-level categories on the left and the selected category's
 * groups on the right. Creating the view builds a presenter, reports a page view under the class
 * name, wires both lists and requests the categories. The result arrives in getClassifySuccess,
 * which fills the left list and shows the first category's groups on the right. Tapping a left row
 * runs the static callback on GroupLeftAdapter, which swaps the right list to that category and
 * scrolls it to the top.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyContract;
import com.taltedex.mmm.Project.Main.classifyInfo.presenter.ClassifyPresenter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.GroupLeftAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.GroupRightAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.ClassifyBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;

import java.util.List;

/**
 * 分类
 */
public class ClassifyFragment extends BaseFragment<ClassifyPresenter> implements ClassifyContract.View, View.OnClickListener, SummaryPvContract.View {


    private RecyclerView rvLeft;
    private RecyclerView rvRight;
    private View mRoot;
    private LinearLayout llSearch;
    private TextView tvSearch;
    private GroupRightAdapter rightAdapter;
    private GroupLeftAdapter leftAdapter;
    /**
     * Last loaded categories. Left-list positions index into this list, so it must match what
     * leftAdapter shows.
     */
    private List<ClassifyBean> classifyBean;

    /***
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = new ClassifyPresenter();
        mPresenter.attachView(this);
        // The root view is kept across onCreateView calls and inflated only once. initData still
        // runs on every call, so the adapters, the page-view report and the request are all redone
        // each time.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_classify, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    /***
     * 初始化view
     */
    public void initView(View view) {
        llSearch = view.findViewById(R.id.ll_search);
        llSearch.setOnClickListener(this);
        tvSearch = view.findViewById(R.id.tv_search);
        tvSearch.setOnClickListener(this);
        rvLeft = view.findViewById(R.id.rv_left);
        rvRight = view.findViewById(R.id.rv_right);
    }

    public void initData() {
        SummaryPvPresenter summaryPvPresenter = new SummaryPvPresenter();
        summaryPvPresenter.attachView(this);
        summaryPvPresenter.sendSummaryPv(this.getClass().getSimpleName());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvLeft.setLayoutManager(linearLayoutManager);
        leftAdapter = new GroupLeftAdapter(getContext());
        rvLeft.setAdapter(leftAdapter);
        // mCallBack is static, so every GroupLeftAdapter shares it and the most recently set
        // callback wins. For example, tapping the third left row passes 2, and the right list then
        // shows classifyBean.get(2).getData().
        GroupLeftAdapter.mCallBack = position -> {
            rightAdapter.init(classifyBean.get((Integer) position).getData());
            rvRight.scrollToPosition(0);
        };
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRight.setLayoutManager(rightLayoutManager);
        rightAdapter = new GroupRightAdapter(getContext());
        rvRight.setAdapter(rightAdapter);
        // The request is sent after both adapters exist, because getClassifySuccess calls init on
        // each of them.
        mPresenter.getClassify();
    }

    @Override
    public void getClassifySuccess(List<ClassifyBean> classifyBeans) {
        classifyBean = classifyBeans;
        // A null or empty result leaves both lists as they were. Otherwise index 0 fills the right
        // list, which matches the left adapter's default selection of 0.
        if (classifyBean != null && classifyBean.size() > 0) {
            leftAdapter.init(classifyBean);
            rightAdapter.init(classifyBean.get(0).getData());
        }
    }

    @Override
    public void onClick(View view) {
        // The search bar and its text lead to the same search route.
        if (view.getId() == R.id.ll_search || view.getId() == R.id.tv_search) {
            ARouter.getInstance()
                    .build("/view/home/search")
                    .navigation();
        }
    }

}
