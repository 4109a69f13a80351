/*
 * Copies resultStatus, result and memo from the map Alipay returns, so callers read them through
 * getters; a null map or a missing key leaves the field null.
 */
package com.taltedex.mmm.zhifubao;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果的包装：resultStatus 为 "9000" 表示支付成功，
 * result 为需要验签的同步返回信息，memo 为说明。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
