/*
 * Stand-in for the vivo push registrar of the Umeng push SDK, which is not served. There is no
 * vendor push channel here, so registering does nothing.
 */
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}
