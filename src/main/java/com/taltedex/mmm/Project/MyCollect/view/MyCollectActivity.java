/*
 * Shows the user's favourite templates in a two-column staggered grid with pull-to-refresh and
 * paged load-more. initView must run before initData, because it creates and attaches the
 * presenter and finds the list widget that initData configures. The page number is shared state:
 * refresh sets it to 1, load-more increments it, each request reads it through getData, and the
 * success callback uses it to decide whether to replace or append. Tapping an item's collect icon
 * adds or removes the favourite depending on its current flag.
 */
package com.taltedex.mmm.Project.MyCollect.view;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.MyCollect.contract.MyCollectContract;
import com.taltedex.mmm.Project.MyCollect.presenter.MyCollectPresenter;
import com.taltedex.mmm.Project.MyCollect.view.adapter.MyCollectAdapter;
import com.taltedex.mmm.Project.MyCollect.view.bean.MyCollectBean;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectActivity extends BasePaasTitleActivity<MyCollectPresenter> implements MyCollectContract.View {
   private SwipeRefreshRecyclerView swRv;
   /**
    * Backing list, handed to the adapter by reference in setData, so changes here are what the
    * grid draws.
    */
   private List<MyCollectBean.ItemsBean> list;
   private MyCollectAdapter adapter;
   private int page=1;
   /**
    * Items requested per page, sent to the server as a string.
    */
   private String page_size="2";
   /**
    * Total count reported by the last successful load, compared with the list size to end paging.
    */
   private int total;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        mPresenter=new MyCollectPresenter();
        mPresenter.attachView(this);
        swRv=findViewById(R.id.sw_rv);
    }

    @Override
    protected void initData() {
        list=new ArrayList<>();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        swRv.setRecyclerLayoutManager(layoutManager);//添加LayoutManager
        swRv.setItemAnimator(new DefaultItemAnimator());//设置默认动画效果
        adapter = new MyCollectAdapter(this, new MyCollectAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int position) {
                if(list.get(position).isFav()){
                    mPresenter.deleteFavTmpl(list.get(position).getId(),position);
                }else {
                    Map<String,String> map=new HashMap<>();
                    map.put("tpl_id",""+list.get(position).getId());
                    mPresenter.favTmpl(map,position);
                }
            }
        });
        swRv.setAdapter(adapter);
        swRv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onLoadMore() {
                page=page+1;
                getData();
            }
            @Override
            public void onRefresh() {
                page=1;
                getData();
            }
        });
        // Without a login no request is made: refresh is disabled and the empty message is shown
        // at once.
        if(!App.isLogin()){
            swRv.setRefreshable(false);
            swRv.showEmptyViewMsg(true,getString(R.string.empty_collect_content),null, R.mipmap.ic_collect_empty, ContextCompat.getColor(this, R.color.text_color_hint));
        }else {
            swRv.setRefreshable(true);
            getData();
        }
    }

    @Override
    public String getTitleLabel() {
        return "我的收藏";
    }

    @Override
    public void getMyCollectSuccess(MyCollectBean bean) {
        total=bean.getTotal();
        // A first page replaces everything, so a refresh leaves no duplicates from earlier pages;
        // null items add nothing but still update the view.
        if (page == 1) {
            list.clear();
        }
        if (bean.getItems() != null) {
            list.addAll(bean.getItems());
        }
        resetSwipeRefreshRecyclerView();
    }

    @Override
    public void favSuccess(int position) {
        // The flag is inverted rather than taken from the reply, because favSuccess is called for
        // both add and remove.
        if(list.get(position).isFav()){
            adapter.getListBeans().get(position).setFav(false);
        }else {
            adapter.getListBeans().get(position).setFav(true);
        }
        swRv.notifyItemChanged(position);
    }

    @Override
    public void getMyCollectFail(String msg) {
        showToast(msg);
        // The page that failed is asked for again by the next load-more.
        if (page > 1) {
            page = page - 1;
        }
        swRv.onCompleted();
    }

    @Override
    public void failMsg(String msg) {
        showToast(msg);
    }

    public void getData(){
        mPresenter.getMyCollect(page,page_size);
    }

    private void resetSwipeRefreshRecyclerView(){
        if (list.size() == 0) {
            swRv.showEmptyViewMsg(true,getString(R.string.empty_collect_content), null, R.mipmap.ic_collect_empty, ContextCompat.getColor(MyCollectActivity.this, R.color.text_color_hint));
        } else {
            swRv.setHideFooter(true);
            swRv.showEmptyView(false);
        }
        adapter.setData(list);
        swRv.onCompleted();
        // Example with page_size 2 and total 5: pages 1, 2 and 3 bring the list to 2, 4 and 5
        // items, and only after page 3 does the size equal total and load-more turn off.
        if (page == 1&&list.size()>0) {
            swRv.scrollToPosition(0);
        }
        if (total==list.size()) {
            swRv.setIsLoadMore(false);
            if (page == 1){
                swRv.setHideFooter(true);
            }
        } else {
            swRv.setIsLoadMore(true);
        }
    }


}
