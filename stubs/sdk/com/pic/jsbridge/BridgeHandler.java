/*
 * Stand-in for the JS bridge library (com.pic.jsbridge), which is not served: a named handler the
 * page can call through BridgeWebView.
 */
package com.pic.jsbridge;

public interface BridgeHandler {
    /** data is what the page sent; function sends the reply back to the page. */
    void handler(String data, CallBackFunction function);
}
