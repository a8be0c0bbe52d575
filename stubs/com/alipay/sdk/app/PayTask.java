// Stand-in for the Alipay client SDK, a billing service that needs Alipay's own app and servers:
// it pays nothing. Every payment answers "4000" (failed) unless a test's own call set another
// answer (9000 paid, 8000 processing, 6001 cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Blocks like the real client; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        // The activity and showLoading go unused: this stub shows no screen, unlike the real
        // client.
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "4000" : nextStatus;
            nextStatus = null;
        }
        return "resultStatus={" + status + "};memo={" + ("4000".equals(status) ? "unpaid" : "")
                + "};result={" + ("9000".equals(status) ? orderInfo : "") + "}";
    }

    // --- the stand-in's own control ---

    /** A test's own call: the status the next payment answers. */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }
}
