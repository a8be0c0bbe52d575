/*
 * Callback through which account operations report a result code, a message and an extra string to
 * the app.
 */
package com.lenovo.lsf.pay.utils;

public interface IAccountCallback {
    /**
     * account operation state
     */
    public static final int RETCODE_SUCCESS = 0;
    public static final int RETCODE_FAIL = 1;
    public static final int RETCODE_CANCEL = 2;
    public static final int RETCODE_NOT_LOGIN = 3;
    public void onCallBackForApp(int code, String msg, String paramString);
}
