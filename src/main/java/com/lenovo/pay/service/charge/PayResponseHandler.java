/*
 * Interprets the server reply to a pay request and picks the next step by error code. Success and
 * insufficient-balance replies update the balances in the shared LenovoStTokenHolder and go to the
 * caller's callback. Code 2 refreshes the session token and retries, and an invalid-goods reply
 * triggers a re-login. Other failures show a non-cancelable dialog whose confirm handler reports
 * the outcome to the PayController. The small callback and click classes in this package keep a
 * reference to this handler to reach its activity and payController.
 */
package com.lenovo.pay.service.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.LenovoAccountManager;
import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.lsf.pay.utils.RetCodeConst;

class PayResponseHandler extends ProgressServiceListener {
    final PaySender sender;
    /**
     * The caller's callback; it receives the PayResponse only on success or insufficient balance.
     */
    final ICallBack callback;
    final Activity activity;
    final PayController payController;

    PayResponseHandler(PaySender sender, Activity context, int resId,
            ICallBack callback, Activity pActivity, PayController payController) {
        super(context, resId);
        this.sender = sender;
        this.callback = callback;
        activity = pActivity;
        this.payController = payController;
    }

    @Override
    public void onPostExeute(BaseResponse response) {

        try {
            // Closed before any branch so the dialogs and loading indicator that follow do not
            // stack on top of it.
            finishProgressDialog();

            // Insufficient balance is treated like success here: the balances are stored and the
            // callback decides what follows.
            if (response.getErrorCode() == RetCodeConst.SUCCESS || response.getErrorCode() == RetCodeConst.PAY_ACCOUNT_INSUFFICIENT) {
                PayResponse res = (PayResponse) response;
                LenovoStTokenHolder.getInstance().setBalance(res.getBalance());

                // The cast narrows the cash balance to int before it is stored.
                LenovoStTokenHolder.getInstance().setCashBalance((int) res.getCashBalance());

                callback.onCallBack(res);
            } else if (response.getErrorCode() == 2) {
                // When the user is not online, no token refresh is tried, and the dialog's confirm
                // button ends the payment as failed.
                if (LenovoIDApi.getStatus(activity) != LOGIN_STATUS.ONLINE) {
                    new MyMessageDialog(activity)
                            .setMessage(
                                    activity.getResources()
                                            .getString(
                                                    ResourceProxy
                                                            .getString(
                                                                    activity,
                                                                    "com_lenovo_pay_error_account_expired_text")))
                            .setCancelable(false).setCanceledOnTouchOutside(false)
                            .setOnSureEvent(new ExpiredDialogClick(this)).show();
                } else {
                    // Fetches a new st token and stores it even if it is empty. An empty token
                    // fails the payment at once; otherwise payment restarts behind a balancing
                    // loading dialog, which BalanceRetryCallback closes.
                    String authSt = LenovoIDApi.getStData(activity,
                            "cashier.paycenter.example", false);
                    LenovoStTokenHolder.getInstance().setSt(authSt);
                    if (!TextUtils.isEmpty(authSt)) {
                        LoadingDialogHelper
                                .show(activity,
                                        ResourceProxy.getString(activity,
                                                "com_lenovo_pay_balancing_text"));
                        payController.startPay(new BalanceRetryCallback(this));
                    } else {
                        payController.onPayFailed();
                    }
                }
            } else if (response.getErrorCode() == RetCodeConst.PAY_UT_ERROR) {
                // The server's own message is shown as it is, with no fallback text, and
                // confirming fails the payment.
                SdkInitHelper.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                new MyMessageDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new ExpiredDialogClick(this)).show();
            } else if (response.getErrorCode() == RetCodeConst.ORDER_FINISHED) {

                // An empty message is replaced with the finished-order text, and confirming
                // reports success because the order is already complete.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_finish_text")));
                }
                new MyMessageDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new FinishDialogClick(this)).show();
            } else if (response.getErrorCode() == RetCodeConst.TOKENID_INVALID) {
                SdkInitHelper.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                // A missing message falls back to the network-failure text.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_error_network_failed_text")));
                }
                new MyMessageDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new NetworkErrorDialogClick(this)).show();
            } else if (response.getErrorCode() == RetCodeConst.GOODS_INVALID) {
                SdkInitHelper.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                // The loading dialog stays up during re-login until AccountCallback dismisses it,
                // whatever the login result.
                LoadingDialogHelper.show(activity, ResourceProxy
                        .getString(activity,
                                "com_lenovo_pay_error_goods_expired_text"));
                new LenovoAccountManager(activity).login(activity,
                        payController.getAppId(), false,
                        new AccountCallback(this));
            } else { // other error
                // Codes not listed above are tracked by their message rather than their code, then
                // shown with a retry fallback text; PayFailedDialogClick handles the confirm
                // button.
                SdkInitHelper.trackAction("mobile_pay", "fail",
                        response.getErrorMsg());

                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_failed_again")));
                }

                new MyMessageDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new PayFailedDialogClick(this)).show();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, leaving no dialog on screen; one example is
            // a reply that is not a PayResponse on the success path.
            e.printStackTrace();
        }

    }
}
