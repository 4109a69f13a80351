/*
 * Stand-in for the JS bridge library (com.pic.jsbridge), which is not served: a small working
 * replacement written from the app's callers. The protocol is this project's own:
 *  - app to page: loadUrl("javascript:WebViewJavascriptBridge._handleMessageFromNative('<json>')")
 *    with {handlerName, data, callbackId} or {responseId, responseData};
 *  - page to app: the page navigates a hidden frame to "yy://message/<url-encoded json>" carrying
 *    {handlerName, data, callbackId} or {responseId, responseData}; BaseWebViewClient intercepts it.
 * The page side is the app asset WebViewJavascriptBridge.js, injected when a page finishes;
 * messages for the page sent before that wait and follow the injection.
 */
package com.pic.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";
    /** Page-to-app messages arrive as navigations to this prefix followed by the url-encoded JSON. */
    public static final String MESSAGE_URL_PREFIX = "yy://message/";

    /** The page-side script, an app asset. */
    public static final String BRIDGE_ASSET = "WebViewJavascriptBridge.js";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new ConcurrentHashMap<>();
    private final AtomicLong callbackCounter = new AtomicLong();
    /** Scripts for the page held until the bridge is injected into it; null once it is. */
    private List<String> pendingScripts = new ArrayList<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
    }

    /** The page can call handlerName; a later registration under the same name replaces it. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the page's handler handlerName with data; the page's reply goes to callBack (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "native_cb_" + callbackCounter.incrementAndGet();
                responseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        sendToPage(message);
    }

    /**
     * Loads url; for a "javascript:" url the script's result is passed to callBack (if any),
     * any other url is loaded as usual.
     */
    public void loadUrl(String url, CallBackFunction callBack) {
        loadUrl(url, null, callBack);
    }

    /** As loadUrl(String, CallBackFunction), with extra HTTP headers for a non-script url. */
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders, CallBackFunction callBack) {
        if (url != null && url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), value -> {
                if (callBack != null) {
                    callBack.onCallBack(value);
                }
            });
        } else if (additionalHttpHeaders != null) {
            loadUrl(url, additionalHttpHeaders);
        } else {
            loadUrl(url);
        }
    }

    /** Runs script in the page through a "javascript:" url (from any thread). */
    public void loadJavascript(String script) {
        // A javascript: url is percent-decoded before it runs, so a literal '%' must be escaped.
        final String url = "javascript:" + script.replace("%", "%25");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(url);
        } else {
            post(() -> loadUrl(url));
        }
    }

    /** A new page is loading: messages for the page wait until its bridge is injected. */
    public void onPageLoadStarted() {
        if (pendingScripts == null) {
            pendingScripts = new ArrayList<>();
        }
    }

    /** The page has loaded: injects the bridge asset, then sends the messages that waited. */
    public void onPageLoadFinished() {
        String script = readAsset(BRIDGE_ASSET);
        if (script != null) {
            loadJavascript(script);
        }
        List<String> waiting = pendingScripts;
        pendingScripts = null;
        if (waiting != null) {
            for (String js : waiting) {
                loadJavascript(js);
            }
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "bridge script missing: " + name);
            return null;
        }
    }

    /** If url is a bridge message url, handles its message and returns true. */
    public boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(MESSAGE_URL_PREFIX)) {
            return false;
        }
        handleMessageFromPage(Uri.decode(url.substring(MESSAGE_URL_PREFIX.length())));
        return true;
    }

    /**
     * Handles one page-to-app message (the JSON, already decoded): a reply {responseId,
     * responseData} goes to the waiting callHandler callback; a call {handlerName, data,
     * callbackId} goes to the registered handler, whose reply is sent back to the page.
     */
    public void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "bad bridge message: " + json);
            return;
        }
        String responseId = stringOrNull(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = responseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(stringOrNull(message, "responseData"));
            }
            return;
        }
        BridgeHandler handler = handlers.get(stringOrNull(message, "handlerName"));
        if (handler == null) {
            Log.w(TAG, "no handler for bridge message: " + json);
            return;
        }
        final String callbackId = stringOrNull(message, "callbackId");
        handler.handler(stringOrNull(message, "data"), responseData -> {
            if (callbackId == null) {
                return;
            }
            JSONObject response = new JSONObject();
            try {
                response.put("responseId", callbackId);
                response.put("responseData", responseData);
            } catch (JSONException e) {
                return;
            }
            sendToPage(response);
        });
    }

    private void sendToPage(JSONObject message) {
        String json = message.toString()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        String js = "WebViewJavascriptBridge._handleMessageFromNative('" + json + "');";
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(() -> sendOrHold(js));
        } else {
            sendOrHold(js);
        }
    }

    private void sendOrHold(String js) {
        if (pendingScripts != null) {
            pendingScripts.add(js);
        } else {
            loadJavascript(js);
        }
    }

    /** A string member; an object or array member comes back as its JSON text. */
    private static String stringOrNull(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }
}
