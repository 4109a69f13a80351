/*
 * Shows a web page in a container that also holds a title bar, and links that page to native
 * features through named bridge handlers. Route extras are read into url, isSetCookie, mTitle and
 * mBackFinish. initView looks up the views and installs the file-chooser client. initData
 * registers the keyboard listener, the title and back handling and the container's callbacks
 * (downloads, login, payment, permissions, picking images), then loads url. Results come back
 * through onActivityResult: chooser picks answer the page's pending callbacks, a return from login
 * pushes the token to the page, and an album pick starts a token request. When that request
 * succeeds, getTokenSuccess uploads the file and upLoadSuccess hands the picture's details back to
 * the page. The page-lifecycle callbacks keep isNotFinish current, and onResume reads it before
 * reloading.
 */
package com.taltedex.mmm.Project.H5Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.m7.imkfsdk.utils.PickUtils;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.pic.jsbridge.CallBackFunction;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.taltedex.base.Util.TimeUtil;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.TitleBar;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.H5Activity.webview.BaseWebView;
import com.taltedex.mmm.Project.H5Activity.webview.WebViewContainer;
import com.taltedex.mmm.Project.PublicApi.Bean.H5PicBean;
import com.taltedex.mmm.Project.PublicApi.Bean.UpPicTokenBean;
import com.taltedex.mmm.Project.PublicApi.UpPicTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.UpPicTokenContract;
import com.taltedex.mmm.R;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * h5的wbiview
 */
@Route(path = "/view/H5Activity")
public class H5Activity extends BasePaasActivity implements UpPicTokenContract.View, BaseWebViewClient.OnWebPageLifeCycleListener {
    BaseWebView mWebView;
    MainApi service;


    /**
     * Request code for the album pick started by openAlbum; the result resolves the file path and
     * starts the upload-token request.
     */
    private static final int PICK_IMAGE_ACTIVITY_REQUEST_CODE = 201;
    /**
     * Request code for the login screen; onActivityResult pushes the current token to the page on
     * return, whatever the result code.
     */
    private static final int GO_TO_LOGIN = 102;
    /**
     * Query parameter on url; when no title extra is given, the value "true" (any case) keeps the
     * title bar visible.
     */
    private static final String NEEDS_NAVIGATION_BAR = "_needsNavigationBar";

    private TitleBar mTitleBar;
    private WebViewContainer mWebViewContainer;
    private RxPermissions rxPermission;

    /**
     * H5传的参数
     */
    @Autowired(name = "url")
    public String url = H5UrlConfig.H5_BASE_URL;
    @Autowired(name = "isSetCookie")
    public boolean isSetCookie = true;
    @Autowired(name = "title")
    public String mTitle;
    /**
     * When true, the title bar's left icon closes the activity at once instead of first stepping
     * back through the web history.
     */
    @Autowired(name = "backFinish")
    public boolean mBackFinish;
    @Override
    public int getLayoutId() {
        return R.layout.activity_h5_activity;
    }

    @Override
    public void initView() {
        // The container supplies both the title bar and the web view, and initData uses both
        // fields, so they must be set here first.
        mWebViewContainer = findViewById(R.id.subsequent_webview_container);
        mTitleBar = mWebViewContainer.getTitlebar();
        mWebView = mWebViewContainer.getWebView();
        Log.e("url===", url);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Installs the chrome client whose file-chooser requests are answered in onActivityResult.
        setInputPic();//h5选择图片上传
    }

    /**
     * 监听软键盘取高度
     */
    private int mWindowHeight = 0;

