/*
 * Holds payment order parameters with getters only and no setters or constructor arguments, so the
 * fields can only be filled by reflection-based parsing such as Gson.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单参数，由 Gson 解析支付接口返回的字符串（按字段名匹配，区分大小写）。
 */
public class WexinOrderBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    // JSON 键为 package（Java 关键字）
    @SerializedName("package")
    private String packageX;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    /**
     * The getter is spelled getNonceStr while the field is noncestr; Gson matches the field name,
     * so the JSON key must be exactly noncestr.
     */
    public String getNonceStr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageX() {
        return packageX;
    }
}
