/*
 * Shows the logged-in user's designs in a pull-to-refresh list. The list can switch between a
 * two-column staggered grid and a single-column list, and both adapters share one backing list.
 * onCreateView attaches the presenter and registers for login events, and initData then wires the
 * adapters and paging and asks for page 1 when a user is logged in. List results replace or extend
 * the list, and resetSwipeRefreshRecyclerView uses the server total to choose between the empty
 * view and load-more. Copy and delete results reload or patch the list, while login events and
 * setFresh reset the list and the VIP banner for the current login state.
 */
package com.taltedex.mmm.Project.Main.designPage.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.ui.dialog.AlertIosDialog;
import com.taltedex.base.ui.dialog.BaseDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.designPage.contract.DesignContract;
import com.taltedex.mmm.Project.Main.designPage.presenter.DesignPresenter;
import com.taltedex.mmm.Project.Main.designPage.view.adapter.MyDesignAdapter;
import com.taltedex.mmm.Project.Main.designPage.view.adapter.MyDesignPuAdapter;
import com.taltedex.mmm.Project.Main.designPage.view.bean.DesignBean;
import com.taltedex.mmm.Project.PreViewPic.view.ThridShareUtils;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DesignFragment extends BaseFragment<DesignPresenter> implements DesignContract.View, SummaryPvContract.View {

    private View mRoot;
    private ImageView ivUi;
    private SwipeRefreshRecyclerView swRv;
    /**
     * True while the staggered grid adapter is shown; it starts true to match the grid that
     * initData sets up.
     */
    private boolean isPuBu=true;
    private MyDesignAdapter adapter;
    private MyDesignPuAdapter puAdapter;
    /**
     * Shared by both adapters; item callbacks index into it by adapter position.
     */
    private List<DesignBean.ItemsBean> list;
    /**
     * The 1-based page last requested. Load-more increments it before the request, and failDesign
     * steps it back.
     */
    private int page=1;
    private String page_size="20";
    /**
     * The server's total row count from the last list response, reduced locally on delete;
     * comparing it with list.size() decides whether more pages exist.
     */
    private int total;
    private ThridShareUtils utils;

    private RelativeLayout rlPower;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new presenter is created and attached on every onCreateView, even when the inflated
        // root is reused.
        mPresenter=new DesignPresenter();
        mPresenter.attachView(this);

        // onCreateView can run again on the same instance, and EventBus refuses to register a
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (mRoot == null) {
            //防止重复加载布局
            mRoot = inflater.inflate(R.layout.fragment_design, container, false);
            initView(mRoot);
        }
        // Runs on every onCreateView, so the list and adapters are rebuilt and page 1 is requested
        // again if logged in.
        initData();
        return mRoot;
    }

    public void initView(View mRoot) {
        ivUi=mRoot.findViewById(R.id.iv_ui);
        swRv=mRoot.findViewById(R.id.sw_rv);
        rlPower=mRoot.findViewById(R.id.rl_power);

        ivUi.setOnClickListener(v->{
            // Switching is ignored while there is nothing to show.
            if (list==null||list.size()<=0){
                return;
            }
            isPuBu=!isPuBu;
            if (isPuBu){
                ivUi.setImageResource(R.mipmap.design_h);
                StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                swRv.setRecyclerLayoutManager(manager);
                // The shared list is handed to the target adapter again, because a local delete
                // updates only the adapter that is active.
                puAdapter.setData(list);
                swRv.setAdapter(puAdapter);
            }else{
                ivUi.setImageResource(R.mipmap.design_v);
                LinearLayoutManager manager=new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                swRv.setRecyclerLayoutManager(manager);
                adapter.setData(list);
                swRv.setAdapter(adapter);
            }
        });

        // Short-circuiting means the user info is read only when logged in. The banner is hidden
        // for logged-out users and for the two VIP icon values, and shown otherwise.
        if (!App.isLogin()||App.getUserInfo().getVip_icon().equals("vip-permanent")||App.getUserInfo().getVip_icon().equals("vip-enterprise")){
            rlPower.setVisibility(View.GONE);
        }else{
            rlPower.setVisibility(View.VISIBLE);
        }
        rlPower.setOnClickListener(v -> {
            ARouter.getInstance().build("/view/mine/vipShow").navigation();
        });

    }

    public void initData(){

        SummaryPvPresenter summaryPvPresenter=new SummaryPvPresenter();
        summaryPvPresenter.attachView(this);
        // Reports a page view under the class's simple name.
        summaryPvPresenter.sendSummaryPv(getClass().getSimpleName());

        utils=ThridShareUtils.getInstance(getActivity());

        // A fresh list each time; the adapters receive it through setData once data arrives.
        list=new ArrayList<>();
        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        swRv.setRecyclerLayoutManager(manager);
        swRv.setItemAnimator(new DefaultItemAnimator());
        //adapter
        adapter=new MyDesignAdapter(getContext(),(pos, type) -> {
            final DesignBean.ItemsBean bean=list.get(pos);
            if (type==TYPE_MORE){
                ShowDialog.designDialog(getActivity(), (o, dialog) -> {
                    Integer status=(Integer)o;
                    if (status==1){
                        //分享
                        utils.regWeiXin();
                        utils.shareWangLuoPicToWeiXinXiaochengXu(bean.getTempl_id(),bean.getPreview());
                    }else if (status==2){
                        //编辑
                        H5UrlConfig.gotH5(true,true, bean.getId());
                    }else if (status==3){
                        //复制
                        mPresenter.copyDesign(bean.getId());
                    }else if (status==4){
                        //删除
                        AlertIosDialog.Builder builder=new AlertIosDialog.Builder();
                        builder.setMessage("是否删除")
                                .setConfirmText("确认")
                                .setSecondMessage("")
                                .setOnConfirmClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        dialog.dismiss();
                                        // Saves the row so successDesign(2) can remove exactly
                                        // that position once the server confirms the delete.
                                        deletePos=pos;
                                        mPresenter.deleteDesign(bean.getId());
                                    }
                                })
                                .setCancelText("取消")
                                .setOnCancelClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).build(getContext()).show();
                    }
                });

            }else if (type==TYPE_LOAD){
                // TYPE_LOAD opens the same H5 page with the same arguments as menu option 2.
                H5UrlConfig.gotH5(true,true, bean.getId());
            }else if (type==TYPE_DEL){
                AlertIosDialog.Builder builder=new AlertIosDialog.Builder();
                builder.setMessage("是否删除")
                        .setConfirmText("确认")
                        .setSecondMessage("")
                        .setOnConfirmClickListener(new OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                                deletePos=pos;
                                mPresenter.deleteDesign(bean.getId());
                            }
                        })
                        .setCancelText("取消")
                        .setOnCancelClickListener(new OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                dialog.dismiss();
                            }
                        }).build(getContext()).show();
            }else if (type==TYPE_PIC){
                //点击
                H5UrlConfig.gotH5(true,false, bean.getId());
            }
        });

        // The grid adapter's callback acts only on TYPE_MORE and TYPE_PIC; any other type does
        // nothing.
        puAdapter=new MyDesignPuAdapter(getContext(),(pos, type) -> {
            final DesignBean.ItemsBean bean=list.get(pos);
            if (type==TYPE_MORE){
                ShowDialog.designDialog(getActivity(), (o, dialog) -> {
                    Integer status=(Integer)o;
                    if (status==1){
                        //分享
                        utils.regWeiXin();
                        utils.shareWangLuoPicToWeiXinXiaochengXu(bean.getTempl_id(),bean.getPreview());
                    }else if (status==2){
                        //编辑 应该跳转到h5去编辑数据
                        H5UrlConfig.gotH5(true,true, bean.getId());
                    }else if (status==3){
                        //复制
                        mPresenter.copyDesign(bean.getId());
                    }else if (status==4){
                        //删除
                        AlertIosDialog.Builder builder=new AlertIosDialog.Builder();
                        builder.setMessage("是否删除")
                                .setConfirmText("确认")
                                .setSecondMessage("")
                                .setOnConfirmClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        dialog.dismiss();
                                        deletePos=pos;
                                        mPresenter.deleteDesign(bean.getId());
                                    }
                                })
                                .setCancelText("取消")
                                .setOnCancelClickListener(new OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).build(getContext()).show();
                    }
                });

            }else if (type==TYPE_PIC){
                //点击
                H5UrlConfig.gotH5(true,false, bean.getId());
            }
        });

        // The grid adapter is attached first, which matches isPuBu starting as true.
        swRv.setAdapter(puAdapter);
        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
                // The page moves forward before the request, and a failure rolls it back, so the
                // next load-more asks for the same page again.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                page=1;
                getData();
            }
        });

        // A logged-out user gets no request: pull-to-refresh is turned off and the empty view is
        // shown at once.
        if (!App.isLogin()){
            swRv.setRefreshable(false);
            swRv.showEmptyViewMsg(true, getString(R.string.empty_design_content), null, R.mipmap.ic_design_empty, ContextCompat.getColor(getContext(), R.color.text_color_hint));
        }else{
            swRv.setRefreshable(true);
            //获取我的数据
            getData();
        }
    }

    /**
     * 获取我的数据
     */
    public void getData(){
        mPresenter.getDesign(page,page_size);
    }

    @Override
    public void successDesign(DesignBean designBean) {
        // Example with 45 rows and a page size of 20: page 1 leaves 20 in the list, page 2 leaves
        // 40, and page 3 leaves 45, which equals the total.
        total= designBean.getTotal();
        // Page 1 replaces the list and later pages append to it, so a refresh discards rows from
        // earlier pages.
        if (page==1){
            list.clear();
        }
        list.addAll(designBean.getItems());
        // Both adapters get the list, so switching layouts right after a load shows current data.
        adapter.setData(list);
        puAdapter.setData(list);

        resetSwipeRefreshRecyclerView();
    }

    int deletePos;
    /**
     * 操作成功
     * @param type 1复制 2删除
     */
    @Override
    public void successDesign(int type) {
        // A copy's place in the server's ordering isn't known locally, so the list reloads from
        // the first page.
        if (type==1){
            showToast("复制成功");
            //直接刷新 到第一页
            page=1;
            getData();

        }else if (type==2){
            showToast("删除成功");
            // The row is removed locally, and the server now counts one row less.
            list.remove(deletePos);
            total--;
            // An empty list may still have more rows on the server, and with rows still to load
            // the server's later pages now start one row earlier, so both reload page 1.
            if (list.size()==0||list.size()<total){
                //直接刷新到第一页
                page=1;
                getData();
            }else{
                // Only the active adapter is updated here; the switch handler gives the other
                // adapter the list when it is shown.
                if (isPuBu){
                    puAdapter.setData(list);
                }else{
                    adapter.setData(list);
                }
                resetSwipeRefreshRecyclerView();
            }
        }
    }

    @Override
    public void failMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void failDesign(String msg) {
        showToast(msg);
        // The page that failed is asked for again by the next load-more.
        if (page>1){
            page--;
        }
        // Ends the refresh or load-more indicator even though no data arrived.
        swRv.onCompleted();
    }

    @Override
    public void getUserInfoSuccess(UserBean bean) {
        // Same banner rule as initView, but it checks the newly fetched user rather than the
        // cached one.
        if (bean.getVip_icon().equals("vip-permanent")||bean.getVip_icon().equals("vip-enterprise")){
            rlPower.setVisibility(View.GONE);
        }else{
            rlPower.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After each list or delete update, shows either the empty view or the list without a footer,
     * and stops the loading indicators. It then scrolls to the top on page 1 and allows load-more
     * only while fewer rows are held than the total.
     */
    private void resetSwipeRefreshRecyclerView() {
        if (list.size()==0){
            swRv.showEmptyViewMsg(true, getString(R.string.empty_design_content), null, R.mipmap.ic_design_empty, ContextCompat.getColor(getContext(), R.color.text_color_hint));
        }else{
            swRv.setHideFooter(true);
            swRv.showEmptyView(false);
        }

        swRv.onCompleted();

        if (page == 1 && list.size() > 0) {
            swRv.scrollToPosition(0);
        }
        // With 45 rows in total, 40 loaded keeps load-more on and 45 turns it off.
        if (total == list.size()) {
            swRv.setIsLoadMore(false);
            // When everything fits on the first page, no load-more footer is left showing.
            if (page == 1) {
                swRv.setHideFooter(true);
            }
        } else {
            swRv.setIsLoadMore(true);
        }
    }

    /**
     * Runs on the main thread because it changes views. On logout it clears the list and hides the
     * banner. On login it fetches user info for the banner and reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean bean){
        if (!bean.isLogin()){
            swRv.setRefreshable(false);
            list.clear();

            rlPower.setVisibility(View.GONE);

            swRv.showEmptyViewMsg(true, getString(R.string.empty_design_content), null, R.mipmap.ic_design_empty, ContextCompat.getColor(getContext(), R.color.text_color_hint));
        }else{
            swRv.setRefreshable(true);
            //获取新的用户信息
            mPresenter.getUserInfo();
            //获取我的数据
            page=1;
            getData();
        }
    }

    /**
     * Re-syncs the screen with the login state stored in App. Unlike the event handler, it decides
     * the banner from the cached user info instead of fetching it.
     */
    public void setFresh(){
        if (!App.isLogin()){
            list.clear();
            swRv.setRefreshable(false);

            rlPower.setVisibility(View.GONE);

            swRv.showEmptyViewMsg(true, getString(R.string.empty_design_content), null, R.mipmap.ic_design_empty, ContextCompat.getColor(getContext(), R.color.text_color_hint));
        }else{
            swRv.setRefreshable(true);

            if (!App.getUserInfo().getVip_icon().equals("vip-permanent")&&!App.getUserInfo().getVip_icon().equals("vip-enterprise")){
                rlPower.setVisibility(View.VISIBLE);
            }else{
                rlPower.setVisibility(View.GONE);
            }

            //获取我的数据
            page=1;
            getData();
        }
    }

    /**
     * Row action codes that the adapters pass to the item callbacks built in initData.
     */
    public static final int TYPE_MORE=1;
    public static final int TYPE_LOAD=2;
    public static final int TYPE_DEL=3;
    public static final int TYPE_PIC=4;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so one registration is removed per
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
