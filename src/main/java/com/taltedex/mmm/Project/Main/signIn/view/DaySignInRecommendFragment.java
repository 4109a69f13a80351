/*
 * Shows a lazily loaded sign-in recommendation screen with tabs. initData asks the presenter for
 * sign-in data. successDesign turns the returned tags into one title and one list fragment per
 * tab, led by a fixed tab, and showView then binds them to the pager and tab strip. onStartLoad
 * reports a page view once per view lifetime, guarded by a flag that onDestroyView clears.
 */
package com.taltedex.mmm.Project.Main.signIn.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.TabItemFragmentAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;
import com.taltedex.mmm.Project.Main.signIn.contract.DaySignInContract;
import com.taltedex.mmm.Project.Main.signIn.presenter.DaySignInPresenter;
import com.taltedex.mmm.Project.Main.signIn.view.adapter.DaySignInTabItem;
import com.taltedex.mmm.Project.Main.signIn.view.bean.DaySignInBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

public class DaySignInRecommendFragment extends LazyFragment<DaySignInPresenter> implements DaySignInContract.View, SummaryPvContract.View {
    private ViewPager vp;
    private TabLayout tabLayout;

    /**
     * These two lists run in parallel: entry i of each backs pager page i and tab i, and
     * successDesign rebuilds both together.
     */
    private List<LazyFragment> mFragments = new ArrayList<>();
    private List<TabBean> titles = new ArrayList<>();
    private boolean mDataLoadCompleted = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_sign_in_all;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        vp = view.findViewById(R.id.view_pager);
    }

    @Override
    public void initData() {
        mPresenter = new DaySignInPresenter();
        mPresenter.attachView(this);
        // The tabs are only built in successDesign, so until that callback runs the pager has no
        // adapter and the strip is empty.
        mPresenter.getSignDay(1, 1, "1", 0);
    }

    @Override
    public void onStartLoad() {
        if (mDataLoadCompleted) {
            return;
        }

        SummaryPvPresenter summaryPvPresenter = new SummaryPvPresenter();
        summaryPvPresenter.attachView(this);
        // The summary page view and the tracking event both use the runtime class's simple name,
        // so a subclass reports under its own name.
        summaryPvPresenter.sendSummaryPv(getClass().getSimpleName());

        BuryUtils.sendPage(getActivity(), getClass().getSimpleName());
        mDataLoadCompleted = true;
    }

    private void showView() {
        TabItemFragmentAdapter tabItemFragmentAdapter = new TabItemFragmentAdapter(getChildFragmentManager(), titles, mFragments);
        vp.setAdapter(tabItemFragmentAdapter);
        // The limit equals the page count, so every page stays alive: with 3 tags there are 4
        // pages and a limit of 4, and no list fragment is destroyed when swiping away.
        vp.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(vp);

        // The first tab is selected before the listener below is added, so no callback styles it
        // and its highlight is set by hand at i == 0.
        tabLayout.getTabAt(0).select();
        for (int i = 0; i < titles.size(); i++) {
            // getTabAt(i) is dereferenced without a check, so the adapter must yield at least one
            // tab per title.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            DaySignInTabItem daySignInTabItem = new DaySignInTabItem(getContext());
            daySignInTabItem.setInfo(titles.get(i).getTitle());
            if (i == 0) {
                daySignInTabItem.setChoose(true);
            }
            tab.setCustomView(daySignInTabItem);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof DaySignInTabItem) {
                    ((DaySignInTabItem) customView).setChoose(true);
                }
                // Jumps without smooth scrolling, so tapping a distant tab does not flip through
                // the pages in between.
                vp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof DaySignInTabItem) {
                    ((DaySignInTabItem) customView).setChoose(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDataLoadCompleted = false;
    }

    @Override
    public void successDesign(DaySignInBean daySignInBean) {
        // A null or empty tag list returns before clearing anything, so tabs already built stay in
        // place and not even the fixed tab is added.
        if (daySignInBean == null || daySignInBean.getTags() == null || daySignInBean.getTags().size() <= 0) {
            return;
        }
        // The fixed first tab has id 0. It sits at index 0, so tab i, titles[i] and mFragments[i]
        // stay aligned. A rebuilt view loads again: the tabs start anew.
        titles.clear();
        mFragments.clear();
        titles.add(new TabBean(0, "推荐"));
        for (int i = 0; i < daySignInBean.getTags().size(); i++) {
            titles.add(new TabBean(daySignInBean.getTags().get(i).getTagId(), daySignInBean.getTags().get(i).getTagName()));
        }

        // Example: tags with ids 5 and 9 give title ids [0, 5, 9] and fragments newInstance(1, 0),
        // newInstance(1, 5) and newInstance(1, 9).
        for (int j = 0; j < titles.size(); j++) {
            mFragments.add(DaySignInListFragment.newInstance(1, titles.get(j).getId()));
        }
        showView();
    }

    @Override
    public void failDesign() {

    }

    @Override
    public void successCollect(int id) {

    }

    @Override
    public void failCollect(String msg) {

    }

    @Override
    public void successDelCollect(int id) {

    }
}
