/*
 * Decides whether the bridge WebView should take over a URL before it loads, and puts the view on
 * a hardware layer once each page finishes. A listener set through setOnInterceptUrlListener gets
 * the first say over every URL.
 */
package com.taltedex.mmm.Project.H5Activity.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.pic.jsbridge.BridgeWebView;
import com.pic.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class AppWebViewClient extends BaseWebViewClient {
    private OnInterceptUrlListener listener;

    AppWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    protected boolean myShouldOverrideUrlLoading(WebView view, String url) {
        // Checked in order: the registered listener, then UrlJumpProxy's scheme and _openWith
        // rules, then the base client; the first true stops the later ones from running.
        return (null != listener && listener.getUrl(url))
                || UrlJumpProxy.filterAndHandleUrl(view.getContext(), url, view)
                || super.myShouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * 获取原生拦截H5链接
     */
    public interface OnInterceptUrlListener {

        /**
         * 获取H5连接
         *
         * @return true:拦截 false:不拦截
         */
        boolean getUrl(String url);
    }

    public void setOnInterceptUrlListener(OnInterceptUrlListener listener) {
        this.listener = listener;
    }
}
