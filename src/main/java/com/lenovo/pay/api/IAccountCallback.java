package com.lenovo.pay.api;

import com.lenovo.lsf.pay.net.response.InitResponse;

/**
 * The answer of the plugin query behind init; either method may run off the UI thread.
 */
public interface IAccountCallback {
    void onFinish(InitResponse response);

    /**
     * code and message are those of the reply that did not parse as an InitResponse.
     */
    void onError(int code, CharSequence message);
}
