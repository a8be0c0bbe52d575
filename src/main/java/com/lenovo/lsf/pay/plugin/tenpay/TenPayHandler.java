/*
 * Runs a TenPay recharge: handler() logs a click event and submits the charge request, and when
 * the server answers with error code 0 it opens a TenPayWebViewDialog on the returned pay info.
 * The dialog reports its outcome through wapPayCallback, which logs analytics and hands a result
 * code to onAfterHandler. The dialog and the transaction id are stored in fields by the charge
 * callback and read later by the dialog callbacks, so those callbacks depend on handler() having
 * succeeded first.
 */
package com.lenovo.lsf.pay.plugin.tenpay;

import android.app.Activity;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.net.charge.Charge;
import com.lenovo.lsf.pay.net.charge.IChargeCallback;
import com.lenovo.lsf.pay.net.charge.QueryChargingResult;
import com.lenovo.lsf.pay.net.request.ChargeRequest;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.plugin.IHandler;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PayConstants;

public abstract class TenPayHandler implements IHandler {

    private static final String TAG = "TenPayHandler";

    ChargePayActivity activity;
    ChargeRequest request;
    Activity curAct;
    /**
     * Transaction id from the last charge response with error code 0, sent with the error
     * analytics event; empty until such a response arrives.
     */
    String mTransid = "";
    /**
     * Created anew for each successful charge; every dialog callback below dismisses it or reads
     * its transaction id, so they assume it is set.
     */
    TenPayWebViewDialog webViewDialog;

    public TenPayHandler(ChargePayActivity activity, Activity curAct, ChargeRequest request) {
        this.activity = activity;
        this.request = request;
        this.curAct = curAct;
    }

    @Override
    public void handler() {
        /* 数据统计—充值页面，点击充值事件 */
        AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", null,
                "tenpay", null, null, request.getAppID());
        new Charge().charge(activity, curAct, request, new IChargeCallback<ChargeResponse>() {
            @Override
            public void Callback(ChargeResponse resp) {
                // A null response only logs, so no result code reaches onAfterHandler; a non-zero
                // error code also ends here without one.
                if (resp == null) {
                    LogUtil.i(TAG, "resp == null");
                    return;
                }
                if (resp.getErrorCode() == 0) { //充值成功
                    String payInfo = resp.getPayInfo();
                    String transId = resp.getPayTransID();
                    mTransid = transId;
                    // The pay info is used as the URL the dialog's WebView loads.
                    webViewDialog = new TenPayWebViewDialog(curAct, payInfo);
                    webViewDialog.setTransId(transId);
                    webViewDialog.SetPayCallback(wapPayCallback);
                    try {
                        // Shown only while the activity is alive; if showing still throws, the
                        // catch dismisses the dialog instead of letting the exception escape the
                        // callback.
                        if (curAct != null && !curAct.isFinishing()) {
                            webViewDialog.show();
                            LogUtil.i(TAG, "webViewDialog.show()");
                        }
                    } catch (Exception e) {
                        if (webViewDialog != null) {
                            webViewDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps the four dialog outcomes to analytics events and result codes: the server's query
     * result for success, 9999 for both error and failure, and CHARGE_CANCELED for cancel.
     */
    TenPayWebViewDialog.ITenPayWebViewCallback wapPayCallback = new TenPayWebViewDialog.ITenPayWebViewCallback() {

        @Override
        public void PaySuccess() {
            // 带交易号到服务器，查询是否已经支付成功
            QueryChargingResult queryChargingResult =
                    new QueryChargingResult(activity, curAct);
            // The page reporting success is not taken as proof: the server is queried with the
            // transaction id, a return code of 1 is logged as paid ("1") and anything else as "0",
            // and the return code is passed on unchanged.
            queryChargingResult.queryChargeResult(webViewDialog.getTransId(), null,
                    new IChargeCallback<Integer>() {
                        @Override
                        public void Callback(Integer returnCode) {
                            if (returnCode == 1) {
                                /* 数据统计—充值页面，点击充值事件 */
                                AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge",
                                        "1", "tenpay", webViewDialog.getTransId(), null,
                                        request.getAppID());
                            } else {
                                /* 数据统计—充值页面，点击充值事件 */
                                AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge",
                                        "0", "tenpay", webViewDialog.getTransId(), null,
                                        request.getAppID());
                            }
                            onAfterHandler(returnCode);
                        }
                    });
        }

        @Override
        public void PayError(String error) {
            webViewDialog.dismiss();
            AnalyticsDataHelper.trackEventChannelFail("lenovoid_charge",
                    "tencent_charge_error", mTransid, "", error);
            // Uses the same 9999 code as PayFailed, so onAfterHandler cannot tell a load error
            // from a failed payment.
            onAfterHandler(9999);
        }

        @Override
        public void PayCancel() {
            webViewDialog.dismiss();
            /* 数据统计—页面退出事件 */
            AnalyticsDataHelper.dataStatistics_back("recharge_tenpay_back", request.getAppID());
            onAfterHandler(PayConstants.CHARGE_CANCELED);

        }

        @Override
        public void PayFailed() {
            webViewDialog.dismiss();
            /* 数据统计—充值页面，点击充值事件 */
            AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0",
                    "tenpay", webViewDialog.getTransId(), null, request.getAppID());
            onAfterHandler(9999);
        }
    };
}
