/*
 * Stand-in for the OPPO push registrar of the Umeng push SDK, which is not served. There is no
 * vendor push channel here, so registering does nothing.
 */
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
