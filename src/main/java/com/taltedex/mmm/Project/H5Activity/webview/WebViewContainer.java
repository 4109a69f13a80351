/*
 * A compound view that inflates a title bar, a progress bar, a bridge WebView and a ViewSwitcher
 * with a reload area, then listens to the WebView's page start, finish and error events. Page
 * start shows the switcher's first child and a loading dialog. Page finish, or the JS call
 * kHiddenWebLoading, dismisses the dialog. An error flips to the second child with its message,
 * and tapping the reload area reloads the page. It also registers JS bridge handlers that report
 * memory, show toasts, store the close-confirm flag and pass h5SendData commands to an
 * OnMyClickListener set by the host.
 */
package com.taltedex.mmm.Project.H5Activity.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.pic.jsbridge.BridgeHandler;
import com.pic.jsbridge.CallBackFunction;
import com.pic.jsbridge.webview.BaseWebChromeClient;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.taltedex.base.Util.SharedPreferences.MemoryInfo;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.ui.LoadingProgressUtil;
import com.taltedex.base.ui.TitleBar;
import com.taltedex.mmm.BasePresenter.GeneralEntity;
import com.taltedex.mmm.Project.H5Activity.javascript.H5DataBean;
import com.taltedex.mmm.R;
import com.youth.banner.util.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*****
 * 包含WebView、LoadingView
 *****/
