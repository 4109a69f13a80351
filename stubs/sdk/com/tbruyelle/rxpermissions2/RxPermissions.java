/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served: a small working
 * replacement. requestEach asks the Activity for the permissions not yet granted, through a
 * headless Fragment that receives onRequestPermissionsResult, and emits one Permission per name.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    static final String FRAGMENT_TAG = "RxPermissionsStandIn";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name, in the order given, then completes. Names already granted
     * are not asked again. The request runs on the main thread.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            Runnable ask = () -> {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitAll(emitter, permissions);
                    return;
                }
                fragment().request(missing.toArray(new String[0]), () -> emitAll(emitter, permissions));
            };
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ask.run();
            } else {
                new Handler(Looper.getMainLooper()).post(ask);
            }
        });
    }

    private void emitAll(ObservableEmitter<Permission> emitter, String[] permissions) {
        if (emitter.isDisposed()) {
            return;
        }
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            boolean rationale = !granted
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            emitter.onNext(new Permission(permission, granted, rationale));
        }
        emitter.onComplete();
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
