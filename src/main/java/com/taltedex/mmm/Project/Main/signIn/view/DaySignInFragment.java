/*
 * Builds a sign-in screen with two pages in a ViewPager, one recommend page and one list page,
 * switched by swiping or by tapping one of two header layouts. The root view is inflated and wired
 * once and then reused, but initData runs on every onCreateView, so each view creation sends a
 * page-view report, rebuilds the tabs and replaces the page listener. The page listener is the
 * only place that restyles the headers. Visible time is measured from onResume or from being
 * shown, and reported on onPause or on being hidden, with the hidden flag deciding whether onPause
 * reports.
 */
package com.taltedex.mmm.Project.Main.signIn.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.TabItemFragmentAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.TabBean;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

public class DaySignInFragment extends BaseFragment implements SummaryPvContract.View,View.OnClickListener {

    /**
     * Handed to the adapter together with titles, and its size also sets the offscreen page limit.
     */
    private List<LazyFragment> mFragments = new ArrayList<>();
    private List<TabBean> titles = new ArrayList<>();

    private Long mStartTime=0L;//埋点用

    private ViewPager vp;
    private LinearLayout rlOne;
    private TextView titleOne;
    private View ivOne;
    private LinearLayout rlTwo;
    private TextView titleTwo;
    private View ivTwo;
    private View mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping mRoot means a second onCreateView returns the same views without finding them
        // again, while everything in initData still runs again.
        if(mRoot==null){
            mRoot = inflater.inflate(R.layout.fragment_sign_in, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    public void initView(View mRoot) {
        View statusView =mRoot.findViewById(R.id.status_view);
        vp = mRoot.findViewById(R.id.view_pager);
        rlOne = mRoot.findViewById(R.id.rl_one);
        rlOne.setOnClickListener(this);
        titleOne = mRoot. findViewById(R.id.title_one);
        ivOne =mRoot. findViewById(R.id.view_one);
        rlTwo = mRoot.findViewById(R.id.rl_two);
        rlTwo.setOnClickListener(this);
        titleTwo = mRoot. findViewById(R.id.title_two);
        ivTwo =mRoot. findViewById(R.id.view_two);

        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = getResources().getDimensionPixelSize(resourceId);
        //重新获得状态栏高度后，我们就可以设置当前view也就是状态栏的实际高度来和背景设置一样的颜色了
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) statusView.getLayoutParams();
        linearParams.height = height;//状态栏高度
        statusView.setLayoutParams(linearParams);
    }

    public void initData(){
        // A fresh presenter is made and attached on each call, and the simple class name names the
        // page in both this report and the BuryUtils one.
        SummaryPvPresenter presenter = new SummaryPvPresenter();
        presenter.attachView(this);
        presenter.sendSummaryPv(getClass().getSimpleName());

        BuryUtils.sendPage(getActivity(),getClass().getSimpleName());

        initTab();

        // The two tab headers follow the selected page, whether it was reached by swiping or by
        // tapping a header. A rebuilt view adds it again, so the earlier one goes.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, swiping to page 1 shows ivTwo, turns title two blue, hides ivOne
                // and greys title one; the following setCurrentItem asks for the page that is
                // already selected.
                if (position==0){
                    ivOne.setVisibility(View.VISIBLE);
                    titleOne.setTextColor(Color.parseColor("#0057FF"));
                    ivTwo.setVisibility(View.INVISIBLE);
                    titleTwo.setTextColor(Color.parseColor("#333333"));
                    vp.setCurrentItem(0,true);
                }else if (position==1){
                    ivTwo.setVisibility(View.VISIBLE);
                    titleTwo.setTextColor(Color.parseColor("#0057FF"));
                    ivOne.setVisibility(View.INVISIBLE);
                    titleOne.setTextColor(Color.parseColor("#333333"));
                    vp.setCurrentItem(1,true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initTab(){
        // The titles and mFragments entries must stay in the same order; index 0 is the recommend
        // page and index 1 the list page. A rebuilt view starts them again.
        titles.clear();
        mFragments.clear();
        titles.add(new TabBean(0, "推荐"));
        DaySignInRecommendFragment recommendFragment= new DaySignInRecommendFragment();
        mFragments.add(recommendFragment);
        titles.add(new TabBean(1, "收藏"));
        mFragments.add(DaySignInListFragment.newInstance(0,0));
        showView();
    }

    private void showView() {
        TabItemFragmentAdapter adapter = new TabItemFragmentAdapter(getChildFragmentManager(), titles, mFragments);
        vp.setAdapter(adapter);
        // With two fragments the limit is 2, which covers every other page, so neither page is
        // torn down when the other is shown.
        vp.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the timed visit that onPause or onHiddenChanged(true) later reports.
        mStartTime=System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // hidden starts as true, so onPause only reports after onHiddenChanged(false) has run at
        // least once; a fragment never shown through hide and show sends no time from here.
        if (!hidden){
            BuryUtils.sendPageTime(getActivity(),getClass().getSimpleName(),mStartTime);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping only moves the pager; the header colours and markers change in onPageSelected.
        if (view.getId() == R.id.rl_one) {
            vp.setCurrentItem(0,true);
        }else if (view.getId() == R.id.rl_two){
            vp.setCurrentItem(1,true);
        }
    }

    /**
     * Written only by onHiddenChanged and read by onPause to avoid reporting time for a hidden
     * fragment.
     */
    private boolean hidden=true;
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden=hidden;
        // Hiding ends the visible span with one report; showing restarts the clock so the next
        // hide or pause measures from here.
        if (hidden){
            // mStartTime holds the time of the last onResume or show, and is passed as the start
            // of the timed visit.
            BuryUtils.sendPageTime(getActivity(),getClass().getSimpleName(),mStartTime);
        }else{
            mStartTime=System.currentTimeMillis();
        }
    }
}
