package com.lenovo.pay.api;

/**
 * The outcome of one payment: 1001 paid, 1002 failed, 1003 left by the user.
 */
public interface IPayResultCallback {
    /**
     * signValue and resultInfo are the extras "signvalue" and "resultInfo" of the cashier's
     * result.
     */
    void onPayResult(int resultCode, String signValue, String resultInfo);
}
