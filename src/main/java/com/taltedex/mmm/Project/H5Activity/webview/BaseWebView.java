/*
 * A bridge WebView whose page client, chrome client and settings are all set in one init that
 * every constructor calls. The page client is always an AppWebViewClient, which is why getClient
 * can cast it. The listener setters only forward to the page client or the chrome client. Long
 * presses are swallowed, and the back key steps back through page history before it leaves the
 * view. The loadUrl overload that takes headers also logs them; the other overloads only pass
 * through.
 */
package com.taltedex.mmm.Project.H5Activity.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pic.jsbridge.BridgeWebView;
import com.pic.jsbridge.CallBackFunction;
import com.pic.jsbridge.webview.BaseWebChromeClient;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import java.util.Map;

public class BaseWebView extends BridgeWebView {
    private static final String TAG = "BaseWebView";
    private BaseWebViewClient mBaseWebViewClient;
    private BaseWebChromeClient mBaseWebChromeClient;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Assigns the field and installs the client in one step; the forwarding methods below rely
        // on both fields being set here before any caller can reach them.
        setWebViewClient(mBaseWebViewClient = new AppWebViewClient(this));
        setWebChromeClient(mBaseWebChromeClient = new BaseWebChromeClient());

        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        // Wide viewport together with overview mode makes pages use their viewport meta tag and
        // fit the view width.
        settings.setUseWideViewPort(true);  // 关键点
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Consuming every long press keeps the WebView's own long-press handling, such as text
        // selection, from running.
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //return true 代表长按事件已经拦截，不需要再调用其他
                return true;
            }
        });

        setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press goes back one page rather than once on
                // down and again on up; with no history it returns false and the key goes on to
                // other handlers.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        String cacheDirPath = getContext().getCacheDir().getAbsolutePath();
        settings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache in the app cache directory; LOAD_NO_CACHE
        // below still sends each request to the network.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        settings.setAppCachePath(cacheDirPath);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 解决三方cookie问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookie acceptance is set per WebView instance, so it covers only this
            // view.
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
    }

    public AppWebViewClient getClient() {
        // The cast holds because init always installs an AppWebViewClient.
        return (AppWebViewClient) mBaseWebViewClient;
    }

    public void addOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        mBaseWebViewClient.addOnWebPageLifeCycleListener(listener);
    }

    public void removeOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        mBaseWebViewClient.removeOnWebPageLifeCycleListener(listener);
    }

    public void setOnErrorListener(BaseWebViewClient.OnErrorListener listener) {
        mBaseWebViewClient.setOnErrorListener(listener);
    }

    public void setOnProgressChangedListener(BaseWebChromeClient.OnProgressChangedListener listener) {
        mBaseWebChromeClient.setOnProgressChangedListener(listener);
    }

    public void setOpenFileChooserCallBack(BaseWebChromeClient.OpenFileChooserCallBack callBack) {
        mBaseWebChromeClient.setOpenFileChooserCallBack(callBack);
    }

    // 标题监听
    public void setOnReceivedTitleListener(BaseWebChromeClient.onReceivedTitleListener listener) {
        mBaseWebChromeClient.setOnReceivedTitleListener(listener);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        StringBuilder sb = new StringBuilder();
        // Builds "key:value," pairs for the log only, e.g. {a=1, b=2} logs as "a:1,b:2," with a
        // trailing comma, in the map's own iteration order.
        for (String key : additionalHttpHeaders.keySet()) {
            sb.append(key).append(":").append(additionalHttpHeaders.get(key)).append(",");
        }
        Log.d(TAG, "loadUrl() called with: url = [" + url + "], additionalHttpHeaders = [" + sb + "]");
    }

    @Override
    public void loadUrl(String url, CallBackFunction callBack) {
        super.loadUrl(url, callBack);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, CallBackFunction callBack) {
        super.loadUrl(url, additionalHttpHeaders, callBack);
    }
}
