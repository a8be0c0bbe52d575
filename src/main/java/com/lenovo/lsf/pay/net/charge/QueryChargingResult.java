/*
 * Polls the server for a charge order's status after payment, and decides when to stop, retry or
 * ask the user. queryChargeResult builds the request and a response listener, stores both in
 * fields, and posts a message to mHandler. handleMessage passes those fields to
 * loopQueryChargeResult, which sends the query through ServiceManager. The listener's onPostExeute
 * then ends the flow, shows a dialog, or posts another delayed message, which repeats the cycle. A
 * pending status (0) and network errors both draw on the same requestCount, which starts at 3,
 * with retries spaced 2 seconds apart.
 */
package com.lenovo.lsf.pay.net.charge;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.request.QueryChargingResultRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.QueryChargingResultResponse;
import com.lenovo.lsf.pay.ui.MyClickListener;
import com.lenovo.lsf.pay.ui.MyConfirmDialog;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.RetCodeConst;
import com.lenovo.pop.utility.ToastUtils;

/**
 * 存在订单轮询逻辑，充值时候使用
 */
public class QueryChargingResult {

    /**
     * Message code that mHandler turns into one query; both the first send and every retry use it.
     */
    final static private int QUERYRESULT_4_CHARGE = 0x01;

    Activity mActivity;
    /**
     * Spacing between retries; the constructor sets it to 2000 ms.
     */
    int delayMillis;// 间隔 毫秒
    /**
     * Decremented before each delayed retry. A new queryChargeResult call does not reset it; only
     * the "query now" button does.
     */
    int requestCount;// 剩余轮询次数
    int requestMaxTimes;// 最多轮询次数
    Context mContext;

    QueryChargingResultRequest request;
    ProgressServiceListener listener;

    private boolean isBreak = false;// 是否退出逻辑

    private PreferencesHelper mHelper;

    ChargePayActivity mPayActivity;

    /**
     * The same activity serves as context, resource source and dialog owner. payActivity is used
     * only to report a failed payment when the server returns the charge error code.
     */
    public QueryChargingResult(ChargePayActivity payActivity, Activity activity) {
        super();
        this.mPayActivity=payActivity;
        this.mActivity = activity;
        this.mContext = activity;
        mHelper=new PreferencesHelper(mActivity);
        delayMillis =  2 * 1000;
        requestMaxTimes = 3;
        requestCount = requestMaxTimes;
    }

