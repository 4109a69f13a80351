/*
 * Carries a WeChat callback result over EventBus; both fields are set once in the constructor and
 * only read through getters.
 */
package com.taltedex.mmm.wxapi.bean;

/**
 * 微信回调结果的 EventBus 事件：tag 如 "WX_LOGIN"，code 为授权码。
 */
public class WxSendBean {
    private String tag;
    private String code;

    public WxSendBean(String tag, String code) {
        this.tag = tag;
        this.code = code;
    }

    public String getTag() {
        return tag;
    }

    public String getCode() {
        return code;
    }
}
