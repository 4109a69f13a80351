/*
 * Stand-in for the JS bridge library (com.pic.jsbridge), which is not served: the
 * WebChromeClient of the replacement bridge, passing progress, page titles and file-chooser
 * requests on to listeners.
 */
package com.pic.jsbridge.webview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class BaseWebChromeClient extends WebChromeClient {
    private OnProgressChangedListener onProgressChangedListener;
    private OpenFileChooserCallBack openFileChooserCallBack;
    private onReceivedTitleListener titleListener;

    public BaseWebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleListener != null) {
            titleListener.onReceivedTitle(view, title);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (openFileChooserCallBack != null) {
            openFileChooserCallBack.openFileChooser(uploadMsg, acceptType);
        } else {
            uploadMsg.onReceiveValue(null);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (openFileChooserCallBack != null) {
            return openFileChooserCallBack.showFileChooser(filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setOpenFileChooserCallBack(OpenFileChooserCallBack callBack) {
        openFileChooserCallBack = callBack;
    }

    public void setOnReceivedTitleListener(onReceivedTitleListener listener) {
        titleListener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(WebView view, int newProgress);
    }

    /** The page asks for files; the answer goes to the given callback (null for none). */
    public interface OpenFileChooserCallBack {
        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        boolean showFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams);
    }

    public interface onReceivedTitleListener {
        void onReceivedTitle(WebView view, String title);
    }
}
