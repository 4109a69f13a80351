/*
 * Stand-in for the 7moor customer-service SDK's permission helper, which is not served. It does
 * its small real work through the RxPermissions replacement: asks for the permissions not yet
 * granted and calls back once all are granted.
 */
package com.m7.imkfsdk.utils.permission;

import androidx.fragment.app.FragmentActivity;

import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class PermissionXUtil {
    private PermissionXUtil() {
    }

    /** Calls callback.requestSuccess() when every permission is (or becomes) granted; a denial calls nothing. */
    public static void checkPermission(FragmentActivity activity, OnRequestCallback callback, String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= rxPermissions.isGranted(permission);
        }
        if (allGranted) {
            callback.requestSuccess();
            return;
        }
        rxPermissions.requestEach(permissions)
                .all(p -> p.granted)
                .subscribe(granted -> {
                    if (granted) {
                        callback.requestSuccess();
                    }
                }, error -> {
                });
    }
}
