package com.lenovo.pay.analytics;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;

/**
 * The cashier's analytics events, sent through the lsf AnalyticsDataHelper under one category.
 * A call's name and status (e.g. "mobile_pay" and "fail") make the action.
 */
public class SdkInitHelper {
    private static final String CATEGORY = "cashier";

    public static final class StatKeys {
        public static final String REAL_AUTH_RESULT = "real_auth_result";
    }

    private SdkInitHelper() {
    }

    public static void trackEvent(String event, String label) {
        // A null label is sent as an empty string.
        AnalyticsDataHelper.trackEvent(CATEGORY, event, label == null ? "" : label);
    }

    public static void trackStatus(String call, String status, String label) {
        // The action is call_status: mobile_pay with fail gives mobile_pay_fail.
        trackEvent(call + "_" + status, label);
    }

    public static void trackResult(String call, String status, String label) {
        trackStatus(call, status, label);
    }

    public static void reportEvent(String call, String status, String label) {
        trackStatus(call, status, label);
    }

    public static void trackAction(String call, String status, String label) {
        trackStatus(call, status, label);
    }

    /**
     * A payment step; result is "1" paid, "0" failed, or null when it starts. The label is the
     * price.
     */
    public static void trackPayEvent(String event, String result, Object extra, int price,
            String code, String message) {
        // Only event, result and price are sent; extra, code and message are dropped. For example,
        // a paid pay step at 600 becomes action pay_1 with label "600".
        trackEvent(result == null ? event : event + "_" + result, String.valueOf(price));
    }

    public static void record(String key, String value) {
        trackEvent(key, value);
    }
}
