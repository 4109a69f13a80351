/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which is not served: the headless
 * Fragment through which the replacement asks for permissions and receives the answer.
 */
package com.tbruyelle.rxpermissions2;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class RxPermissionsFragment extends Fragment {
    private final SparseArray<Runnable> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    public RxPermissionsFragment() {
    }

    /** Asks for the permissions; onAnswered runs once the user has answered. */
    @SuppressWarnings("deprecation")
    void request(String[] permissions, Runnable onAnswered) {
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode >= 0xff ? 1 : nextRequestCode + 1;
        pending.put(requestCode, onAnswered);
        requestPermissions(permissions, requestCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Runnable onAnswered = pending.get(requestCode);
        pending.remove(requestCode);
        if (onAnswered != null) {
            onAnswered.run();
        }
    }
}
