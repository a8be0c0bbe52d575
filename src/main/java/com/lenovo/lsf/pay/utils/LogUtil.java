/*
 * Each form passes the message through String.valueOf, so a null message is logged as the text
 * "null" and never reaches Log as null.
 */
package com.lenovo.lsf.pay.utils;

import android.util.Log;

/**
 * The SDK's log calls over android.util.Log; the one-argument forms log under a fixed tag.
 */
public class LogUtil {
    /**
     * Only the one-argument d and e use this tag; filtering logcat by it leaves out every tagged
     * call.
     */
    private static final String TAG = "LenovoPaySdk";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, String.valueOf(msg), tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
