/*
 * Drives a search screen with three parts: a row of past keywords saved as a JSON array under
 * "tag" through SpUtil, a two-column grid of hot keywords from the presenter, and a TabLayout over
 * a ViewPager holding one HomeOtherFragment per home tab. The typed text is kept, trimmed, in
 * keyword. Submitting by the keyboard search action, the search button, or a tap on a history or
 * hot entry runs the same steps: record the keyword, push it to every fragment, then swap the
 * search panel for the pager. A class_id extra preselects a tab and its filter once the tabs
 * arrive.
 */
package com.taltedex.mmm.Project.Search.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltedex.base.Util.KeyboardUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.Main.homePage.view.HomeOtherFragment;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.MainTabItem;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.TabItemFragmentAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTabBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;
import com.taltedex.mmm.Project.Search.contract.SearchContract;
import com.taltedex.mmm.Project.Search.presenter.SearchPresenter;
import com.taltedex.mmm.Project.Search.view.adapter.SearchHotAdapter;
import com.taltedex.mmm.Project.Search.view.adapter.SearchTagAdapter;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SearchActivity extends BasePaasActivity<SearchPresenter> implements SearchContract.View, View.OnClickListener {

    private EditText etSearch;

    private TextView tvSearch;
    private ImageView ivBack;
    private LinearLayout llVp;
    private LinearLayout llSearch;
    private LinearLayout llTag;
    private RecyclerView rvTag;
    private ImageView ivDel;
    private RecyclerView hotRv;

    private SearchTagAdapter tagAdapter;
    private SearchHotAdapter hotAdapter;
    /**
     * Newest first; addHistoryTag keeps it at ten entries or fewer, and it is the same list object
     * handed to tagAdapter.
     */
    private List<String> history;
    private TabLayout tabLayout;
    private ViewPager vp;
    private TabItemFragmentAdapter fragmentAdapter;

    /**
     * Parallel to titles: index i of each list belongs to the same tab, and every element is a
     * HomeOtherFragment created in getHomeTabSuccess.
     */
    private List<LazyFragment> mFragments = new ArrayList<>();
    private List<TabBean> titles = new ArrayList<>();
    /**
     * Set from the Intent by the injector, then overwritten by the text watcher and by taps on
     * history or hot entries.
     */
    String keyword;
    /**
     * Underscore-separated; the second part is a tab id and the third and optional fourth are
     * passed to that tab's fragment as filter info.
     */
    String class_id;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        // The presenter answers through getHomeTabSuccess and getHotSuccess; getHotSuccess writes
        // to hotAdapter, which is only built in gridRecyclerView during initData.
        mPresenter = new SearchPresenter();
        mPresenter.attachView(this);
        mPresenter.getHomeTab();
        mPresenter.getSearchHot();
        etSearch = findViewById(R.id.et_search);
        tvSearch = findViewById(R.id.tv_search);
        ivBack = findViewById(R.id.iv_back);
        llVp = findViewById(R.id.ll_vp);
        llSearch = findViewById(R.id.ll_search);
        llTag = findViewById(R.id.ll_tag);
        rvTag = findViewById(R.id.rv_tag);
        ivDel = findViewById(R.id.iv_del);
        hotRv = findViewById(R.id.tag_hot_rv);
        tabLayout = findViewById(R.id.tab_layout);
        vp = findViewById(R.id.view_pager);

        // A launch carrying a class_id or a keyword opens straight on the result pager instead of
        // the search panel.
        if (class_id != null && !TextUtils.isEmpty(class_id)) {
            llVp.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            llVp.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // The order matters: history must exist, and miniRecyclerView must create tagAdapter,
        // before toAddHistoryTagData fills it.
        history = new ArrayList<>();
        miniRecyclerView();
        toAddHistoryTagData();
        gridRecyclerView();
        // Every branch returns false, so the editor still runs its own handling of the action
        // after the search.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (keyword == null || keyword.isEmpty()) {
                    showToast("搜索内容不能为空");
                    return false;
                }
                addHistoryTag();
                setFragmentKeyWord();
                KeyboardUtil.hideSoftInput(SearchActivity.this);
                return false;
            }
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Because the text is trimmed, input of only spaces leaves keyword empty and the
                // search is refused.
                keyword = s.toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivDel.setOnClickListener(this);
    }

    /**
     * If the tabs have not loaded yet, the loop does nothing; fragments built later pick up
     * keyword in getHomeTabSuccess instead.
     */
    public void setFragmentKeyWord() {
        llSearch.setVisibility(View.GONE);
        llVp.setVisibility(View.VISIBLE);
        for (int i = 0; i < mFragments.size(); i++) {
            HomeOtherFragment fragment = (HomeOtherFragment) mFragments.get(i);
            fragment.setKeyword(keyword);
        }
    }

    @Override
    public void getHotSuccess(List<String> list) {
        hotAdapter.setData(list);
    }

    @Override
    public void getHomeTabSuccess(List<HomeTabBean> listBeans) {
        // Appends to titles and mFragments in the same order, so a tab's position matches its
        // fragment's index.
        for (int i = 0; i < listBeans.size(); i++) {
            titles.add(new TabBean(listBeans.get(i).getId(), listBeans.get(i).getClass_name()));
            HomeOtherFragment fragment = HomeOtherFragment.newInstance(i, listBeans.get(i));
            if (!TextUtils.isEmpty(keyword)) {
                fragment.setKeyword(keyword);
            }
            mFragments.add(fragment);
        }
        // showView must run before the tab lookup below, because getTabAt only returns tabs once
        // the ViewPager is bound.
        showView();
        if (class_id != null && !TextUtils.isEmpty(class_id)) {
            // class_id must have an integer after its first underscore, or the split or parse
            // throws. Example: "x_5_12" splits into ["x","5","12"], so the tab with id 5 is
            // selected and given ("12",""); "x_5_12_7" gives ("12","7"); "x_5" only parses the id
            // and selects nothing.
            int firstId = Integer.parseInt(class_id.split("_")[1]);
            if (class_id.split("_").length >= 3) {
                for (int i = 0; i < titles.size(); i++) {
                    TabBean tabBean = titles.get(i);
                    if (tabBean.getId() == firstId) {
                        tabLayout.getTabAt(i).select();
                        if (class_id.split("_").length == 3)
                            ((HomeOtherFragment) mFragments.get(i)).setChooseInfo(class_id.split("_")[2], "");
                        else
                            ((HomeOtherFragment) mFragments.get(i)).setChooseInfo(class_id.split("_")[2], class_id.split("_")[3]);
                    }
                }
            }
        }
    }

    /**
     * Horizontal history row; a tap puts the entry in the box with the cursor at its end, moves it
     * to the front of history and runs the search.
     */
    private void miniRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTag.setLayoutManager(layoutManager);
        tagAdapter = new SearchTagAdapter(this, new SearchTagAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String name) {
                keyword = name;
                etSearch.setText(Editable.Factory.getInstance().newEditable(keyword));
                etSearch.setSelection(keyword.length());
                addHistoryTag();
                setFragmentKeyWord();
                KeyboardUtil.hideSoftInput(SearchActivity.this);
            }
        });
        rvTag.setAdapter(tagAdapter);
    }


    /**
     * An empty stored string, which is what the delete button writes, is treated as no history and
     * hides the row.
     */
    private void toAddHistoryTagData() {
        history.clear();
        Gson gson = new Gson();
        String cache = SpUtil.getString(this, "tag");
        if (!TextUtils.isEmpty(cache)) {
            List<String> saved = gson.fromJson(cache, new TypeToken<List<String>>() {
            }.getType());
            history.addAll(saved);
        }
        tagAdapter.setData(history);
        if (this.history == null || this.history.size() == 0) {
            llTag.setVisibility(View.GONE);
        } else {
            llTag.setVisibility(View.VISIBLE);
            tagAdapter.setData(history);
        }
    }

    /**
     * Example: with ten entries a to j and keyword "c", "j" is dropped, the old "c" is removed and
     * "c" goes to the front, leaving nine. A new keyword "z" instead leaves ten, with "z" first.
     * Written with org.json and read back with Gson as a List of String.
     */
    private void addHistoryTag() {
        // keep the history short: drop the oldest entry
        if (history.size() > 9) {
            history.remove(history.size() - 1);
        }
        for (int i = 0; i < history.size(); i++) {
            if (keyword.equals(history.get(i))) {
                history.remove(i);
                break;
            }
        }
        history.add(0, keyword);
        String json = new JSONArray(history).toString();
        SpUtil.putString(this, "tag", json);
    }

    private void gridRecyclerView() {
        // Two columns of hot keywords; a tap runs the same flow as a history tap.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        hotRv.setLayoutManager(layoutManager);
        hotAdapter = new SearchHotAdapter(this, new SearchHotAdapter.llClickCallBack() {
            @Override
            public void onItemClick(String name) {
                keyword = name;
                etSearch.setText(Editable.Factory.getInstance().newEditable(keyword));
                etSearch.setSelection(keyword.length());
                addHistoryTag();
                setFragmentKeyWord();
                KeyboardUtil.hideSoftInput(SearchActivity.this);
            }
        });
        hotRv.setAdapter(hotAdapter);
    }

    private void showView() {
        fragmentAdapter = new TabItemFragmentAdapter(
                getSupportFragmentManager(), titles, mFragments);
        // Requires at least one tab, since getTabAt(0) is dereferenced right after the pager is
        // bound.
        vp.setAdapter(fragmentAdapter);
        // Keeps every page alive instead of recreating pages that scroll out of range.
        vp.setOffscreenPageLimit(mFragments.size());
        tabLayout.setupWithViewPager(vp);
        tabLayout.getTabAt(0).select();


        // Tab 0 was selected before the listener below was added, so its custom view is marked
        // chosen by hand here.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            MainTabItem mainTabItem = new MainTabItem(this);
            mainTabItem.setInfo(titles.get(i).getTitle());
            if (i == 0) {
                mainTabItem.setChoose(true);
            }
            tabAt.setCustomView(mainTabItem);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof MainTabItem) {
                    ((MainTabItem) customView).setChoose(true);
                }
                // Switches pages without the swipe animation.
                vp.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof MainTabItem) {
                    ((MainTabItem) customView).setChoose(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Same empty check and same steps as the keyboard search action.
                if (keyword == null || keyword.isEmpty()) {
                    showToast("搜索内容不能为空");
                } else {
                    addHistoryTag();
                    setFragmentKeyWord();
                    KeyboardUtil.hideSoftInput(this);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_del:
                // Clears both the in-memory list and the stored string, so the row stays hidden on
                // the next launch.
                history.clear();
                SpUtil.putString(this, "tag", "");
                llTag.setVisibility(View.GONE);
                break;
        }
    }
}
