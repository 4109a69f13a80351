/*
 * Feeds the recommend page of the home screen. Three server calls (banners, recommended items and
 * activity status) share one chain: fetch on an IO thread, deliver on the main thread, and bind to
 * the view's lifecycle. On success, each call passes the response's data straight to the matching
 * view method. The grid of top shortcuts is built locally and delivered at once, with no request.
 * The calls are independent, so the view may receive their results in any order.
 */
package com.taltedex.mmm.Project.Main.homePage.presenter;

import com.taltedex.mmm.BasePresenter.BasePresenter;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.BasePresenter.GeneralSubscriber;
import com.taltedex.mmm.Project.Main.MainActivity.view.ActivityStatusBean;
import com.taltedex.mmm.Project.Main.homePage.contract.HomeRecommendContract;
import com.taltedex.mmm.Project.Main.homePage.modle.HomeRecommendModel;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.BannerBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeRecommendBean;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HomeTopBean;
import com.taltedex.mmm.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendPresenter extends BasePresenter<HomeRecommendContract.View> implements HomeRecommendContract.Presenter {

    private HomeRecommendModel model = new HomeRecommendModel();

    @Override
    public void getBanner() {
        // Only a server success reaches the view; both failure handlers leave it without a
        // callback.
        model.getBanner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<BannerBean>>>() {
            @Override
            public void handleServerSuccess(GeneralEntity<List<BannerBean>> generalEntity) {
                mView.getBannerSuccess(generalEntity.data);
            }

            @Override
            public void handleServerFailure(Throwable e, String code, String msg) {

            }

            @Override
            public void handleDefaultFailure(Throwable e, String msg) {

            }
        });
    }

    @Override
    public void getHomeRecommend() {
        // This follows the same pattern as getBanner: the list goes to the view untouched, and
        // failures produce no view call.
        model.getHomeRecommend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<List<HomeRecommendBean>>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<List<HomeRecommendBean>> generalEntity) {
                        mView.getHomeRecommendSuccess(generalEntity.data);
                    }

                    @Override
                    public void handleServerFailure(Throwable e, String code, String msg) {

                    }

                    @Override
                    public void handleDefaultFailure(Throwable e, String msg) {

                    }
                });
    }

    @Override
    public void getTopGvList() {
        // The list is built synchronously on the caller's thread, so the view gets it before this
        // method returns. List order is display order, with the "更多分类" entry last.
        List<HomeTopBean> list = new ArrayList<>();
        // Each entry pairs a local drawable, a category code string passed through as it is, and
        // the label shown with the icon.
        list.add(new HomeTopBean(R.mipmap.home_top1, "1_11_100", "节日海报"));
        list.add(new HomeTopBean(R.mipmap.home_top2, "1_11_103", "日签"));
        list.add(new HomeTopBean(R.mipmap.home_top3, "1_11_102", "招聘"));
        list.add(new HomeTopBean(R.mipmap.home_top4, "1_11_105", "邀请函"));
        list.add(new HomeTopBean(R.mipmap.home_top5, "1_14_151", "名片"));
        list.add(new HomeTopBean(R.mipmap.home_top6, "1_11_111", "教育培训"));
        list.add(new HomeTopBean(R.mipmap.home_top7, "1_11_527", "企业文化"));
        list.add(new HomeTopBean(R.mipmap.home_top8, "1_13_0", "电商海报"));
        list.add(new HomeTopBean(R.mipmap.home_top9, "1_35_0", "小报"));
        list.add(new HomeTopBean(R.mipmap.home_top10, "1_0_0", "更多分类"));
        mView.getTopGvListSuccess(list);
    }

    @Override
    public void getActivityStatus() {
        // Only the success handler is overridden here; on failure, whatever GeneralSubscriber does
        // by default applies.
        model.getActivityStatus().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindLifecycle())
                .subscribe(new GeneralSubscriber<GeneralEntity<ActivityStatusBean>>() {
                    @Override
                    public void handleServerSuccess(GeneralEntity<ActivityStatusBean> generalEntity) {
                        // The status object goes to getActivitySuccess unchanged.
                        mView.getActivitySuccess(generalEntity.data);
                    }
                });
    }
}
