/*
 * Home recommendation screen: a banner carousel, a five-column grid of entries, a vertical
 * recommendation list and a draggable floating activity icon. initView binds the views and wires
 * click, touch and permission handling. initData then builds the adapters and asks the presenter
 * for each data set. The presenter answers through the get...Success callbacks, which fill those
 * adapters. The fields isAnimate and type are shared by the scroll listener and the two slide
 * animations. ivTop, recorded on layout, bounds how far the touch listener lets the icon be
 * dragged.
 */
package com.taltedex.mmm.Project.Main.homePage.view;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jakewharton.rxbinding2.view.RxView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.Util.TimeUtil;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.LazyFragment;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.Main.MainActivity.view.ActivityStatusBean;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeRecommendContract;
import com.taltedex.mmm.Project.Main.homePage.presenter.HomeRecommendPresenter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.HomeBottomAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.HomeTopAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.banner.ImageAdapter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTopBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.PhotoBuild;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both the home contract and the page-view contract, so either presenter can call back
 * into this fragment.
 */
public class HomeRecommendFragment extends LazyFragment<HomeRecommendPresenter> implements HomeRecommendContract.View, SummaryPvContract.View {

    private Banner banner;
    private ImageAdapter imageTopAdapter;
    /**
     * Starts as an empty list handed to ImageAdapter. Banner contents arrive later through
     * setDatas in getBannerSuccess.
     */
    private List<BannerBean> bannerBeans;
    private RecyclerView rvTop;
    private RecyclerView rvBottom;
    private HomeTopAdapter homeTopAdapter;
    private HomeBottomAdapter homeBottomAdapter;
    private ImageView ivActivity;
    private NestedScrollView srLayout;
    /**
     * Set true while hidePlayer or showPlayer is running. The scroll listener then skips starting
     * another slide, except at scroll position 0.
     */
    private boolean isAnimate;
    //活动图标     0:展示中    1：收起
    private int type = 0;
    private ImageView ivClip;


    @SuppressLint("CheckResult")
    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy. Both calls must stay paired, or events
        // will reach a destroyed fragment. initView runs again for a rebuilt view: registered once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter is created and attached here, so initData, which calls mPresenter, must
        // run after initView.
        mPresenter = new HomeRecommendPresenter();
        mPresenter.attachView(this);

        ivPuzzle = view.findViewById(R.id.iv_puzzle);
        srLayout = view.findViewById(R.id.sr_layout);
        banner = view.findViewById(R.id.banner);
        // Ties the banner to this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this);
        rvTop = view.findViewById(R.id.rv_top);
        rvBottom = view.findViewById(R.id.rv_bottom);

