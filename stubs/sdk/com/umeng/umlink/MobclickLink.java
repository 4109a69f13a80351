/*
 * Stand-in for the Umeng deep-link SDK (umlink), which is not served. handleUMLinkURI does the
 * real work locally: it splits the given Uri into its path and query parameters. There is no
 * link service here, so getInstallParams answers that there are no install parameters.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

public final class MobclickLink {
    private MobclickLink() {
    }

    /**
     * Calls listener.onLink(path, params) for the given Uri, e.g. "scheme://host/main/flash?uid=7"
     * gives "/main/flash" and {uid=7}. A null Uri (an ordinary launch) reports onError.
     */
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        if (uri == null) {
            listener.onError("no link uri");
            return;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        HashMap<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(name);
                params.put(name, value == null ? "" : value);
            }
        }
        listener.onLink(path, params);
    }

    /** There are no install parameters: reports an empty map and an empty Uri. */
    public static void getInstallParams(Context context, boolean clipboardEnabled, UMLinkListener listener) {
        if (listener != null) {
            listener.onInstall(new HashMap<String, String>(), Uri.EMPTY);
        }
    }
}
