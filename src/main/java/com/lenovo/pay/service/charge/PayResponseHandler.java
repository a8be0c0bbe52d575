package com.lenovo.pay.service.charge;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.analytics.PayStatistics;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.pay.mobile.ui.PayAlertDialog;
import com.lenovo.pay.mobile.utils.ResourceProxy;
import com.lenovo.pay.service.InitService;
import com.lenovo.pay.service.ProgressServiceListener2;
import com.lenovo.pay.service.message.parameter.PayParameter;
import com.lenovo.pay.service.message.response.BaseResponse;
import com.lenovo.pay.service.message.response.PayResponse;

/**
 * Maps pay response codes to balance updates, re-login, retry or dialogs.
 */
class PayResponseHandler extends ProgressServiceListener2 {
    final PaySender sender;
    final ICallBack callback;
    final Activity activity;
    final PayController payActivity;

    PayResponseHandler(PaySender sender, Activity context, int resId,
            ICallBack callback, Activity pActivity, PayController payActivity) {
        super(context, resId);
        this.sender = sender;
        this.callback = callback;
        activity = pActivity;
        this.payActivity = payActivity;
    }

    @Override
    public void onPostExeute(BaseResponse response) {

        try {
            // The progress dialog is closed before any follow-up dialog or callback.
            finishProgressDialog();

            // Codes 0 and 106 both count as success and carry balances.
            if (response.getErrorCode() == 0 || response.getErrorCode() == 106) {
                PayResponse res = (PayResponse) response;
                PayParameter.getInstance().setBalance(res.getBalance());

                // The cash balance is cast to int, so any fraction is dropped.
                PayParameter.getInstance().setCashBalance((int) res.getCashBalance());

                callback.onCallBack(res);
            } else if (response.getErrorCode() == 2) {
                // Code 2 while offline asks the user to log in again.
                if (LenovoIDApi.getStatus(activity) != LOGIN_STATUS.ONLINE) {
                    new PayAlertDialog(activity)
                            .setMessage(
                                    activity.getResources()
                                            .getString(
                                                    ResourceProxy
                                                            .getString(
                                                                    activity,
                                                                    "com_lenovo_pay_error_account_expired_text")))
                            .setCancelable(false).setCanceledOnTouchOutside(false)
                            .setOnDlgClickListener(new LoginExpiredDialogClick(this)).show();
                } else {
                    // When still online, a fresh session token is fetched and stored even if
                    // empty.
                    String authSt = LenovoIDApi.getStData(activity,
                            "cashier.paycenter.example", false);
                    PayParameter.getInstance().setSt(authSt);
                    if (!TextUtils.isEmpty(authSt)) {
                        LoadingDialogHelper
                                .show(activity,
                                        ResourceProxy.getString(activity,
                                                "com_lenovo_pay_balancing_text"));
                        // Payment restarts with the new token; an empty token ends in failure.
                        payActivity.startPay(new BalanceRetryCallback(this));
                    } else {
                        payActivity.onPayFailed();
                    }
                }
            } else if (response.getErrorCode() == 331) {
                PayStatistics.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                new PayAlertDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnDlgClickListener(new ExpiredDialogClick(this)).show();
            } else if (response.getErrorCode() == 220) {

                // A default text is filled in when the server sends no message.
                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_finish_text")));
                }
                new PayAlertDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnDlgClickListener(new FinishDialogClick(this)).show();
            } else if (response.getErrorCode() == 9) {
                PayStatistics.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_error_network_failed_text")));
                }
                new PayAlertDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnDlgClickListener(new NetworkErrorDialogClick(this)).show();
            } else if (response.getErrorCode() == 11) {
                PayStatistics.trackAction("mobile_pay", "fail",
                        response.getErrorCode() + "");

                LoadingDialogHelper.show(activity, ResourceProxy
                        .getString(activity,
                                "com_lenovo_pay_error_goods_expired_text"));
                new InitService(activity).init(activity,
                        payActivity.getAppId(), false,
                        new AccountCallback(this));
            } else { // other error
                // Here the message, not the code, is tracked.
                PayStatistics.trackAction("mobile_pay", "fail",
                        response.getErrorMsg());

                if (TextUtils.isEmpty(response.getErrorMsg())) {
                    response.setErrorMsg(activity
                            .getResources()
                            .getString(
                                    ResourceProxy
                                            .getString(activity,
                                                    "com_lenovo_pay_failed_again")));
                }

                new PayAlertDialog(activity).setMessage(response.getErrorMsg())
                        .setCancelable(false).setCanceledOnTouchOutside(false)
                        .setOnDlgClickListener(new PayFailedDialogClick(this)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
