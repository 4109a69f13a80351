/*
 * Stand-in for the Huawei push registrar of the Umeng push SDK, which is not served. There is no
 * vendor push channel here, so registering does nothing.
 */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
