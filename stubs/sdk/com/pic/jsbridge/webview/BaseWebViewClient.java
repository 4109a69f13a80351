/*
 * Stand-in for the JS bridge library (com.pic.jsbridge), which is not served: the WebViewClient
 * of the replacement bridge. It takes the bridge's own message urls itself, injects the page side
 * of the bridge when a page finishes, and reports page start/finish and load errors.
 */
package com.pic.jsbridge.webview;

import android.graphics.Bitmap;

import com.pic.jsbridge.BridgeWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseWebViewClient extends WebViewClient {
    private final BridgeWebView webView;
    private final List<OnWebPageLifeCycleListener> lifeCycleListeners = new CopyOnWriteArrayList<>();
    private OnErrorListener onErrorListener;

    public BaseWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView.handleBridgeUrl(url)) {
            return true;
        }
        return myShouldOverrideUrlLoading(view, url);
    }

    /** Subclasses decide on every url that is not a bridge message; true means handled. */
    protected boolean myShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onPageLoadStarted();
        for (OnWebPageLifeCycleListener listener : lifeCycleListeners) {
            listener.onWebPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoadFinished();
        for (OnWebPageLifeCycleListener listener : lifeCycleListeners) {
            listener.onWebPageFinished();
        }
    }

    /** Main-frame load errors (the request form of this callback forwards here). */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (onErrorListener != null) {
            onErrorListener.onError(description);
        }
    }

    public void addOnWebPageLifeCycleListener(OnWebPageLifeCycleListener listener) {
        if (listener != null && !lifeCycleListeners.contains(listener)) {
            lifeCycleListeners.add(listener);
        }
    }

    public void removeOnWebPageLifeCycleListener(OnWebPageLifeCycleListener listener) {
        lifeCycleListeners.remove(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public interface OnWebPageLifeCycleListener {
        void onWebPageStarted(String url);

        void onWebPageFinished();
    }

    public interface OnErrorListener {
        void onError(String errorMsg);
    }
}
