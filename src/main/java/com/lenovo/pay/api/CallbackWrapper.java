package com.lenovo.pay.api;

import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.InitResponse;

/**
 * Hands the plugin query's reply to an IAccountCallback: a parsed reply to onFinish (which reads
 * its code), a transport failure to onError.
 */
class CallbackWrapper implements IServiceListener {
    private final IAccountCallback callback;

    CallbackWrapper(IAccountCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void finishProgressDialog() {
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        // Any reply that is not an InitResponse goes to onError with that reply's own code and
        // message.
        if (response instanceof InitResponse) {
            callback.onFinish((InitResponse) response);
        } else {
            callback.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }
}
