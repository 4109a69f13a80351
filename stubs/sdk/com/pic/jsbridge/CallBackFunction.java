/*
 * Stand-in for the JS bridge library (com.pic.jsbridge), which is not served: a reply channel
 * between the app and the page.
 */
package com.pic.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