        ivClip = view.findViewById(R.id.iv_clip);
        // throttleFirst passes only the first tap in each two-second window. Taps at 0 s, 1 s and
        // 2.5 s pass only the ones at 0 s and 2.5 s.
        RxView.clicks(ivClip).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // Logged-in users go straight to the clipper page. Others are routed to login with
                // isGoBack set true.
                if (App.isLogin()) {
                    H5UrlConfig.gotClipper();
                } else {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        ivActivity = view.findViewById(R.id.iv_activity);
        ivActivity.setOnClickListener(v -> {
            // When type is 1 the icon has slid half away, so a tap only slides it back at full
            // opacity instead of opening the activity centre.
            if (type == 1) {
                ivActivity.setAlpha(1f);
                showPlayer(ivActivity);
            } else {
                //活动中心
                ARouter.getInstance().build("/view/home/main/Activity").navigation();
            }
        });
        // Runs on every layout pass but records the icon's top only until a nonzero value is
        // captured. Later layouts caused by dragging therefore do not move this limit.
        ivActivity.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!isGetTop || ivTop == 0) {
                isGetTop = true;
                ivTop = ivActivity.getTop();
            }
        });
        // The drag listener works alongside the click listener: it leaves DOWN to the view and
        // swallows UP only after a drag.
        ivActivity.setOnTouchListener(new FloatingOnTouchListener());

        ivPuzzle.setOnClickListener(v -> {
            if (App.isLogin()) {
                // Created lazily and reused for all later checks and requests.
                if (rxPermission == null) {
                    rxPermission = new RxPermissions(getActivity());
                }
                // With permission already held, the picker opens at once: type 2, at most 9 items,
                // no video, no cropping.
                if (rxPermission.isGranted(READ_EXTERNAL_STORAGE)) {
                    new PhotoBuild.Build(getActivity())
                            .setType(2).setMaxNumber(9).setVideo(false)
                            .setCrop(false)
                            .build()
                            .start();
                } else {
                    //请求权限
                    ShowDialog.permissionDialog(getActivity(), "媒体访问权限说明", "便于您使用编辑工具上传本地图片、视频。完成后便于将作品保存到手机本地，请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object bean) {
                            if (rxPermission == null) {
                                rxPermission = new RxPermissions(getActivity());
                            }
                            rxPermission.requestEach(READ_EXTERNAL_STORAGE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            if (permission.granted) {
                                                new PhotoBuild.Build(getActivity())
                                                        .setType(2).setMaxNumber(9).setVideo(false)
                                                        .setCrop(false).build().start();
                                            } else {
                                                // A denial with no rationale to show means the
                                                // system will not ask again, so the user is told to
                                                // enable storage access in settings. An ordinary
                                                // denial is silent.
                                                if (!permission.shouldShowRequestPermissionRationale) {
                                                    ToastUtil.showTextToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                                }
                                            }
                                        }
                                    });

                        }
                    });
                }

            } else {
                //跳转登录页面
                ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
            }
        });

    }

    private ImageView ivPuzzle;
    RxPermissions rxPermission;

    /**
     * Raw screen coordinates of the previous touch event, truncated to whole pixels. Each MOVE
     * measures its step from them.
     */
    public float lastX;
    public float lastY;
    /**
     * Kept for the whole gesture. Unlike lastX and lastY, they are not updated on MOVE.
     */
    private float downX, downY; // 按下的位置，用来算拖动的距离
    /**
     * Layout top of the icon before any drag. Dragging may move it up to 0 but never below this
     * value.
     */
    private int ivTop;
    private boolean isGetTop = false;
    /**
     * True marks the current gesture as a drag. It is returned on UP so the view does not treat
     * the gesture as a click.
     */
    private boolean isClick = false;

    @SuppressLint("ClickableViewAccessibility")
    private class FloatingOnTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    downX = lastX;
                    downY = lastY;
                    isClick = false;
                    // Returning false lets the view's own touch handling see DOWN, which it needs
                    // to deliver a click later.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // The step is relative to the previous event, so positions accumulate. With
                    // lastX 100 and a raw X of 112, the icon moves 12 px right.
                    int dx = (int) ((int) event.getRawX() - lastX);
                    int dy = (int) ((int) event.getRawY() - lastY);
                    int top = v.getTop() + dy;
                    int left = v.getLeft() + dx;
                    // Clamps top to 0..ivTop and left to 0..screenWidth-iconWidth. On a 1080 px
                    // screen with a 120 px icon, left is capped at 960.
                    if (top <= 0) {
                        top = 0;
                    }
                    if (top >= ivTop) {
                        top = ivTop;
                    }
                    if (left >= ScreenUtils.getScreenWidth(getActivity()) - ivActivity.getWidth()) {
                        left = ScreenUtils.getScreenWidth(getActivity()) - ivActivity.getWidth();
                    }
                    if (left <= 0) {
                        left = 0;
                    }
                    // Fresh params replace the old ones, keeping the current size, so the position
                    // now comes only from the two margins.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            v.getWidth(), v.getHeight());
                    layoutParams.leftMargin = left;
                    layoutParams.topMargin = top;
                    v.setLayoutParams(layoutParams);
                    v.postInvalidate();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    // A finger more than 10 pixels from where it went down makes the gesture a drag,
                    // so the UP event is consumed and the click listener does not fire.
                    if (Math.abs(lastX - downX) <= 10 && Math.abs(lastY - downY) <= 10) {
                        isClick = false;
                    } else {
                        isClick = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A drag consumes UP, which prevents the click listener from running;
                    // otherwise UP falls through to the view and the click fires.
                    return isClick;
            }
            // MOVE and any other action are consumed here so the view does not scroll or
            // press-highlight while dragging.
            return true;
        }
    }


    /**
     * Slides the icon right by half its width over 300 ms. For a 120 px icon this shifts
     * translationX by 60 px. When the slide finishes, type becomes 1, so the next tap brings it
     * back.
     */
    public void hidePlayer(View view) {
        ViewPropertyAnimator animate = view.animate();
        animate.setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(300).translationX(ivActivity.getWidth() / 2);
        // view.animate() returns the view's single animator, so this listener replaces whichever
        // one hidePlayer or showPlayer set before.
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimate = false;
                type = 1;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animate.start();

    }

    /**
     * Slides the icon back to translationX 0 over 300 ms. Afterwards type becomes 0, so taps open
     * the activity centre again.
     */
    public void showPlayer(View view) {
        ViewPropertyAnimator animate = view.animate();
        animate.setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(300).translationX(0);
        animate.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isAnimate = false;
                type = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animate.start();

    }

    @Override
    public void initData() {
        //banner
        mPresenter.getBanner();
        // Empty until getBannerSuccess supplies the real list through the adapter.
        bannerBeans = new ArrayList<>();
        imageTopAdapter = new ImageAdapter(bannerBeans, getContext());
        //banner适配
        banner.setAdapter(imageTopAdapter);
        // 精简圆形指示器
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        //GirdView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        rvTop.setLayoutManager(gridLayoutManager);
        // A tapped grid entry passes its string as class_id to the search page.
        homeTopAdapter = new HomeTopAdapter(getContext(), s -> ARouter.getInstance().build("/view/home/search").withString("class_id", s).navigation());
        rvTop.setAdapter(homeTopAdapter);
        mPresenter.getTopGvList();

        //热门推荐
        mPresenter.getHomeRecommend();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBottom.setLayoutManager(linearLayoutManager);
        // Taps on recommendation rows are ignored.
        homeBottomAdapter = new HomeBottomAdapter(getContext(), (o, mBean) -> {
        });
        rvBottom.setAdapter(homeBottomAdapter);

        srLayout.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // An increasing scrollY means the content moved up: the icon fades to half opacity
                // and slides away. Scrolling back, or reaching scrollY 0 even mid-animation,
                // restores it, because || binds more loosely than &&.
                if (scrollY > oldScrollY && !isAnimate) {
                    //向上滑动
                    ivActivity.setAlpha(0.5f);
                    hidePlayer(ivActivity);

                } else if (scrollY < oldScrollY && !isAnimate || scrollY == 0) {
                    ivActivity.setAlpha(1f);
                    showPlayer(ivActivity);
                }

            }
        });
        //请求活动接口
        if (App.isLogin() && !SpUtil.getBoolean(getActivity(), "isCanGetActivity", true)) {
        } else {
            mPresenter.getActivityStatus();
            SpUtil.putBoolean(getActivity(), "isCanGetActivity", false);
        }


        // Reports a page view tagged with this class's simple name, HomeRecommendFragment.
        SummaryPvPresenter summaryPvPresenter = new SummaryPvPresenter();
        summaryPvPresenter.attachView(this);
        summaryPvPresenter.sendSummaryPv(this.getClass().getSimpleName());
    }

    @Override
    public void getTopGvListSuccess(List<HomeTopBean> list) {
        // Replaces the grid contents with the presenter's list.
        homeTopAdapter.setData(list);
    }

    @Override
    public void getBannerSuccess(List<BannerBean> list) {
        // The banner's parent must use LinearLayout params for this cast. Example: a 1080 px
        // screen at density 3 gives 1080-90 = 990 px wide, and 990*0.2898550724637681 gives a
        // height of 286 px after truncation.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams();
        linearParams.width = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30);// 宽为屏幕宽减去30dp
        linearParams.height = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dip2px(getContext(), 30)) * 0.2898550724637681);// 高按宽度比例计算
        banner.setLayoutParams(linearParams);

        imageTopAdapter.setDatas(list);
    }


    @SuppressLint("CheckResult")
    @Override
    public void getActivitySuccess(ActivityStatusBean data) {
        // Nothing changes unless the activity flag is set and the user is logged in. Otherwise the
        // icon keeps whatever visibility the layout gave it.
        if(data.isActivity_211026()){
            if(App.isLogin()){
            SpUtil.putBoolean(getActivity(), "isShowActivity", true);
            this.ivActivity.setVisibility(View.VISIBLE);
            SpUtil.putBoolean(getActivity(), "isShowActivity", true);

        long lastDialogTime = SpUtil.getLong(getContext(), "ActivityDialogTime", 0L);
        // A stored time of 0 means the dialog was never shown. Any other value allows it again
        // only once the stored day has passed.
        if(lastDialogTime==0||!TimeUtil.isToday(lastDialogTime)){

            // The time is saved before the dialog appears, so a dismissed dialog still counts for
            // today.
            SpUtil.putLong(getContext(), "ActivityDialogTime", TimeUtil.timeStamp());
        ShowDialog.showPicDialog(getActivity(), 1, o -> {
            // The dialog reports its choice as an Integer. Only choice 1 opens the activity
            // centre.
            if ((int) o == 1) {
                //活动中心
                ARouter.getInstance().build("/view/home/main/Activity").navigation();
            }
        });}}}
    }

    @Override
    public void getHomeRecommendSuccess(List<HomeRecommendBean> data) {
        homeBottomAdapter.setData(data);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home_recommend;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isShowHint(MyMessageEvent event) {
        // Tag 5 redraws the first recommendation row. Tag 6 re-requests the activity status, which
        // ends in getActivitySuccess. Other tags are ignored.
        if (event.getTag() == 5) {
            homeBottomAdapter.notifyItemChanged(0);
        } else if (event.getTag() == 6) {
            mPresenter.getActivityStatus();
        }
    }

    /**
     * 用户在其他页面操作返回主界面时，开始轮播图
     */
    @Override
    public void onStart() {
        super.onStart();
        banner.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with banner.start in onStart, so autoplay runs only while the fragment is
        // visible.
        banner.stop();
    }

    /**
     * 当退出主界面时用户可能正在使用轮播图，
     * 所以在Fragment销毁的时候调用 banner.destroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.destroy();
        EventBus.getDefault().unregister(this);
    }

}
