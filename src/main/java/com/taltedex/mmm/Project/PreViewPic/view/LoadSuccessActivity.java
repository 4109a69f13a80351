/*
 * Shows a picture from url as a blurred backdrop with a rounded preview above it, and lets the
 * user return to the main screen or pass the picture on. The id extra picks the mode: "0" gives
 * the preview title, hides the backdrop, more and share controls, and shows only home. Any other
 * value gives the share title, and share passes parseInt(id) to ThridShareUtils. loadPic downloads
 * the file through MainApi and writes it on a background thread. It reports back through mhandler,
 * which closes the loading dialog and shows a toast with the outcome.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.ActivityManager;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.H5Activity.DownloadListener;
import com.taltedex.mmm.Project.H5Activity.DownloadUtil;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.R;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoadSuccessActivity extends BasePaasTitleActivity implements View.OnClickListener {
    String url;
    String id;

    /**
     * Message codes for mhandler: CLOSE_LOADING after the file is written, CLOSE_LOADING_FAIL
     * after a download or write error.
     */
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;


    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates the activity. The download and disk-write paths post here instead of touching
     * the UI directly.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                showToast("保存成功");
                closeLoading();
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                showToast("保存失败");
            }
        }
    };


    private ImageView ivBg, iv;
    private TextView tvHome, tvShare, tvMore;
    private MainApi service;
    private ThridShareUtils utils;

    @Override
    public String getTitleLabel() {
        // The comparison is on the string, so only the exact text "0" selects the preview title.
        if (id.equals("0")) {
            return "图片预览";
        } else {
            return "分享";
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_load_success;
    }

    @Override
    protected void initView() {
        ivBg = findViewById(R.id.iv_bg);
        iv = findViewById(R.id.iv);
        tvMore = findViewById(R.id.tv_more);
        tvShare = findViewById(R.id.tv_share);
        tvHome = findViewById(R.id.tv_home);
        tvMore.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvHome.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        service = ApiManager.getHomeApiInstance(MainApi.class);
        utils = ThridShareUtils.getInstance(this);
        // Usable height is the screen height minus the status bar and 48dp. For example, 1920 - 72
        // - 144 (48dp at density 3) = 1704 px.
        int usableHeight = ScreenUtils.getScreenHeight(this);
        usableHeight = usableHeight - Application.getApp().getStatusBar() - ScreenUtils.dip2px(this, 48);

        // 背景图占可用高度的三分之一
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();

        float width = ScreenUtils.getScreenWidth(this);
        // usableHeight is an int, so the division truncates before the result is widened to float:
        // 1704 / 3 = 568.
        float height = usableHeight / 3;
        linearParams.width = (int) width;
        linearParams.height = (int) height;
        ivBg.setLayoutParams(linearParams);


        // 预览图占可用高度的三分之二
        RelativeLayout.LayoutParams linearParams2 = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
        // Multiplying before dividing keeps 2/3 from truncating to 0: 1704 * 2 / 3 = 1136. The
        // width set just above is 30dp less than the screen width.
        height = usableHeight * 2 / 3;
        linearParams2.width = (int) width;
        linearParams2.height = (int) height;
        iv.setLayoutParams(linearParams2);

        // Both images load from the same url; the backdrop gets the blurred version, and the
        // preview call passes 8.
        GlideUtils.showFuzzy(LoadSuccessActivity.this, url, ivBg);
        GlideUtils.showCilImage(this, url, iv, 8);
        // Layout sizes were already set above in this mode; only visibility changes here.
        if (id.equals("0")) {
            ivBg.setVisibility(View.GONE);
            tvMore.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            tvHome.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home:
            // Home and more share one path: close this screen, close every activity except
            // MainActivity through ActivityManager, then post MyMessageEvent(1) on the default
            // EventBus.
            case R.id.tv_more:
                finish();
                ActivityManager.getInstance().finishActivityExceptClazz(MainActivity.class);
                MyMessageEvent event = new MyMessageEvent(1);
                EventBus.getDefault().post(event);
                break;
            case R.id.tv_share:
                if (id.equals("0")) {
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(LoadSuccessActivity.this);
                    }
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        loadPic();
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
                                    }
                                }
                            });
                } else {
                    // Registration runs before every share call. id is parsed as an int here, so a
                    // non-numeric id throws NumberFormatException.
                    utils.regWeiXin();
                    utils.shareWangLuoPicToWeiXinXiaochengXu(Integer.parseInt(id), url);
                }
                break;
        }
    }

    private RxPermissions rxPermission;

    public void loadPic() {
        // The loading dialog opened here is closed only through mhandler, on both success and
        // failure.
        showLoading("保存中");
        service.downloadFile(url).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The body is written on a new thread, so the disk write stays off the thread that
                // delivered the Retrofit callback.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            DownloadUtil.writePic2Disk(LoadSuccessActivity.this, false, response, new DownloadListener() {

                                @Override
                                public void onFinish(String path) {
                                    // Success is signalled only from onFinish. If writePic2Disk
                                    // throws, the catch below signals failure instead.
                                    mhandler.sendEmptyMessage(CLOSE_LOADING);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }
                    }
                }.start();
            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                //下载文件失败 CLOSE_LOADING_FAIL
                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
            }
        });
    }
}
