package com.lenovo.pay.api;

/**
 * The outcome of a payment plugin update.
 */
public interface UpdateMsgListener {
    /**
     * status is always INSTALLED, the only state there is.
     */
    void onSuccess(PayPluginState status);

    void onError(int statusCode, CharSequence errorMessage);
}
