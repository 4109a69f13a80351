/*
 * Stand-in for the Alipay payment SDK (PayTask), which is not served. Billing: there is no
 * payment service here, so every payment answers unpaid (resultStatus "6001", cancelled by the
 * user). Only a test's own call to setTestResultStatus can make it answer anything else.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Status "6001": the payment was cancelled, nothing was paid. */
    public static final String STATUS_UNPAID = "6001";

    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the keys the app's PayResult reads: resultStatus, result, memo.
     * Unpaid unless a test has called setTestResultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus != null ? testResultStatus : STATUS_UNPAID;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_UNPAID.equals(status) ? "用户取消" : "");
        return result;
    }

    /**
     * For tests only: the resultStatus the next payV2 calls answer (e.g. "9000" for paid);
     * null restores the unpaid answer. Nothing in the app calls this.
     */
    public static void setTestResultStatus(String status) {
        testResultStatus = status;
    }
}