public class WebViewContainer extends LinearLayout implements
        BaseWebChromeClient.OnProgressChangedListener,
        BaseWebViewClient.OnErrorListener,
        BaseWebViewClient.OnWebPageLifeCycleListener {
    public static final String TAG = "WebViewContainer";
    private BaseWebView mWebView;
    private TitleBar mTitlebar;

    private TextView mErrorMsgTv;
    private ViewSwitcher mViewSwitcher;
    private View mReloadRl;
    private Context mContext;
    private LoadingProgressUtil mLoadingProgressUtil;

    private ProgressBar mProgressBar;

    public BaseWebView getWebView() {
        return mWebView;
    }

    public TitleBar getTitlebar() {
        return mTitlebar;
    }

    public WebViewContainer(Context context) {
        super(context);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // before the layout is inflated.
        mLoadingProgressUtil = new LoadingProgressUtil((Activity) mContext);
        View.inflate(context, R.layout.view_webview_container, this);

        mTitlebar = findViewById(R.id.view_webview_container_title_bar);
        mProgressBar = findViewById(R.id.loading_view_progress_bar);
        mWebView = findViewById(R.id.view_webview_container_webview);
        mViewSwitcher = findViewById(R.id.viewSwitcher);
        mReloadRl = findViewById(R.id.reload_rl);
        mErrorMsgTv = findViewById(R.id.error_msg_tv);

        // Listeners are attached right after lookup so the first page load reports here. The
        // software layer set below is switched to hardware by AppWebViewClient each time a page
        // finishes.
        mWebView.setOnProgressChangedListener(this);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setOnErrorListener(this);
        mWebView.addOnWebPageLifeCycleListener(this);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mReloadRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reload fires onWebPageStarted again, which returns to child 0 and shows the
                // loading dialog.
                mWebView.reload();
            }
        });

        // Every constructor runs init, so the handlers are in place before any URL can be loaded
        // and before the page's JS can call them.
        registerHandlersForJs();

        mProgressBar.setMax(10000);
        // Starts on child 0; onError moves to child 1 and onWebPageStarted brings it back.
        mViewSwitcher.setDisplayedChild(0);

    }

    private void registerHandlersForJs() {
        // 是否显示确认弹窗
        confirmStatus();
        // WebView Loading
        removeWebLoading();
        // 显示Toast
        showToastItem();
        // 获取总内存
        getAppTotalMemory();
        // 获取可用内存
        getAppUnusedMemory();
        // h5发送数据指令
        h5SendData();
    }

    /*App获取可用内存*/
    private void getAppUnusedMemory() {
        mWebView.registerHandler("bimPreview_GetAppUnusedMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Ignores the request data; replies with GeneralEntity JSON whose data map holds
                // the value as a string, e.g. unusedMemory "1048576".
                long unusedMemory = MemoryInfo.getUnusedMemory(mContext);

                HashMap<String, String> dataMap = new HashMap<>();
                GeneralEntity generalEntity = new GeneralEntity();
                dataMap.put("unusedMemory", unusedMemory + "");
                generalEntity.msg = "getAppUnusedMemory success";
                generalEntity.data = dataMap;
                function.onCallBack(new Gson().toJson(generalEntity));
            }
        });
    }

    /*App获取总内存*/
    private void getAppTotalMemory() {
        mWebView.registerHandler("bimPreview_GetAppTotalMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Same reply shape as the unused-memory handler, keyed totalMemory; this reading
                // does not use the Context.
                long totalMemory = MemoryInfo.getTotalMemory();

                HashMap<String, String> dataMap = new HashMap<>();
                GeneralEntity generalEntity = new GeneralEntity();
                dataMap.put("totalMemory", totalMemory + "");
                generalEntity.msg = "getAppTotalMemory success";
                generalEntity.data = dataMap;
                function.onCallBack(new Gson().toJson(generalEntity));
            }
        });
    }

    /**
     * 显示Toast JS直接调用
     */
    private void showToastItem() {
        mWebView.registerHandler("showToastItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The raw data string is shown as it is, not parsed as JSON; the reply carries
                // only msg.
                ToastUtil.showTextToast(getContext(), data);
                GeneralEntity generalEntity = new GeneralEntity();
                generalEntity.msg = "showToastItem  success";
                function.onCallBack(new Gson().toJson(generalEntity));
            }
        });
    }

    /**
     * Set from the page through the confirmStatus handler or through setConfirmDialogStatus; it
     * stays false until one of them runs.
     */
    private boolean mConfirmDialogStatus;

    /**
     * App关闭时, 是否显示确认弹窗
     */
    private void confirmStatus() {
        mWebView.registerHandler("confirmStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Example: {"status":"0"} sets the flag true and {"status":"1"} sets it false.
                // Empty data, bad JSON or a missing status key, where getString throws
                // JSONException, leave it unchanged. No callback reply is sent.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.getString("status");
                        mConfirmDialogStatus = "0".equals(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * h5发送数据指令, 按 type 分发
     */
    private void h5SendData() {
        mWebView.registerHandler("h5SendData", (data, function) -> {
            // Gson returns null for empty input, and the guard below drops it.
            H5DataBean bean = new Gson().fromJson(data, H5DataBean.class);
            LogUtils.e(data);
            if (bean == null || bean.getType() == null || onMyClickListener == null) {
                return; // 空指令、没有type或没有监听时不处理
            }
            if (bean.getType().equals("goBack")) {
                // tid is passed on only when it is non-empty and not the text "null", otherwise as
                // ""; isChange goes as it is.
                onMyClickListener.toFinish(bean.isChange(), !TextUtils.isEmpty(bean.getTid()) && !"null".equals(bean.getTid()) ? bean.getTid() : "");
            } else if (bean.getType().equals("down")) {
                // utid becomes a string through + "", and an empty compressImg becomes "".
                onMyClickListener.toDown(bean.getUtid() + "", bean.getImg(), bean.isGif(), bean.getVideoRatio(), !TextUtils.isEmpty(bean.getCompressImg()) ? bean.getCompressImg() : "", bean.getImgSize());
            } else if (bean.getType().equals("pay")) {
                onMyClickListener.toPay();
            } else if (bean.getType().equals("downLimit")) {
                // downLimit and login both lead to toLogin.
                onMyClickListener.toLogin();
            } else if (bean.getType().equals("login")) {
                onMyClickListener.toLogin();
            } else if (bean.getType().equals("permission")) {
                onMyClickListener.toPermission();
            } else if (bean.getType().equals("choosePic")) {
                onMyClickListener.toChoosePic();
            } else if (bean.getType().equals("appealPic")) {
                onMyClickListener.toAppealPic();
            } else if (bean.getType().equals("checkPicRule")) {
                onMyClickListener.toCheckPicRule();
            } else if (bean.getType().equals("bury")) {
                // An empty buryPoint or s0 becomes ""; any type not listed here is ignored, and
                // this handler never answers the callback.
                onMyClickListener.toBury(TextUtils.isEmpty(bean.getBuryPoint()) ? "" : bean.getBuryPoint(), !TextUtils.isEmpty(bean.getS0()) ? bean.getS0() : "");
            }
        });
    }

    private void removeWebLoading() {
        mWebView.registerHandler("kHiddenWebLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Lets the page hide the loading dialog before onWebPageFinished would.
                if (mLoadingProgressUtil != null) {
                    mLoadingProgressUtil.dismissLoadingProgress();
                }
            }
        });
    }

    public boolean getConfirmDialogStatus() {
        return mConfirmDialogStatus;
    }

    public void setConfirmDialogStatus(boolean confirmDialogStatus) {
        mConfirmDialogStatus = confirmDialogStatus;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Log.e(TAG, "onProgressChanged, newProgress " + newProgress);
    }

    @Override
    public void onError(String errorMsg) {
        // Shows the switcher's second child with the message and a tap-to-reload hint; the next
        // onWebPageStarted, e.g. from that reload, switches back.
        mViewSwitcher.setDisplayedChild(1);
        mErrorMsgTv.setText(errorMsg + "\n点击这里刷新本页面。");
    }

    @Override
    public void onWebPageStarted(String url) {
        Log.d(TAG, "onWebPageStarted");
        mViewSwitcher.setDisplayedChild(0);
        if (mLoadingProgressUtil != null) {
            // Shown on every page start, reloads included; onWebPageFinished and kHiddenWebLoading
            // both dismiss it.
            mLoadingProgressUtil.showLoadingProgress();
        }
    }

    @Override
    public void onWebPageFinished() {
        Log.d(TAG, "onWebPageFinished");
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.dismissLoadingProgress();
        }
    }

    /**
     * Receiver for h5SendData; while it is null, every command from the page is dropped.
     */
    private OnMyClickListener onMyClickListener;

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /**
     * Host callbacks, one per h5SendData type, except that toLogin serves both login and
     * downLimit.
     */
    public interface OnMyClickListener {
        void toDown(String id, String urls, boolean isPicGif, double videoRatio, String compressURL, int imageSize);

        void toBury(String buryPoint, String s0);

        void toCheckPicRule();

        void toFinish(boolean isChange, String tid);

        void toLogin();

        void toPermission();

        void toChoosePic();

        void toAppealPic();

        void toPay();
    }
}
