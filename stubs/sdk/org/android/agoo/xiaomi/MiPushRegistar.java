/*
 * Stand-in for the Xiaomi push registrar of the Umeng push SDK, which is not served. There is no
 * vendor push channel here, so registering does nothing.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
