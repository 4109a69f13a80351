/*
 * Stand-in for the 7moor customer-service SDK's request settings, which are not served: the chat
 * service can't be had here, so the chosen request base is only stored.
 */
package com.moor.imkf.requesturl;

public final class RequestUrl {
    public static final int Tencent_REQUEST = 1;

    private static int requestBasic;

    private RequestUrl() {
    }

    public static void setRequestBasic(int type) {
        requestBasic = type;
    }
}