    /**
     * 监听软键盘高度层
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The first layout pass stores the visible height as a baseline. Later passes with a
            // different height report the gap to the page as the keyboard height.
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取当前窗口实际的可见区域
            int height = r.height();
            // The baseline is set once and never updated, so every later height is compared with
            // the first one. Example: baseline 2000, keyboard open gives 1200, so h = 800 is sent.
            // When the keyboard closes, the height equals the baseline again and nothing is sent.
            if (mWindowHeight == 0) {
                //一般情况下，这是原始的windown高度
                mWindowHeight = height;
            } else {
                if (mWindowHeight != height) {
                    //两次高度不一致，将高度回传给Web端
                    int h = mWindowHeight - height;
                    int mInputHeight=mWebViewContainer.getHeight();
                    // Payload is "<keyboard height>_<container height>", e.g. "800_1800"; the
                    // page's reply is ignored.
                    mWebView.callHandler("keyBoardHight", h + "_"+mInputHeight, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }
        }
    };

    @Override
    public void initData() {
        service = ApiManager.getHomeApiInstance(MainApi.class);
        // The presenter is attached to this view, so getTokenSuccess, onFailure and upLoadSuccess
        // are called back on this activity.
        presenter = new UpPicTokenPresenter();
        presenter.attachView(this);
        // For URLs that H5UrlConfig.isNeed accepts, the window stops resizing for the keyboard
        // (its height is reported by the listener instead). The background and status bar turn
        // black, and the page is told whether storage writes are allowed.
        if (H5UrlConfig.isNeed(url)) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // Any exception from the colouring calls is swallowed, so the permission report below
            // still runs.
            try {
                mWebView.setBackgroundColor(getResources().getColor(android.R.color.black));
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_VISIBLE);
            } catch (Exception e) {

            }
            // "isCanDown" carries the string "false" or "true" to match the current
            // WRITE_EXTERNAL_STORAGE grant.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                mWebView.callHandler("isCanDown", "false", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            } else {
                mWebView.callHandler("isCanDown", "true", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }

            //注册键盘的监听
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);



        //获取标题后，如是null或者是空字符，则不显示标题
        mWebView.setOnReceivedTitleListener((view, title) -> {
            // Whenever the page reports a title, the bar shows the title extra if one was given
            // and is hidden otherwise. The page's own title is never displayed, and this can hide
            // a bar that the navigation-bar parameter showed earlier.
            if (mTitle != null && !TextUtils.isEmpty(mTitle)) {
                mTitleBar.setTitle(mTitle);
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        });

        /**
         * 左上角关闭
         */
        mTitleBar.setLeftIconClicklistener(view -> {
            //判断webview是否能返回,处理退出webView 相关逻辑
            if (mBackFinish) {
                finish();
            } else {
                // Without backFinish, the icon steps back through web history and closes the
                // activity only when there is no earlier page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });

        //监听H5生命周期
        mWebView.addOnWebPageLifeCycleListener(this);

        //长按不消费事件
        mWebView.setLongClickable(true);
        // Returning false leaves long presses unconsumed, so the web view's own long-press
        // handling still runs.
        mWebView.setOnLongClickListener(view -> {
            return false;
        });
        //点击事件处理
        mWebViewContainer.setOnMyClickListener(new WebViewContainer.OnMyClickListener() {
            @Override
            public void toFinish(boolean isChange,String tid) {
                // Both arguments are ignored; the activity simply closes.
                finish();
            }

            @Override
            public void toDown(String id,String urls, boolean gif, double videoRatio, String compressImg, int imgSize) {
                // A comma in urls marks a batch: each part is downloaded separately under one
                // loading dialog.
                if(urls.contains(",")){
                    showLoading("保存中");
                    num.set(0); // 每批重新计数，上一批失败留下的数不算
                    // Example: "a,b,c" starts three downloads. Whichever completion brings num to
                    // 3 navigates, and it always passes the first URL, ss[0], not the last file
                    // saved.
                    String [] ss=urls.split(",");
                    for(String s:ss){
                        // Callbacks arrive per item. The body is written on a new thread so disk
                        // I/O stays off the callback thread.
                        service.downloadFile(s).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                //这里就是要请求的对象
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        try {
                                            DownloadUtil.writePic2Disk(H5Activity.this, gif,response, new DownloadListener() {
                                                @Override
                                                public void onFinish(String path) {
                                                    // 各张在自己的线程里完成，计数须是原子的
                                                    if (num.incrementAndGet()==ss.length) {
                                                        // The counter is reset after a complete batch. A
                                                        // failed item never increments num, so a batch with
                                                        // a failure never navigates; its failure message
                                                        // closes the dialog instead.
                                                        num.set(0);
                                                        // mhandler was built on the thread that created the
                                                        // activity, so closeLoading runs there and not on
                                                        // this worker thread.
                                                        mhandler.sendEmptyMessage(CLOSE_LOADING);
                                                        ARouter.getInstance().build("/view/home/main/LoadSuccess")
                                                                .withString("url", ss[0])
                                                                .withString("id",id)
                                                                .navigation();
                                                    }

                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);

                                        }
                                    }
                                }.start();
                            }
                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // A failed request closes the dialog with a toast, while the other
                                // items in the batch keep running.
                                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                            }
                        });
                    }
                }else {
                    showLoading("保存中");
                    // Single-file path: one download, then one navigation when the file is
                    // written.
                    service.downloadFile(urls).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            //这里就是要请求的对象
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        DownloadUtil.writePic2Disk(H5Activity.this, gif,response, new DownloadListener() {
                                            @Override
                                            public void onFinish(String path) {
                                                mhandler.sendEmptyMessage(CLOSE_LOADING);
                                                // url here is the activity's page address, not the
                                                // downloaded file. Pages from this host pass the
                                                // downloaded URL with id "0". Other pages pass
                                                // compressImg when it is non-empty, otherwise the
                                                // downloaded URL.
                                                if (url.startsWith("https://tool-h5-clipper.example")){
                                                    ARouter.getInstance().build("/view/home/main/LoadSuccess")
                                                            .withString("url", urls)
                                                            .withString("id","0")
                                                            .navigation();
                                                }else {
                                                    ARouter.getInstance().build("/view/home/main/LoadSuccess")
                                                            .withString("url",TextUtils.isEmpty(compressImg)?urls:compressImg)
                                                            .withString("id",id)
                                                            .navigation();
                                                }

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
                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }
                    });
                }

            }

            @Override
            public void toPay() {
                // A logged-in user goes to the VIP page. Otherwise the login screen opens for
                // result, and on return onActivityResult pushes the token to the page.
                if (App.isLogin()){
                    ARouter.getInstance().build("/view/mine/openVip").navigation();
                }else {
                    ARouter.getInstance().build("/view/home/login")
                            .withBoolean("isGoBack", true)
                            .navigation(H5Activity.this, GO_TO_LOGIN);
                }
            }

            @Override
            public void toLogin() {
                    ARouter.getInstance().build("/view/home/login")
                            .withBoolean("isGoBack", true)
                            .navigation(H5Activity.this, GO_TO_LOGIN);
            }

            @Override
            public void toPermission() {
                RxPermissions rxPermissions = new RxPermissions(H5Activity.this);
                // When the grant is missing, an explanation dialog comes first and the system
                // request is made only from its confirm callback. Once granted, the page is told
                // "isCanDown" is true.
                if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ShowDialog.permissionDialog(H5Activity.this, "媒体访问权限说明", "便于您使用编辑工具上传本地图片、视频。完成后便于将作品保存到手机本地，请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object o) {
                            PermissionXUtil.checkPermission(H5Activity.this, () -> {
                                mWebView.callHandler("isCanDown", "true", new CallBackFunction() {
                                    @Override
                                    public void onCallBack(String data) {

                                    }
                                });
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                        }
                    });
                } else {
                    mWebView.callHandler("isCanDown", "true", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }

            @Override
            public void toChoosePic() {
               // Picking needs a logged-in user; otherwise login opens. After login only the token
               // is pushed to the page, and the album is not opened automatically.
               if (App.isLogin()){
                   RxPermissions rxPermissions = new RxPermissions(H5Activity.this);
                   if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                       ShowDialog.permissionDialog(H5Activity.this, "媒体访问权限说明", "便于您使用编辑工具上传本地图片、视频。完成后便于将作品保存到手机本地，请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                           @Override
                           public void onItemClick(Object o) {
                               PermissionXUtil.checkPermission(H5Activity.this, () -> {
                                   openAlbum();
                               }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                           }
                       });
                   } else {
                       openAlbum();
                   }
               }else {
                   ARouter.getInstance().build("/view/home/login")
                           .withBoolean("isGoBack", true)
                           .navigation(H5Activity.this, GO_TO_LOGIN);
               }
            }

            @Override
            public void toAppealPic() {
                    ARouter.getInstance().build("/view/mine/chat").navigation();
            }

            @Override
            public void toCheckPicRule() {
                // Opens another instance of this same routed activity with a fixed rules page and
                // title.
                ARouter.getInstance().build("/view/H5Activity").withString("url", "https://design-site.example/page/40").withString("title", "图片监测规则").navigation();

            }

            @Override
            public void toBury(String buryPoint, String s0) {
                if (TextUtils.isEmpty(s0)) {
                    TextUtils.isEmpty(buryPoint);
                }
            }
        });

        // Loads only after every listener and callback above is registered, so early page events
        // are not missed.
        mWebView.loadUrl(url);
        // With a title extra, the bar is shown with it. Otherwise it shows only if url carries
        // _needsNavigationBar=true in any case: "=TRUE" shows it, "=1" hides it.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getQueryParameter(NEEDS_NAVIGATION_BAR))
                    && Uri.parse(url).getQueryParameter(NEEDS_NAVIGATION_BAR).equalsIgnoreCase("true")) {
                mTitleBar.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on return only when url asks for it with _reloadWhenViewAppear=true and the last
        // load has finished, so a page still loading is not restarted.
        if (!TextUtils.isEmpty(url)) {
            String reload = Uri.parse(url).getQueryParameter("_reloadWhenViewAppear");
            if (!TextUtils.isEmpty(reload) && reload.equalsIgnoreCase("true")) {
                if (!isNotFinish) {
                    Log.d("onResume", "_reloadWhenViewAppear isFinished");
                    mWebView.reload();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing both listeners stops the decor view and the web view from calling back into a
        // destroyed activity.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        mWebView.removeOnWebPageLifeCycleListener(this);
    }
    /**
     * True between onWebPageStarted and onWebPageFinished; false before the first load starts.
     */
    private boolean isNotFinish;

    @Override
    public void onWebPageStarted(String url) {
        isNotFinish = true;
    }

    @Override
    public void onWebPageFinished() {
        isNotFinish = false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // clearUploadMsg answers only mUploadMsg and mUploadMsg5Plus; the chooser callbacks set in
        // setInputPic are answered below.
        if (resultCode != RESULT_OK) {
            clearUploadMsg();
        }
        // The multi-Uri callback is preferred over the single-Uri one. Each is set to null after
        // it is answered, so it is never answered twice.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null && mUploadCallbackAboveL == null)
                return;
            // Null when the picker was cancelled or returned no intent, which tells the page that
            // nothing was chosen.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        if(requestCode==GO_TO_LOGIN){
            mWebView.callHandler("token", App.getToken(), new CallBackFunction() {
                @Override
                public void onCallBack(String return_string) {
                }
            });
        }
        // Example: "/sdcard/DCIM/a.b.jpg" splits on dots, and its last part "jpg" becomes the
        // extension of a timestamp-based fileName. A path with no dot would use the whole path as
        // the extension. realPath and fileName are kept for getTokenSuccess.
        if (requestCode == PICK_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                if (uri != null) {
                    realPath = PickUtils.getPath(H5Activity.this, uri);
                    String[] split = realPath.split("\\.");
                    String s = split[split.length - 1];
                    fileName = TimeUtil.getDateToString(TimeUtil.timeStamp()) + "." + s;
                    // The upload continues in getTokenSuccess once the presenter returns a token.
                    presenter.upH5PicToken(fileName);
                }
            }
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent updates getIntent(), but the url field keeps its old value, so onResume's
        // reload check and the title-bar rule still use the first page's address.
        setIntent(intent);
        String newUrl = intent.getStringExtra("url");
        mWebView.loadUrl(newUrl);
    }

    @Override
    public void onBackPressed() {
        // The system back key always closes the activity, skipping web history, unlike the
        // title-bar icon.
        finish();
    }

    /**
     * Completion counter shared by the download threads of one batch.
     */
    final AtomicInteger num = new AtomicInteger();

    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;
    /**
     * Turns the two loading messages posted by download threads into dialog updates on the
     * handler's thread.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                closeLoading();
            } else if(msg.what == CLOSE_LOADING_FAIL){
                closeLoading();
                showToast("下载失败");
            }
        }
    };


    /**
     * 获取上传图片token
     */
    private UpPicTokenPresenter presenter;

    /**
     * Builds a multipart POST to H5_UP_PIC: five plain-text fields taken from the token bean, plus
     * the picked file as part "file" named fileName. It relies on realPath and fileName having
     * been set by the album result.
     */
    @Override
    public void getTokenSuccess(UpPicTokenBean upPicTokenBean) {
        File file = new File(realPath);
        Map<String, RequestBody> maps = new HashMap<>();
        RequestBody OSSAccessKeyId = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), upPicTokenBean.getAccessid());
        RequestBody policy = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), upPicTokenBean.getPolicy());
        RequestBody signature = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), upPicTokenBean.getSignature());
        RequestBody key = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), upPicTokenBean.getKey());
        RequestBody callback = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), upPicTokenBean.getCallback());
        maps.put("OSSAccessKeyId", OSSAccessKeyId);
        maps.put("policy", policy);
        maps.put("signature", signature);
        maps.put("key", key);
        maps.put("callback", callback);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("image/*"), file));
        presenter.uploadImage(H5UrlConfig.H5_UP_PIC, maps, body, true);
    }

    @Override
    public void onFailure(String msg) {
        // A failure reported by the presenter shows a toast and closes the loading dialog.
        showToast("上传图片失败");
        closeLoading();
    }

    /**
     * h5上传图片返回的图片id和图片路径
     * @param o
     */
    @Override
    public void upLoadSuccess(Object o) {
        H5PicBean h5PicBean= (H5PicBean) o;
        H5PicBean.MsgBean msg = h5PicBean.getMsg();
        String sb = msg.getId()+","+
                "https:"+msg.getPicUrl()+","+
                msg.getWidth()+","+
                msg.getHeight();
        mWebView.callHandler("picId", Base64.encodeToString(sb.getBytes(), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", ""), new CallBackFunction() {
            @Override
            public void onCallBack(String return_string) {
            }
        });
    }

    /**
     * The result returns under PICK_IMAGE_ACTIVITY_REQUEST_CODE and is handled in
     * onActivityResult.
     */
    public void openAlbum() {
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_ACTIVITY_REQUEST_CODE);
    }
    private String realPath;
    private String fileName;


    /**
     * Adds every cookie in the javascript ApiManager's mCookies under url's host, then persists
     * them with flush on Lollipop and later or sync before it.
     */
    private void synCookie() {

        // URI.create throws IllegalArgumentException if url is not a valid URI.
        URI uri = URI.create(url);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        cookieManager.setAcceptCookie(true);

        for (String cookie : com.taltedex.mmm.Project.H5Activity.javascript.ApiManager.mCookies) {
            cookieManager.setCookie(uri.getHost(), cookie);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Answering with null completes the pending request as "nothing chosen"; each field is then
     * cleared.
     */
    private void clearUploadMsg() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }

    private ValueCallback<Uri> mUploadMsg;
    /**
     * Single-Uri callback from openFileChooser, answered with intent.getData() or null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser, answered in onActivityResultAboveL.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private ValueCallback<Uri[]> mUploadMsg5Plus;

    /**
     * Request code for chooser results; it differs from 201 and 102 so onActivityResult can tell
     * the three flows apart.
     */
    private int FILECHOOSER_RESULTCODE = 200;

    public void setInputPic() {
        // Both entry points ignore the page's accept type and parameters and open a generic image
        // picker.
        mWebView.setWebChromeClient(new WebChromeClient() {
                                                   @Override
                                                   public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                                                       mUploadMessage = uploadMsg;
                                                       Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                                       i.addCategory(Intent.CATEGORY_OPENABLE);
                                                       i.setType("image/*");
                                                       startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);

                                                   }

                                                   @Override
                                                   public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                                                       mUploadCallbackAboveL = filePathCallback;
                                                       Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                                       intent.addCategory(Intent.CATEGORY_OPENABLE);
                                                       intent.setType("image/*");
                                                       startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
                                                       // Returning true takes over the request, so
                                                       // filePathCallback must later be answered, which
                                                       // onActivityResult does.
                                                       return true;
                                                   }

                                               }
        );

    }

    @SuppressLint("NewApi")
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Ignores other request codes and requests that have already been answered.
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select fills results from ClipData, but a non-null data string then
                // replaces it with one Uri. Two items with no data string give two Uris; any pick
                // with a data string gives one.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Receives null on cancel. Clearing the field afterwards keeps a later result from
        // reaching a callback that was already answered.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }


}
