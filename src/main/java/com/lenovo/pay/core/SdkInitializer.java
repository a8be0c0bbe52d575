package com.lenovo.pay.core;

import android.app.Activity;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;

/**
 * The one-time set-up of the cashier behind each init call: the analytics tracker.
 */
public class SdkInitializer {
    private SdkInitializer() {
    }

    public static void initSdk(Activity activity) {
        // This runs on each init call, so it may run more than once.
        AnalyticsDataHelper.initAnalyticsTracker(activity);
    }
}
