/*
 * Receives the reply to the encryption key request that PaySender sends. On error code 0 it casts
 * the response to EncryptResponse and passes it to the caller's ICallBack. On any other code it
 * shows a network-failure dialog, whose confirm button goes to EncryptKeyFailedDialogClick, and
 * logs a message for known codes.
 */
package com.lenovo.pay.service.charge;

import android.app.Activity;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.EncryptResponse;

class EncryptKeyHandler extends ProgressServiceListener {
    final PaySender sender;
    final ICallBack callback;
    final PayController payController;
    final Activity activity;

    EncryptKeyHandler(PaySender sender, Activity context, int resId,
            ICallBack callback, PayController payController, Activity activity) {
        super(context, resId);
        this.sender = sender;
        this.callback = callback;
        this.payController = payController;
        this.activity = activity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {
        LogUtil.e("getEncryptKey=" + response.getErrorCode());

        try {

            // Closes the progress dialog first so it does not stay over the result callback or the
            // error dialog.
            finishProgressDialog();
            if (response.getErrorCode() == 0) {
                EncryptResponse res = (EncryptResponse) response;
                callback.onCallBack(res);
            } else {
                String description = payController.activity
                        .getResources()
                        .getString(
                                ResourceProxy
                                        .getString(
                                                payController.activity,
                                                "com_lenovo_pay_error_network_failed_text"));

                // The dialog cannot be cancelled by back or by an outside touch, so the user
                // leaves it only through the confirm button.
                new MyMessageDialog(activity).setMessage(description)
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new EncryptKeyFailedDialogClick(this)).show();

                // The logged texts translate to: -1 network error, -2 connection failed, -3
                // invalid data format, 9 session expired, -99 timeout with no reply, 2 missing
                // parameter. Other codes log nothing here.
                if (response.getErrorCode() == -1) {
                    LogUtil.e("网络异常");
                } else if (response.getErrorCode() == -2) {
                    LogUtil.e("网络连接失败");
                } else if (response.getErrorCode() == -3) {
                    LogUtil.e("数据格式非法");
                } else if (response.getErrorCode() == 9) {
                    LogUtil.e("会话过期");
                } else if (response.getErrorCode() == -99) {
                    LogUtil.e("超时，没有应答包");
                } else if (response.getErrorCode() == 2) {
                    LogUtil.e("缺少参数");
                }
            }
        } catch (Exception e) {
            // Any exception during handling, such as a failed cast, is only logged, so neither the
            // callback nor the dialog may appear.
            LogUtil.e("getEncryptKey=" + e.toString());
        }
    }
}
