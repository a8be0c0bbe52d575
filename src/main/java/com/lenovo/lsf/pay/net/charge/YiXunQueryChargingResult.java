/*
 * Polls a charge order's status in the same cycle as QueryChargingResult, but without any dialogs,
 * so outcomes that end the flow report to the callback instead of prompting the user. The retry
 * budget is derived from the constructor's querytime, with queries spaced 5 seconds apart. The
 * request, listener and requestCount fields are shared between queryChargeResult, mHandler and the
 * listener, as in the dialog-based poller.
 */
package com.lenovo.lsf.pay.net.charge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.request.QueryChargingResultRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.QueryChargingResultResponse;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.LogUtil;

/**
 * YiXun 充值订单轮询
 */
public class YiXunQueryChargingResult {

    final static private int QUERYRESULT_4_CHARGE = 0x01;

    private Activity mAct;
    int delayMillis;// 间隔 毫秒
    int requestCount;// 剩余轮询次数
    private int requestMaxTimes;// 最多轮询次数

    QueryChargingResultRequest request;
    ProgressServiceListener listener;

    private boolean isBreak = false;// 是否退出逻辑


    public YiXunQueryChargingResult(Activity act,final int querytime) {
        super();
        this.mAct = act;
        LogUtil.e("YiXunQueryChargingResult", "querytime="+querytime);
        delayMillis =  5 * 1000;
        // The budget is querytime divided by the interval in seconds, minus 2, using integer
        // division. For example, 60 gives 60/5-2 = 10 retries, while 10 gives 0 and 5 gives -1, so
        // the first pending or failed reply ends polling.
        requestMaxTimes = querytime / (delayMillis/1000) -2 ;
        requestCount = requestMaxTimes;
        LogUtil.e("YiXunQueryChargingResult", "requestMaxTimes="+requestCount);
    }

    /**
     * 订单查询、轮询逻辑
     *
     * @param requestBase
     * @param listener
     */
    final void loopQueryChargeResult(QueryChargingResultRequest requestBase,
                                     ProgressServiceListener listener) {
        // isBreak is never set here; a scheduled query is sent unless the activity is finishing.
        if (!isBreak && !mAct.isFinishing()) {
            ServiceManager.getInstance().queryChargingResult(mAct,
                    requestBase, listener);
        }
    }

    /**
     * Bound to the looper of the constructing thread, because no Looper is passed in.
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
     *
     * @param payTransID
     * @param payResult
     * @param callback
     */
    public void queryChargeResult(final String payTransID, final String payResult,
                                  final IChargeCallback callback) {
        request = new QueryChargingResultRequest();
        request.setPayTransID(payTransID);
        request.setPayResult(payResult);

        // The listener gets no activity here, and every branch ends by calling the callback or
        // scheduling a retry.
        listener = new ProgressServiceListener(null, "") {
            @Override
            public void onPostExeute(final BaseResponse response) {

                // 查询成功
                if (response != null && response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
                    // If a success code arrives with some other response type, nothing further
                    // happens: no retry and no callback.
                    if (response instanceof QueryChargingResultResponse) {
                        QueryChargingResultResponse queryResponse = (QueryChargingResultResponse) response;
                        int orderStatus = queryResponse.getOrderStatus();
                        if (orderStatus == 1) {
                            // 充值成功关闭进度框
                            finishProgressDialog();
                            UserInfoManager.getInstance().setBalance(queryResponse.getBalance());
                            callback.Callback(orderStatus);
                        }
                        else if (orderStatus == 0) {
                            if (requestCount <= 0) {
                                // Once the budget is spent, the caller receives 0 for an order
                                // that is still pending. The progress dialog is not closed in this
                                // branch.
                                callback.Callback(orderStatus);
                            } else {
                                requestCount--;
                                mHandler.sendEmptyMessageDelayed(QUERYRESULT_4_CHARGE, delayMillis);
                            }
                        } else {
                            callback.Callback(orderStatus);
                            finishProgressDialog();
                        }
                    }
                } else if (response != null
                        && (response.getErrorCode() == BaseResponse.RETCODE_UNNCONNECT
                        || response.getErrorCode() == BaseResponse.RETCODE_NETWORK_EXCEPTION || response
                        .getErrorCode() == BaseResponse.RETCODE_NETWORK_EXCEPTION_NO_RESP)) {
                    if (requestCount <= 0) {
                    	// When retries run out after network errors, the caller receives -1.
                    	callback.Callback(-1);
                        return;
                    }
                    requestCount--;
                    mHandler.sendEmptyMessageDelayed(QUERYRESULT_4_CHARGE,
                            delayMillis);
                } else {
                    // A null response or any other error code ends polling at once and also
                    // reports -1.
                    finishProgressDialog();
                    callback.Callback(-1);
                }
            }
        };
        // The first query goes out immediately and does not use up the retry budget.
        mHandler.sendEmptyMessage(QUERYRESULT_4_CHARGE);
    }

}
