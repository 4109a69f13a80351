package com.taltedex.mmm.Project.H5Activity.webview;

public class UrlJumpBaseProxy {
    public static final String TAG = "UrlJumpProxy";

    public static final String SCHEME = "paurbantech";

    public static final String HOST_VIEW = "view";

    /**
     * H5打开链接
     */
    protected final static String PATH_WEBVIEW = "/webview";
    /**
     * Query key on a /webview deep link that carries the page to open.
     */
    public final static String URL_URL = "_url";

    /**
     * 首页 底部类型
     */
    public static final String PATH_HOMETABVIEW = "/homeTabView";
    public static final String URL_HOMETABVIEW_SELECTEDINDEX = "selectedIndex";

    /**
     * 登录
     */
    protected static final String PATH_LOGIN = "/login";

    /*
     * 平台区分开
     * iOS: _openWith=browser
     * Android: _openWith=browser
     * */
    protected static final String URL_OPEN_TYPE = "_openWith";

    /**
     * 浏览器打开
     */
    protected static final String URL_OPEN_TYPE_BROWSER = "browser";

    /**
     * WebView // 本页打开
     */
    protected static final String URL_OPEN_TYPE_WEBVIEW_KEEP = "webView_Keep";

    /**
     * WebView // 新页打开, 保留本页
     */
    protected final static String URL_OPEN_TYPE_WEBVIEW_BLANK = "webView_Blank";
}
