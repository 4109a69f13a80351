/*
 * Intent action strings that GeneralSubscriber broadcasts for lost network, token expiry and
 * not-logged-in failures.
 */
package com.taltedex.mmm.BaseApp;

public class BroadcastActionConstant {

    public static final String NONET_ACTION = "nonet"; //断网
    public static final String LOGIN_ACTION = "com.sf.tsj.login";
    public static final String LOST_LOGIN_ACTION = "com.sf.tsj.LoseLogin";
}