    /**
     * 订单查询、轮询逻辑
     * @param requestBase
     * @param listener
     */
    final void loopQueryChargeResult(QueryChargingResultRequest requestBase,
            ProgressServiceListener listener) {
        // isBreak is never set in this class; a scheduled query is sent unless the activity is
        // finishing.
        if (!isBreak && !mActivity.isFinishing()) {
            // Sends the query with the listener built in queryChargeResult, whose onPostExeute
            // handles the reply.
            ServiceManager.getInstance().queryChargingResult(mActivity,
                    requestBase, listener);
        }
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates this object,
     * so construction has to happen on a thread that has one, such as the UI thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
            case QUERYRESULT_4_CHARGE:
                loopQueryChargeResult(request, listener);
                break;
            default:
                break;
            }
        }
    };


    /**
     * 充值订单轮询逻辑
     * @param payTransID
     * @param payResult
     * @param callback
     */
    public void queryChargeResult(final String payTransID, final String payResult,
            final IChargeCallback callback) {
        // Replaces the shared request that mHandler reads, so any retry already scheduled will
        // query this new order.
        request = new QueryChargingResultRequest();
        request.setPayTransID(payTransID);
        request.setPayResult(payResult);
        LogUtil.i("paysdk", "=======queryChargeResult==payTransID :" + payTransID);
        // The listener receives the activity and the localized waiting text; every branch below
        // works on the reply it delivers.
        listener = new ProgressServiceListener(mActivity, mActivity.getResources()
                .getString(ResourceProxy.string(mContext,
                        "com_lenovo_lsf_pay_query_waiting_text"))) {
            @Override
            public void onPostExeute(final BaseResponse response) {
                // 查询成功
                if (response != null && response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
                    QueryChargingResultResponse queryResponse = (QueryChargingResultResponse) response;
                    int orderStatus = queryResponse.getOrderStatus();
                    // Status 1 means the charge has landed. The progress dialog is closed, the
                    // cached balance is updated, and the callback receives 1.
                    if (orderStatus == 1) {
                        // 充值成功关闭进度框
                        finishProgressDialog();
                        UserInfoManager.getInstance().setBalance(queryResponse.getBalance());
                        callback.Callback(orderStatus);
                    } else if (orderStatus == 0) {
                        // With a budget of 3, a pending order is queried up to 4 times in all. For
                        // example, replies with 0 move the count 3→2→1→0, and the fourth pending
                        // reply reaches this branch.
                        if (requestCount <= 0) {
                            new MyMessageDialog(mActivity)
                                    .setMessage(
                                            mActivity.getResources().getString(
                                                    ResourceProxy.string(mContext,
                                                            "com_lenovo_lsf_pay_query_waiting_to_account_text")))
                                    .setCancelable(false).setCanceledOnTouchOutside(false)
                                    .setOnSureEvent(
                                            mActivity.getResources().getString(
                                                    ResourceProxy.string(mContext,
                                                            "com_lenovo_lsf_pay_query_wait_text")),
                                            new MyClickListener() {
                                                @Override
                                                public void onDlgClick(View v) {
                                                    finishProgressDialog();
                                                }
                                            }).show();
                            // No retry is scheduled and the callback is not called; the dialog's
                            // only button just closes the progress dialog.
                            return;
                        }
                        // The count is decremented before the retry is scheduled, so exactly
                        // requestMaxTimes delayed retries can happen.
                        requestCount--;
                        mHandler.sendEmptyMessageDelayed(QUERYRESULT_4_CHARGE,
                                delayMillis);
                    } else {
                        // Any status other than 0 or 1 goes straight to the caller, and the
                        // progress dialog is closed without a retry.
                        callback.Callback(orderStatus);
                        finishProgressDialog();
                    }
                }
                else if (response != null && response.getErrorCode() == RetCodeConst.CHARGE_UT_ERROR) {
                    // Shows the server's own message. Confirming it closes the progress dialog and
                    // reports failure to the pay activity.
                    String errorMsg = ((QueryChargingResultResponse) response).getErrorMsg();
                    new MyMessageDialog(mActivity).setMessage(errorMsg).
                    setCancelable(false).setCanceledOnTouchOutside(false).setOnSureEvent(new MyClickListener() {
                        @Override
                        public void onDlgClick(View v) {
                            finishProgressDialog();
                            mPayActivity.payFail();
                        }
                    }).show();
                    return;
                } else if (response != null
                        && (response.getErrorCode() == BaseResponse.RETCODE_UNNCONNECT
                        || response.getErrorCode() == BaseResponse.RETCODE_NETWORK_EXCEPTION || response
                                .getErrorCode() == BaseResponse.RETCODE_NETWORK_EXCEPTION_NO_RESP)) {
                    // Network failures use the same budget as a pending status. Two pending
                    // replies followed by one timeout therefore leave a single retry.
                    if (requestCount <= 0) {
                        new MyConfirmDialog(mActivity)
                                .setMessage(
                                        mActivity.getResources().getString(
                                                ResourceProxy.string(mContext,
                                                        "com_lenovo_lsf_pay_query_waiting_to_account_text")))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setOnSureEvent(
                                        mActivity.getResources().getString(
                                                ResourceProxy.string(mContext,
                                                        "com_lenovo_lsf_pay_query_now_text")),
                                        new MyClickListener() {
                                            @Override
                                            public void onDlgClick(View v) {
                                                // Restores the full budget of 3 and sends the query
                                                // at once, giving the user another complete round of
                                                // polling.
                                                requestCount = requestMaxTimes;
                                                // 重新请求
                                                mHandler.sendEmptyMessage(QUERYRESULT_4_CHARGE);
                                            }
                                        })
                                .setOnCancelEvent(
                                        mActivity.getResources().getString(
                                                ResourceProxy.string(mContext,
                                                        "com_lenovo_lsf_pay_query_wait_text")),
                                        new MyClickListener() {
                                            @Override
                                            public void onDlgClick(View v) {
                                                // Choosing to wait only closes the progress dialog;
                                                // the callback is not called.
                                                finishProgressDialog();
                                            }
                                        }).show();
                        return;
                    }
                    requestCount--;
                    mHandler.sendEmptyMessageDelayed(QUERYRESULT_4_CHARGE,
                            delayMillis);
                } else {
                    // Covers a null response and any other error code. Polling stops and a toast
                    // shows the server's message, or a generic network text when that message is
                    // empty. The callback is not called here.
                    finishProgressDialog();
                    if (response != null && !TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtils.makeText(
                                mActivity,
                                response.getErrorMsg(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.makeText(
                                mActivity,
                                mActivity.getResources().getString(
                                        ResourceProxy.string(mContext,
                                                "com_lenovo_lsf_pay_network_unconnent")), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // 发起充值查询请求
        mHandler.sendEmptyMessage(QUERYRESULT_4_CHARGE);
    }

}
