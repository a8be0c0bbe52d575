/*
 * Callback that PayResponseHandler hands to startPay after refreshing the session token; each call
 * closes the balancing loading dialog and shows a long toast asking the user to retry.
 */
package com.lenovo.pay.service.charge;

import android.widget.Toast;

import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pop.utility.ToastUtils;

class BalanceRetryCallback implements ICallBack {
    final PayResponseHandler handler;

    BalanceRetryCallback(PayResponseHandler handler) {
        this.handler = handler;
    }

    /**
     * The error code is never read, so every value leads to the same toast.
     */
    public void onBalanceError(Integer errorCode) {
        LoadingDialogHelper.dismiss();
        ToastUtils
                .makeText(
                        handler.activity,
                        handler.activity.getResources().getString(
                                ResourceProxy
                                        .getString(
                                                handler.activity,
                                                "com_lenovo_pay_retry_balancing_text")),
                        Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCallBack(Object result) {
        // The result is cast to Integer, so a result of any other type throws ClassCastException
        // here.
        onBalanceError((Integer) result);
    }
}
