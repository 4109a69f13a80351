/*
 * Wraps the map returned by Alipay's auth call. The constructor copies resultStatus, result and
 * memo, then scans result for a result_code pair, whose value becomes resultCode. getResultStatus
 * and getResultCode expose the two values that are checked together.
 */
package com.taltedex.mmm.zhifubao;

import java.util.Map;

/**
 * 支付宝授权返回结果的包装。result 为 "&" 分隔的 key="value" 串，
 * 其中 result_code 为 "200" 且 resultStatus 为 "9000" 表示授权成功。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    /**
     * @param removeBrackets 为 true 时去掉 result 中各值两端的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, so both getters return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result != null && !result.isEmpty()) {
            // Each piece is split at its first '=' only, so a value may contain '='; if
            // result_code appears twice, the last one wins.
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips pieces without '=' or with an empty key; result_code="200" gives
                // the raw value "200", quotes included.
                if (eq > 0 && pair.substring(0, eq).equals("result_code")) {
                    resultCode = value(pair.substring(eq + 1), removeBrackets);
                }
            }
        }
    }

    private static String value(String raw, boolean removeBrackets) {
        // Quotes are dropped only when a value of two or more chars starts and ends with one, so
        // "200" becomes 200 while a lone quote stays.
        if (removeBrackets && raw.length() >= 2 && raw.startsWith("\"") && raw.endsWith("\"")) {
            return raw.substring(1, raw.length() - 1);
        }
        return raw;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
