/*
 * Hosts the home screen: a tab strip over a ViewPager. Its pages are a fixed recommend page
 * followed by one page per category fetched from the server. Creating the view attaches a new
 * HomePresenter, reports a page view through SummaryPvPresenter and requests the tabs. The tab
 * callback rebuilds the title and fragment lists in step, then wires the pager, the tab views and
 * the selection listener. The fragment stays registered on EventBus from its first view until
 * onDestroy.
 */
package com.taltedex.mmm.Project.Main.homePage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeContract;
import com.taltedex.mmm.Project.Main.homePage.presenter.HomePresenter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.MainTabItem;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.TabItemFragmentAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View, SummaryPvContract.View {

    private View mRoot;
    private ImageView ivClassify;
    private LinearLayout llSearch;
    private TabLayout tabLayout;
    private ViewPager vp;

    private List<LazyFragment> mFragments = new ArrayList<>();
    private List<TabBean> titles = new ArrayList<>();
    private TabItemFragmentAdapter fragmentAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh presenter is attached on every view creation while the root view is kept, so
        // later calls go to the newest presenter.
        mPresenter = new HomePresenter();
        mPresenter.attachView(this);

        // 注册EventBus (once: the view can be recreated while this fragment lives on)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The inflated root survives view recreation, so views are looked up only once; initData
        // below still runs every time.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_home, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    public void initView(View view) {
        ivClassify = view.findViewById(R.id.iv_classify);
        llSearch = view.findViewById(R.id.ll_search);
        tabLayout = view.findViewById(R.id.tab_layout);
        vp = view.findViewById(R.id.view_pager);
    }

    public void initData() {

        // 上报统计数
        SummaryPvPresenter presenter = new SummaryPvPresenter();
        presenter.attachView(this);
        presenter.sendSummaryPv(getClass().getSimpleName());

        mPresenter.getHomeTab();

        // The classify icon only posts MyMessageEvent(2) on the default EventBus; this fragment
        // opens nothing itself.
        ivClassify.setOnClickListener(v -> {
            MyMessageEvent messageEvent = new MyMessageEvent(2);
            EventBus.getDefault().post(messageEvent);
        });
    }

    @Override
    public void getHomeTabSuccess(List<HomeTabBean> homeTabBeans) {
        // A recreated view asks for the tabs again: they replace the ones held.
        titles.clear();
        mFragments.clear();
        // The recommend page is always index 0, so server tab i sits at pager position i + 1. With
        // 3 server tabs there are 4 titles and 4 fragments, and the two lists stay the same
        // length.
        titles.add(new TabBean(0, "推荐"));
        mFragments.add(new HomeRecommendFragment());
        for (int i = 0; i < homeTabBeans.size(); i++) {
            TabBean tabBean = new TabBean(homeTabBeans.get(i).getId(), homeTabBeans.get(i).getClass_name());
            titles.add(tabBean);
            mFragments.add(HomeOtherFragment.newInstance(i, homeTabBeans.get(i)));
        }
        showView();
        // The search entry only becomes clickable once the tabs have loaded.
        llSearch.setOnClickListener(v -> ARouter.getInstance().build("/view/home/search").navigation());
    }

    private void showView() {
        fragmentAdapter = new TabItemFragmentAdapter(getChildFragmentManager(), titles, mFragments);

        vp.setAdapter(fragmentAdapter);
        // With the limit equal to the page count, all pages stay alive instead of being rebuilt
        // when swiped away.
        vp.setOffscreenPageLimit(mFragments.size());     // 缓存该页面的相邻页面，最多缓存所有页面
        tabLayout.clearOnTabSelectedListeners(); // 重建视图时不叠加监听
        // The clear must come before this call, which adds its own selection listener that the
        // clear would otherwise remove.
        tabLayout.setupWithViewPager(vp);
        // Index 0 always exists because the recommend tab is added first. It is selected before
        // the listener below is attached, so the loop marks its item chosen by hand.
        tabLayout.getTabAt(0).select();      // 使某个位置的tab被选中
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            MainTabItem mainTabItem = new MainTabItem(getContext());
            mainTabItem.setInfo(titles.get(i).getTitle());
            if (i == 0) {
                mainTabItem.setChoose(true);
            }
            tab.setCustomView(mainTabItem);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof MainTabItem) {
                    MainTabItem mainTabItem = (MainTabItem) view;
                    mainTabItem.setChoose(true);
                }

                // 切换页面
                vp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view instanceof MainTabItem) {
                    MainTabItem mainTabItem = (MainTabItem) view;
                    mainTabItem.setChoose(false);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(Boolean isLogin) {

    }
}
