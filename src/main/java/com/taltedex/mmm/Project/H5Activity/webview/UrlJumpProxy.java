/*
 * Routes URLs from the WebView or from other callers. Links that begin with the app scheme become
 * an explicit Intent or an ARouter route. Web links with an _openWith parameter open in the system
 * browser, a new H5Activity or the current WebView. The last URL, the last Uri and the last
 * accepted time are static and shared by all callers. Every entry point passes through
 * isTooQuickToClick, which can move that time, so call order affects throttling.
 */
package com.taltedex.mmm.Project.H5Activity.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.WebView;
import com.taltedex.mmm.Project.H5Activity.H5Activity;
import com.taltedex.mmm.Project.Login.view.LoginActivity;

import java.util.concurrent.TimeUnit;

public final class UrlJumpProxy extends UrlJumpBaseProxy {
    private static Uri currentUri;
    private static String currentUrl;

    /**
     * Url 点击 时间间隔
     */
    private static long tooFastTime = 500L;
    /**
     * Holds a System.nanoTime value even though tooFastTime is in milliseconds; it changes only
     * when a call is accepted as not too fast.
     */
    private static long lastClickTime;

    /**
     * web 拦截webView Url
     */
    public static boolean filterAndHandleUrl(Context context, final String url, WebView webView) {
        // isTooQuickToClick runs on every call, not only for repeated URLs, so it can move the
        // timestamp; only a repeat of currentUrl inside the window is refused, and false lets the
        // WebView load the URL itself.
        if (isTooQuickToClick() && TextUtils.equals(currentUrl, url)) {
            return false;
        }
        currentUrl = url;
        return doActionByUrl(context, url, webView);
    }

    /**
     * @return 是否执行跳转
     */
    public static boolean openUrl(Context context, String url, WebView webView) {
        if (isTooQuickToClick() && TextUtils.equals(currentUrl, url)) {
            return false;
        }
        currentUrl = url;

        // Returns true only when this method opens a new H5Activity itself; false means either a
        // throttled repeat or a URL that doActionByUrl already handled.
        if (!doActionByUrl(context, url, webView)) {
            ARouter.getInstance().build("/view/H5Activity").withString("url", url).navigation();
            return true;
        }

        return false;
    }

    /**
     * 根据Url 处理动作
     */
    private static boolean doActionByUrl(Context context, String url, WebView webView) {
        Log.d(TAG, "doActionByUrl() called with: url = [" + url + "]");
        Uri uri = Uri.parse(url);
        // Matches the raw string prefix. Every URL in this branch counts as handled: through an
        // explicit Intent when getIntentByUrl knows the path, otherwise through ARouter with the
        // Uri as the route.
        if (url.startsWith(SCHEME))
        {
            Intent intent = getIntentByUrl(context, uri);
            if (intent != null) {
                setNewTaskFlagWhenContextIsNotActivity(context, intent);
                context.startActivity(intent);
                return true;
            }else
            {
                ARouter.getInstance().build(uri).navigation();
                return true;
            }
        } else if (url.contains(URL_OPEN_TYPE)) {
            String queryParameter = uri.getQueryParameter(URL_OPEN_TYPE);
            if (URL_OPEN_TYPE_BROWSER.equals(queryParameter)) {
                //系统默认浏览器打开
                jumpToDefaultBrowser(context, url);
                return true;
            } else if (URL_OPEN_TYPE_WEBVIEW_BLANK.equals(queryParameter)) {
                //webVew 新页打开, 保留本页
                ARouter.getInstance().build("/view/H5Activity").withString("url", url).navigation();
                return true;
            } else if (URL_OPEN_TYPE_WEBVIEW_KEEP.equals(queryParameter)) {
                //webView 本页打开
                if (webView != null) {
                    webView.loadUrl(url);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 如果 context 不是 activity 需要 设立 NEW_TASK flag
     */
    private static void setNewTaskFlagWhenContextIsNotActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // setFlags replaces any flags already on the Intent instead of adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * 根据Url 构造Intent
     */
    public static Intent getIntentByUrl(Context context, Uri url) {
        if (isTooQuickToClick()) {
            // Compared by reference, so only the very same Uri object inside the window is
            // refused.
            if (currentUri != null && currentUri == url) {
                return null;
            }
        }
        currentUri = url;

        String host = url.getHost();
        String path = url.getPath();
        if (HOST_VIEW.equals(host)) {
            Intent intent = new Intent();
            switch (path) {
                case PATH_LOGIN:
                    intent.setClass(context, LoginActivity.class);
                    break;
                case PATH_WEBVIEW:
                    String openUrl = url.getQueryParameter(URL_URL);
                    intent.putExtra("url", openUrl);
                    intent.setClass(context, H5Activity.class);
                    break;
                default:
                    return null;
            }
            // Every query parameter is copied as a String extra after the switch, so
            // /webview?_url=X&a=1 yields the extras url=X, _url=X and a=1.
            for (String name : url.getQueryParameterNames()) {
                intent.putExtra(name, url.getQueryParameter(name));
            }
            return intent;
        }
        return null;
    }

    /**
     * 系统默认浏览器打开
     */
    private static void jumpToDefaultBrowser(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String trimUrl = url.trim();

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(trimUrl));
        setNewTaskFlagWhenContextIsNotActivity(context, intent);

        context.startActivity(intent);
    }

    /**
     * 是否连续快速点击
     *
     * @return true 是 false 不是
     */
    private static boolean isTooQuickToClick() {
        // 两次点击时间小于 tooFastTime 为快速点击
        long time = System.nanoTime();
        // Example: with lastClickTime at 1,000 ms, a call at 1,300 ms is too quick and leaves the
        // time alone, so a call at 1,600 ms is 600 ms later, is accepted, and moves the time to
        // 1,600 ms.
        if (TimeUnit.MILLISECONDS.toNanos(tooFastTime) < time - lastClickTime) {
            lastClickTime = System.nanoTime();
            return false;
        }
        return true;
    }
}
