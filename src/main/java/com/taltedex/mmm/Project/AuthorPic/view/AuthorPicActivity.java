/*
 * Shows one work's pictures and lets the user save the selected one or open related templates and
 * search. initView attaches the presenter and wires clicks, and initData creates the download API
 * and requests info for picId. successInfo then fills the pager, template previews and row height
 * once data arrives. Saving asks for storage permission, downloads the current page's file and
 * writes it to disk on a worker thread. The outcome is reported through a main-thread Handler that
 * hides the loading dialog.
 */
package com.taltedex.mmm.Project.AuthorPic.view;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.AuthorPic.contract.AuthorPicContract;
import com.taltedex.mmm.Project.AuthorPic.presenter.AuthorPicPresenter;
import com.taltedex.mmm.Project.AuthorPic.view.adapter.GalleryPageAdapter;
import com.taltedex.mmm.Project.AuthorPic.view.adapter.ZoomOutPageTransformer;
import com.taltedex.mmm.Project.AuthorPic.view.bean.AuthorPicBean;
import com.taltedex.mmm.Project.H5Activity.DownloadListener;
import com.taltedex.mmm.Project.H5Activity.DownloadUtil;
import com.taltedex.mmm.Project.PushActivity.UmengClickUtils;
import com.taltedex.mmm.R;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AuthorPicActivity extends BasePaasTitleActivity<AuthorPicPresenter> implements AuthorPicContract.View, View.OnClickListener {
    private ViewPager vp;
    private GalleryPageAdapter adapter;
    private ImageView ivPic, iv1, iv2;
    private TextView tvLoad;
    private LinearLayout ll;
    private RelativeLayout rlMore;
    private TextView tvMore;
    /**
     * Last info delivered by successInfo; null until then, which the search and save paths check.
     */
    private AuthorPicBean bean;

    /**
     * Message codes posted to mhandler by the download thread or the Retrofit failure callback.
     */
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;
    /**
     * Set from the "picId" intent extra by the ARouter injector.
     */
    @Autowired
    String picId;
    private RxPermissions rxPermission;
    private int tmpId1, tmpId2;
    /**
     * Assigned in initData and used only by loadPic.
     */
    private MainApi service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_pic;
    }

    @Override
    public String getTitleLabel() {
        return "作品下载";
    }


    @Override
    public void initView() {
        // attachView must run before getUserPicInfo, because the presenter reads mView when it
        // subscribes.
        mPresenter = new AuthorPicPresenter();
        mPresenter.attachView(this);
        ivPic = findViewById(R.id.iv_pic);
        vp = findViewById(R.id.vp);
        tvLoad = findViewById(R.id.tv_load);
        tvLoad.setOnClickListener(this);
        ll = findViewById(R.id.ll);
        rlMore = findViewById(R.id.rl_more);
        rlMore.setOnClickListener(this);
        iv1 = findViewById(R.id.iv1);
        iv1.setOnClickListener(this);
        iv2 = findViewById(R.id.iv2);
        iv2.setOnClickListener(this);
        tvMore = findViewById(R.id.tv_more);
        tvMore.setOnClickListener(this);
    }

    @Override
    public void initData() {
        service = ApiManager.getHomeApiInstance(MainApi.class);
        // The reply arrives later in successInfo, on the main thread.
        mPresenter.getUserPicInfo(picId);
    }


    /**
     * Created with the activity's thread looper, so messages sent from the download thread are
     * handled here, where showToast and closeLoading may touch the UI.
     */
    private Handler mhandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            // Success shows the toast before closing the dialog; failure closes first.
            if (msg.what == CLOSE_LOADING) {
                showToast("下载成功");
                closeLoading();
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                showToast("下载失败");
            }
        }
    };


    @Override
    public void successInfo(AuthorPicBean bean) {
        this.bean = bean;
        GlideUtils.showImage(this, bean.getPreview_url(), ivPic);
        adapter = new GalleryPageAdapter(this, bean.get_all_list());
        vp.setAdapter(adapter);
        vp.setPageMargin(5);
        // Keeps up to three pages on each side of the current one alive, so the zoom transform has
        // neighbours to draw.
        vp.setOffscreenPageLimit(3);
        vp.setPageTransformer(false, new ZoomOutPageTransformer());
        // Selects the page whose id equals the work's own id; if several match, the last index
        // wins, and with none the pager stays on page 0.
        for (int i = 0; i < bean.get_all_list().size(); i++) {
            if (bean.getId() == bean.get_all_list().get(i).getId()) {
                vp.setCurrentItem(i);
            }
        }
        // tmpId1 and tmpId2 stay 0 until the matching template exists, so a click before that
        // sends "0". With no template the row keeps its layout size.
        if (bean.getTpl_info() != null && bean.getTpl_info().size() >= 1) {
            // Always true under the outer check; only the second template is optional.
            if (bean.getTpl_info().size() >= 1) {
                GlideUtils.showImage(this, bean.getTpl_info().get(0).getPreview(), iv1);
                tmpId1 = bean.getTpl_info().get(0).getId();
            }
            if (bean.getTpl_info().size() >= 2) {
                GlideUtils.showImage(this, bean.getTpl_info().get(1).getPreview(), iv2);
                tmpId2 = bean.getTpl_info().get(1).getId();
            }
            // Height is one template tile scaled to half of (screen width minus 45dp), plus 25dp,
            // using only the first template's size: a 300 wide, 400 high preview on a 1080px
            // screen at 3x density gives 400/300 × (1080 − 135) / 2 = 630, plus 75 = 705px.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll.getLayoutParams();
            layoutParams.width = ScreenUtils.getScreenWidth(this);
            layoutParams.height = (int) ((double) bean.getTpl_info().get(0).getHeight() / bean.getTpl_info().get(0)
                    .getWidth() * (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 45)) / 2.0) + ScreenUtils.dip2px(this, 25);

            ll.setLayoutParams(layoutParams);
        }

    }


    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv1:
                // Both template taps go to UmengClickUtils with type 3 and the id as a string.
                UmengClickUtils.goToActivity(3, tmpId1 + "", "");
                break;
            case R.id.iv2:
                UmengClickUtils.goToActivity(3, tmpId2 + "", "");
                break;

            case R.id.tv_load:
                // Created on the first tap and reused afterwards.
                if (rxPermission == null) {
                    rxPermission = new RxPermissions(this);
                }
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                // Granted starts the save; a denial with no rationale to show,
                                // such as "don't ask again", points the user to app settings; an
                                // ordinary denial does nothing.
                                if (permission.granted == true) {
                                    loadPic();
                                } else if (permission.shouldShowRequestPermissionRationale == false) {
                                    ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
                                }
                            }
                        });
                break;
            case R.id.rl_more:
            case R.id.tv_more:
                if (bean == null) break; // 作品信息未到，没有搜索词
                ARouter.getInstance().build("/view/home/search").withString("keyword", bean.getSearch_word()).navigation();
                break;
        }
    }

    public void loadPic() {
        if (bean == null) return; // 作品信息未到或获取失败，没有可保存的图
        // Each path that reaches mhandler closes this dialog again.
        showLoading("保存中");
        // Saves the page showing at tap time; enqueue runs the call asynchronously, and on Android
        // Retrofit delivers callbacks on the main thread by default.
        service.downloadFile(bean.get_all_list().get(vp.getCurrentItem()).getDownload_url()).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // onResponse fires for any HTTP reply, error statuses included, and the disk write
                // is moved off the main thread, with results returning through mhandler.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            DownloadUtil.writePic2Disk(AuthorPicActivity.this, false, response, new DownloadListener() {
                                @Override
                                public void onFinish(String path) {
                                    // Success is reported only through onFinish; the saved path is
                                    // not used.
                                    mhandler.sendEmptyMessage(CLOSE_LOADING);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown out of the write becomes the failure toast.
                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // Network or conversion failures skip the disk step and go straight to the failure
                // message.
                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
            }
        });
    }


}
