/*
 * Shows the user's favourite classifications in a horizontal list and subjects in a vertical list,
 * with a small bar view whose width follows how far the horizontal list is scrolled. The fragment
 * registers with EventBus when its view is first built and unregisters in onDestroy. Login-state
 * events and MyMessageEvent with tag 7 both make the presenter fetch the favourites again.
 * Presenter replies come back through getSubjectSuccess and getMineClassifySuccess, which hand the
 * lists to their adapters.
 */
package com.taltedex.mmm.Project.Main.classifyInfo.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Main.classifyInfo.contract.ClassifyMineContract;
import com.taltedex.mmm.Project.Main.classifyInfo.presenter.ClassifyMinePresenter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.ClassifyMineAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.RvBottomAdapter;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.MyFavClassifyBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.adapter.bean.SubjectBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyMineFragment extends BaseFragment<ClassifyMinePresenter> implements ClassifyMineContract.View, SummaryPvContract.View {
    private View mRoot;
    private RecyclerView rv;
    private RvBottomAdapter rvBottomAdapter;
    private RecyclerView rvMine;
    private ClassifyMineAdapter mineAdapter;
    private LinearLayout ll;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mPresenter = new ClassifyMinePresenter();
        mPresenter.attachView(this);

        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_classify_mine, container, false);
            initView(mRoot);
        }
        initData();
        return mRoot;
    }

    public void initView(View view) {
        // initView only runs while mRoot is null, so registration happens once per fragment
        // instance and is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        ll = view.findViewById(R.id.ll);
        // The field named view is the scroll-progress bar, not the root passed in as the
        // parameter.
        this.view = view.findViewById(R.id.view);
        rvMine = view.findViewById(R.id.rv_mine);
        rv = view.findViewById(R.id.rv);
    }

    public void initData() {
        SummaryPvPresenter presenter = new SummaryPvPresenter();
        presenter.attachView(this);
        presenter.sendSummaryPv(this.getClass().getSimpleName());

        LinearLayoutManager mineManager = new LinearLayoutManager(getContext());
        mineManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMine.setLayoutManager(mineManager);
        mineAdapter = new ClassifyMineAdapter(getContext());
        rvMine.setAdapter(mineAdapter);
        rvMine.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //Recyclerview滚动状态的改变
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            //Recyclerview滑动时的监听
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no items there is no progress to show; with exactly one item the ratio is
                // 0/0.0, which is NaN, and casting the product to int gives width 0.
                if (mineAdapter.getItemCount() > 0) {
                    int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // Example: 21 items with position 10 last visible gives 10/20 = 0.5, so the
                    // bar is half of 36dp; at the last item the ratio is 1 and the bar is the full
                    // 36dp.
                    double ratio = ((double) lastItemPosition / (mineAdapter.getItemCount() - 1));
                    params.width = (int) (ScreenUtils.dip2px(getContext(), 36f) * ratio);
                    view.setLayoutParams(params);
                }
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        rvBottomAdapter = new RvBottomAdapter(getContext());
        rv.setAdapter(rvBottomAdapter);

        // Subjects and favourites are requested separately, and each reply fills its own adapter
        // independently.
        mPresenter.getSubject();
        mPresenter.getMineClassify();

    }

    @Override
    public void getSubjectSuccess(List<SubjectBean> list) {
        rvBottomAdapter.setData(list);
    }

    @Override
    public void getMineClassifySuccess(MyFavClassifyBean classifyBean) {
        mineAdapter.init(classifyBean.getMyFav());
        // The progress bar container is shown only for more than 10 favourites, otherwise it is
        // gone.
        if (classifyBean.getMyFav().size() > 10) {
            ll.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Position 4 is used as the starting last-visible position; for 11 favourites that
            // gives 4/10 = 0.4 of 36dp.
            double ratio = (double) 4 / (mineAdapter.getItemCount() - 1);
            params.width = (int) (ScreenUtils.dip2px(getContext(), 36f) * ratio);
            view.setLayoutParams(params);
        } else {
            ll.setVisibility(View.GONE);
        }
        // New favourite data always starts the horizontal list back at its first item.
        rvMine.scrollToPosition(0);

    }

    /**
     * 登录状态变化，刷新我的分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean bean) {
        mPresenter.getMineClassify();
    }

    /**
     * 添加我的分类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFav(MyMessageEvent messageEvent) {
        // Events with any other tag are ignored by this fragment.
        if (messageEvent.getTag() == 7) {
            mPresenter.getMineClassify();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in initView so events stop reaching the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
