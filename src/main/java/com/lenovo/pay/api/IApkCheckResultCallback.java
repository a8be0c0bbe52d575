package com.lenovo.pay.api;

/**
 * The outcome of the account-app check: 5000 the app is there and usable, 5001 it is not (its
 * install did not finish within 20 s, or its download failed).
 */
public interface IApkCheckResultCallback {
    void onCheckResult(int resultCode);
}
