/*
 * Backs a pager with fragments that are built ahead of time. Page count comes from the tab list,
 * and each position returns the fragment at the same index. Its destroyItem does nothing, so pages
 * are never removed.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;

import java.util.List;

public class TabItemFragmentAdapter extends FragmentStatePagerAdapter {

    private List<TabBean> values;

    /**
     * Must hold at least as many entries as values, or getItem throws for the extra positions.
     */
    private List<LazyFragment> fragments;

    public TabItemFragmentAdapter(FragmentManager fm,
                                  List<TabBean> values,
                                  List<LazyFragment> fragments) {
        super(fm);

        this.values = values;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        // Returns the same pre-built instance each time instead of creating a new one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return values.size();
    }

    /**
     * Because super is not called, FragmentStatePagerAdapter never removes the fragment or saves
     * its state here.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // pages are kept, nothing is destroyed
    }
}
