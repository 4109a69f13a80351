/*
 * Shows one festival's material: a title, a horizontal row of hot words, and tabs that each switch
 * a three-column staggered picture grid. festivalId, filled in by the ARouter injector, goes to
 * FestivalPresenter in initData. When getFestivalSubjectSuccess delivers the data, it keeps the
 * bean, builds one tab per tag and fills both lists. Tab position i selects bean.getInfo().get(i),
 * so info has to line up with tags. initData uses the presenter created in initView, so initView
 * has to run first.
 */
package com.taltedex.mmm.Project.festivalList.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.MainTabItem;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;
import com.taltedex.mmm.Project.PreViewPic.view.ThridShareUtils;
import com.taltedex.mmm.Project.PushActivity.UmengClickUtils;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalHotWordAdapter;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicAdapter;
import com.taltedex.mmm.Project.festivalList.View.Adapter.FestivalPicListBean;
import com.taltedex.mmm.Project.festivalList.contract.FestivalContract;
import com.taltedex.mmm.Project.festivalList.presenter.FestivalPresenter;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

public class FestivalActivity extends BasePaasActivity<FestivalPresenter> implements FestivalContract.View {

    private static final int GO_TO_LOGIN = 101;
    private ImageView ivBack, ivShare;
    private TextView tvTitle;
    private TabLayout tabLayout;
    private RecyclerView rvHot, rvPic;
    private List<TabBean> titles = new ArrayList<>();
    private FestivalHotWordAdapter adapter;
    private FestivalPicListBean.DataBean bean;
    private FestivalPicAdapter picAdapter;
    private ThridShareUtils utils;
    /**
     * Package-private rather than private so that the generated injector in this package can
     * assign it.
     */
    String festivalId;

    @Override
    protected void initView() {
        utils = ThridShareUtils.getInstance(this);
        mPresenter = new FestivalPresenter();
        mPresenter.attachView(this);
        ivBack = findViewById(R.id.iv_back);
        ivShare = findViewById(R.id.iv_share);
        tvTitle = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_layout);
        rvHot =  findViewById(R.id.rv_hot);
        rvPic =  findViewById(R.id.rv_pic);
        ivBack.setOnClickListener((v)->finish());
        // The shared link carries festivalId and the title currently shown, so it reflects
        // whatever getFestivalSubjectSuccess last set.
        ivShare.setOnClickListener(v -> {
            utils.regWeiXin();
            utils.shareH5ToWx( "https://m.app.example/activitys/#/calendar-activity?id="+festivalId,"【"+tvTitle.getText()+"】热门素材","立即查看", R.mipmap.app_logo_launcher_round);
        });
    }

    @Override
    protected void initData() {
        // The request goes out before the adapters below exist, while the success callback writes
        // to adapter and picAdapter, so that callback has to arrive after this method finishes.
        mPresenter.getFestivalList(festivalId);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvHot.setLayoutManager(manager);
        adapter = new FestivalHotWordAdapter(this, s -> UmengClickUtils.goToActivity(1, null, s));
        rvHot.setAdapter(adapter);

        StaggeredGridLayoutManager picManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvPic.setLayoutManager(picManager);
        picAdapter = new FestivalPicAdapter(this);
        rvPic.setAdapter(picAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                // A tab gets its MainTabItem only after it has been added, so the custom view can
                // still be null here, and the instanceof check then skips it.
                if (customView instanceof MainTabItem) {
                    MainTabItem tabItem = (MainTabItem) customView;
                    tabItem.setChoose(true);
                }
                // Tab position indexes bean.getInfo() directly; bean is assigned in
                // getFestivalSubjectSuccess before any tab exists.
                picAdapter.setListBeans(bean.getInfo().get(tab.getPosition()).getContents());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof MainTabItem) {
                    MainTabItem tabItem = (MainTabItem) customView;
                    tabItem.setChoose(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_festival_list;
    }

    @Override
    public void getFestivalSubjectSuccess(FestivalPicListBean.DataBean bean) {
        // Assigned first because adding the first tab to an empty TabLayout selects it at once,
        // which runs onTabSelected, and that reads bean.
        this.bean = bean;
        tvTitle.setText(bean.getFestival_name());
        for (int i = 0; i < bean.getTags().size(); i++) {
            titles.add(new TabBean(0, bean.getTags().get(i)));
            tabLayout.addTab(tabLayout.newTab());
        }
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            MainTabItem tabItem = new MainTabItem(this);
            tabItem.setInfo(titles.get(i).getTitle());
            // The first tab was selected as soon as it was added, before it had a custom view, so
            // the listener could not mark it; it is marked chosen here instead.
            if (i == 0) {
                tabItem.setChoose(true);
            }
            tabAt.setCustomView(tabItem);

        }
        adapter.setListBeans(bean.getHot_word());
        // If the first category's contents are null, the grid keeps its previous list; otherwise
        // it shows the first category, matching the tab marked chosen above. getInfo() needs at
        // least one entry either way.
        if(bean.getInfo().get(0).getContents()!=null)
            picAdapter.setListBeans(bean.getInfo().get(0).getContents());
    }
}
