/*
 * Stand-in for the Umeng deep-link SDK (umlink), which is not served: the listener the app
 * hands to MobclickLink.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    /** A link was parsed: its path and its query parameters. */
    void onLink(String path, HashMap<String, String> queryParams);

    /** Install-time link parameters; the stand-in always reports none. */
    void onInstall(HashMap<String, String> queryParams, Uri uri);

    void onError(String error);
}
