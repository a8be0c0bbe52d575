/*
 * Drives one cashier payment inside a host Activity. init stores the caller's parameters, checks
 * network and login, obtains an InitResponse if none is cached, and builds the CashierView. pay
 * computes the final price from the chosen channel and fee info and compares it with the balances
 * held in the LenovoStTokenHolder singleton. It then sends a PayRequest, asks for confirmation, or
 * starts a recharge through ChargeController. Outcomes go back to the host PayManagerActivity
 * through setPayResult with status 1001, 1002 or 1003.
 */
package com.lenovo.pay.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.utils.IAccountCallback;
import com.lenovo.pay.api.IPayResultCallback;
import com.lenovo.pay.api.PayManagerActivity;
import com.lenovo.lsf.pay.ui.MyClickListener;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.lsf.pay.ui.MyConfirmDialog;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.StringUtil;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.pay.service.LenovoAccountManager;
import com.lenovo.pay.service.PayService;
import com.lenovo.pay.service.charge.ChargeController;
import com.lenovo.pay.service.charge.PaySender;
import com.lenovo.lsf.pay.net.parameter.Fee;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.pop.utility.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class PayController {

    /**
     * Created only when no InitResponse is cached, to log in and fetch one.
     */
    private LenovoAccountManager accountManager;
    /**
     * Full-screen container set as the activity's content in setupWindow; CashierView draws into
     * it, so setupWindow must run before showCashier.
     */
    private RelativeLayout rootLayout;

    // 基本变量
    public int finalPrice; // 最终的花费

    /**
     * Selected channel; pay() reads its price rate, and a null channel gives a final price of 0.
     */
    public Channel payTypeSchema;

    private boolean useCashBalance = true;

    /**
     * Created with this controller; queryCharge starts a recharge through it, and onActivityResult
     * forwards request 3 results to it.
     */
    private ChargeController chargeHandler = new ChargeController(this);

    /**
     * Replaced only when a non-null response is supplied, so a later null never clears it.
     */
    InitResponse initResponse;

    /**
     * Fee details; calculatePrice dereferences it, so it must be set before pay() runs with a
     * non-null channel, and getWareName falls back to its ware name.
     */
    public Fee feeInfoSchema;

    private CashierView cashierView;

    public Activity activity;

    public PreferencesHelper preferences;

    private IPayResultCallback payCallback;

    /**
     * Filled from the parameter map in parseParams; cpPrivateKey starts as an empty string but
     * then takes whatever the map holds, null included.
     */
    private String appId,
            chargePoint, channel, exOrderNo, //exorderno
            notifyUrl, signValue, cpPrivateInfo,
            cpPrivateKey = "",
            rsaVersion;

    public boolean isUseCashBalance() {
        return useCashBalance;
    }

    public String getCpPrivateKey() {
        return cpPrivateKey;
    }

    public String getExOrderNo() {
        return exOrderNo;
    }


    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getChargePoint() {
        return chargePoint;
    }

    public int getPrice() {
        return price;
    }

    private String wareName;
    private int quantity;
    private int price;

    public InitResponse getInitResponse() {
        return initResponse;
    }

    /**
     * Requires initResponse to be non-null, since it is dereferenced directly.
     */
    public ArrayList getPayChannelList() {
        return initResponse.getPayChannelList();
    }

    /**
     * The activity and callback are stored before parseParams runs, because parsing uses the
     * activity for the window, preferences, toasts and result delivery.
     */
    public void init(Activity activity, InitResponse initResponse, Map paramsMap, Handler handler, IPayResultCallback callback) {
        if(initResponse != null) {
            this.initResponse = initResponse;
        }
        this.activity = activity;
        this.payCallback = callback;
        parseParams(paramsMap);
    }

    public void onInitResponse(InitResponse result) {
        if(result != null) {
            this.initResponse = result;
        }
        // cashierView exists only after showCashier, so this must not run before the cashier is
        // shown.
        cashierView.updateAll();
    }

    public void refreshCashier() {
        if(initResponse != null) {
            // Copies the balance from the shared holder so the redrawn view shows the latest
            // account refresh.
            cashierView.balance = LenovoStTokenHolder.getInstance().balance;
            cashierView.updateAll();
        }
    }

    public void startPay(ICallBack callback) {
        cashierView.refresh(callback);
    }

    public void onPaySuccess() {
        LogUtil.e("sdkpay", "+++++++ paySucc");
        AnalyticsDataHelper.trackEvent(
                "lenovosdk", "sdk_paysucess");
        // The toast shows finalPrice converted by toYingyongdou, so pay() must have set finalPrice
        // before success is reported.
        String desc = String.format(activity.getResources().getString(
                ResourceProxy
                        .getString(activity,
                                "com_lenovo_pay_vcoin_pay_finish_tip")),
                toYingyongdou(finalPrice));
        ToastUtils.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        // Status 1001 marks success; 1002 is used for failure and 1003 for a confirmed exit.
        setPayResult(1001);
    }

    public void onPayFailed() {
        setPayResult(1002);
    }

    private void parseParams(Map paramsMap) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        preferences = new PreferencesHelper(activity);

        LogUtil.e("PayActivity", "onCreate() ");

        // A null map ends the payment at once with status 1002; setPayResult then concatenates
        // unset fields, giving resultInfo "null&null&null".
        if (paramsMap == null) {
            onPayFailed();
            LogUtil.e("PayActivity", "onCreate() intent is null");
        } else {

            cpPrivateKey = (String) paramsMap.get("cpprivatekey");
            PayService.getInstance().setPrivateKey(cpPrivateKey);

            appId = (String) paramsMap.get("appid");
            chargePoint =(String) paramsMap.get("waresid");
            wareName = (String) paramsMap.get("wasename");
            // quantity and price must be numeric strings; Integer.parseInt throws
            // NumberFormatException if either key is missing or not a number, and nothing here
            // catches it.
            quantity = Integer.parseInt((String)paramsMap.get("quantity"));
            exOrderNo = (String)paramsMap.get("exorderno");
            channel = ToolUtils.getChannelString(activity);
            LogUtil.e("channel", channel);
            price = Integer.parseInt((String)paramsMap.get("price"));
            signValue = (String)paramsMap.get("signvalue");
            cpPrivateInfo =(String)paramsMap.get("cpprivateinfo");
            notifyUrl = (String)paramsMap.get("notifyurl");
            rsaVersion = (String)paramsMap.get("rsaVer");

            // A missing value or the literal text "null" in any letter case becomes an empty
            // string, so the request never carries the word null.
            if (TextUtils.isEmpty(notifyUrl)
                    || notifyUrl.equalsIgnoreCase("null")) {
                notifyUrl = "";
            }
            if (TextUtils.isEmpty(cpPrivateInfo)
                    || cpPrivateInfo.equalsIgnoreCase("null")) {
                cpPrivateInfo = "";
            }

            LogUtil.i("PayActivity", "onCreate() waresId:" + appId);
            LogUtil.i("PayActivity", "onCreate() chargepoint:"
                    + chargePoint);
            LogUtil.i("PayActivity", "onCreate() quantity:" + quantity);
            LogUtil.i("PayActivity", "onCreate() exorderno:" + exOrderNo);
            LogUtil.i("PayActivity", "onCreate() price:" + price);
            LogUtil.i("PayActivity", "onCreate() cpPrivateInfo:"
                    + cpPrivateInfo);
            LogUtil.i("PayActivity", "onCreate() notifyUrl:" + notifyUrl);

            // 检查是否联网，如果没有联网，弹出提示框
            if (!ToolUtils.isNetworkAvailable(activity)) {
                // Without a network, a toast is shown and the payment fails with 1002 before any
                // window setup.
                ToastUtils.makeText(
                        activity,
                        ResourceProxy
                                .getString(activity,
                                        "com_lenovo_pay_error_network_failed_text"),
                        Toast.LENGTH_SHORT).show();
                onPayFailed();

                return;
            }

            // The payment also fails with 1002 unless the account SDK reports ONLINE; no login
            // prompt is shown here.
            if (LenovoIDApi.getStatus(activity) != LOGIN_STATUS.ONLINE) {
                onPayFailed();
                return;
            }

            // Window setup comes before both cashier paths below because showCashier needs
            // rootLayout.
            setupWindow();

            // With no cached InitResponse, a loading dialog covers the login round trip; callback
            // flag 0 dismisses it, copies the fresh response and shows the cashier, and any other
            // flag fails the payment with 1002.
            if (LenovoAccountManager.getInitResponse() == null) {
                LoadingDialogHelper.show(activity, ResourceProxy.getString(activity, "com_lenovo_pay_loading_cashier_text"));
                accountManager = new LenovoAccountManager(activity);
                accountManager.loginWithCallback(activity,
                        appId, new IAccountCallback() {
                            @Override
                            public void onCallBackForApp(int flag, String version, String info) {
                                if(flag == 0) {
                                    LoadingDialogHelper.dismiss();
                                    initResponse = LenovoAccountManager.getInitResponse();
                                    showCashier();
                                } else {
                                    onPayFailed();
                                }
                            }
                        });
            } else {
                showCashier();
            }

        }
    }

    private void reportCashierView() {
        try {
            // Creates the order for exOrderNo and appId once the cashier is visible; exceptions
            // are caught and ignored, so the cashier stays open either way.
            CreateOrderHelper createOrderHelper = new CreateOrderHelper(this);
            createOrderHelper.createOrder(exOrderNo, appId);
        } catch (Exception e) {
        }
    }


    private void setupWindow() {
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Touches outside the window do not finish the activity, so leaving goes through the back
        // key and the exit dialog.
        activity.setFinishOnTouchOutside(false);

        rootLayout = new RelativeLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        activity.setContentView(rootLayout);
    }

    // -------------------------------------------------------------------------
    // 公共方法
    public String toYingyongdou(int sourcePrice) {

        // Rate and decimal places come from preferences with defaults 10 and 1, and the decimal
        // count is spliced into the format, giving "%1.1f" by default; e.g. 1500 / 10 formats as
        // 150.0 before getStringIgnoreZero. A non-numeric rate throws NumberFormatException.
        double exchange = Double.parseDouble(preferences.getString("" +
                "yingyongdou_rate", "10"));
        String decimal = preferences.getString("yingyongdou_decimal", "1");

        return StringUtil.getStringIgnoreZero(String.format("%1." + decimal + "f", (double) sourcePrice / exchange));
    }

    public String getYingyongdouUnit() {
        // The stored preference wins; the resource string is only the default.
        return preferences.getString("yingyongdou_unit", activity.getResources().getString(
                ResourceProxy
                        .getString(activity,
                                "com_lenovo_pay_price_unit_text")));
    }

    final void showCashier() {
        SdkInitHelper.trackEvent("show_cashier_view", null);
        // A new CashierView replaces any earlier one each time this runs.
        cashierView = new CashierView(this, rootLayout);
        cashierView.show();

        reportCashierView();
    }

    /**
     * payInCash is the inverse of pay()'s isRecharge flag; the fee sent is finalPrice, so pay()
     * must have computed it first.
     */
    private void submitPayRequest(boolean payInCash) {

        PayRequest request = new PayRequest();

        request.setAppID(appId);
        request.setAuthName(LenovoStTokenHolder.getInstance().token);
        request.setTerminalID(ToolUtils.getTerminalId(activity));
        request.setClientType("2");
        // The flag is only set when the cash balance is on; otherwise the request leaves it unset.
        if (isUseCashBalance()) {
            request.setUseCashBalance("true");

        }
        // IMSI and IMEI are added only when non-empty.
        if (!TextUtils.isEmpty(ToolUtils.getImsi(activity))) {
            request.setIMSI(ToolUtils.getImsi(activity));
        }
        if (!TextUtils.isEmpty(ToolUtils.getImei(activity))) {
            request.setIMEI(ToolUtils.getImei(activity));
        }
        request.setMacID(ToolUtils.getMacAddress(activity));

        request.setFee(String.valueOf(finalPrice));
        request.setFeeID(chargePoint);
        request.setQuantity(quantity);
        request.setWareName(getWareName());

        // A non-empty channel is appended to the order id with "@@", e.g. exOrderNo O7 and channel
        // abc give "O7@@abc".
        if (!TextUtils.isEmpty(getChannel())) {
            request.setCpOrderID(exOrderNo + "@@"
                    + getChannel());
        } else {
            request.setCpOrderID(exOrderNo);
        }

        request.setCpPrivate(cpPrivateInfo);
        request.setNotifyUrl(notifyUrl);
        request.setVersion("1.0");
        request.setSdkVersion("1.0");

        SdkInitHelper.trackPayEvent("cashier_vpay", null, null, finalPrice, null, null);
        PaySender chargeExecuter = new PaySender();
        chargeExecuter.sendChargeRequest(this, activity,
                request, payInCash, new ICallBack() {
                    public void handlePayResponse(PayResponse response) {
                        // 支付成功
                        if (response.getErrorCode() == 0) {
                            SdkInitHelper.trackPayEvent("cashier_vpay", "1", null, finalPrice, "", "");
                            onPaySuccess();
                        } else {
                            SdkInitHelper.trackPayEvent("cashier_vpay", "0", null, finalPrice, "", "");
                        }
                    }

                    @Override
                    public void onCallBack(Object result) {
                        handlePayResponse((PayResponse) result);
                    }
                });
    }

    private void setPayResult(int status) {
        // Ids are joined with "&", e.g. appId A, chargePoint P, exOrderNo O and status 1001 give
        // resultInfo "A&P&O" and signvalue "O&1001".
        String orderId = appId + "&"
                + chargePoint + "&"
                + exOrderNo;
        String signValue = exOrderNo
                + "&" + status;
        LogUtil.i("test",
                "==finished==setResult==" + orderId
                        + signValue);

        // The host must be a PayManagerActivity, because the result is delivered through a cast to
        // it with request code 0.
        Intent data = new Intent();
        data.putExtra("resultInfo", orderId);
        data.putExtra("signvalue", signValue);

        ((PayManagerActivity) activity).onResult(
                0, status, data);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key opens the exit dialog; repeats return false and
        // are left to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
            return true;
        } else {
            return false;
        }
    }

    public void showExitDialog() {
        SdkInitHelper.trackEvent("cashier_click_back", null);
        new MyConfirmDialog(activity).setMessage(activity.getResources()
                .getString(ResourceProxy
                        .getString(activity,
                                "com_lenovo_pay_exit_pay_tip_text"))).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setOnSureEvent(new MyClickListener() {
                    @Override
                    public void onDlgClick(View view) {
                        SdkInitHelper.trackEvent("cashier_click_confirm_exit", null);
                        // Confirming exit reports status 1003; cancelling only tracks the event
                        // and keeps the cashier open.
                        setPayResult(1003);
                    }
                }).setOnCancelEvent(new MyClickListener() {
            @Override
            public void onDlgClick(View view) {
                SdkInitHelper.trackEvent("cashier_click_cancel_exit", null);
            }
        }).show();
    }

    public int getFinalPrice(Channel paytypeSchema) {
        LogUtil.d("paysdk", "=====getFinalPricePay===paytypeSchema==" + paytypeSchema);

        int minPrice = 0;

        if (paytypeSchema != null) {

            // Rates above 100 are priced in two parts, the excess and a full 100, then summed.
            // Example with fixed price 500, quantity 2, rate 150: 500*2*50/100 = 500 plus
            // 500*2*100/100 = 1000, total 1500. A rate of 80 gives 800.
            if (paytypeSchema.getPriceRate() > 100) {
                int lowPrice = calculatePrice(paytypeSchema.getPriceRate() - 100);
                int highPrice = calculatePrice(100);
                minPrice = lowPrice + highPrice;
            } else {
                minPrice = calculatePrice(paytypeSchema.getPriceRate());
            }
        }

        return minPrice;
    }

    private int calculatePrice(int priceRate) {

        LogUtil.d("paysdk", "=====getPrice====mFeeinfoSchema.getPrice()==" + feeInfoSchema.getPrice() + "===Quantity=====" + quantity);

        int price = 0;
        // Type 1 uses the price the caller passed in, any other type the fee info price; division
        // comes after the multiplications and truncates, e.g. 3*1*33/100 = 0.
        if (1 == feeInfoSchema.getPriceType())// 只能是两种类型 1、是一口价 2、按照计费点网关返回的价格
            price = this.price * quantity * priceRate / 100;
        else
            price = feeInfoSchema.getPrice() * quantity
                    * priceRate / 100;

        LogUtil.d("paysdk", "=====getPrice====payFinalPricePay==" + price);
        return price;
    }

    public String getWareName() {
        String wareNameVal = wareName;
        // The caller's ware name wins; the fee info name is used only when that is empty and
        // feeInfoSchema is set.
        if (TextUtils.isEmpty(wareName) && null != feeInfoSchema) {
            wareNameVal = feeInfoSchema.getWareName();
        }

        return wareNameVal;
    }

    public void release() {
    }

    /**
     * With the cash balance on: if the price exceeds the normal plus cash balance, the user is
     * offered a recharge. If cash alone covers it, the user confirms first. Otherwise it submits
     * directly. With the cash balance off, only the normal balance counts, and it must be
     * positive. An account over its limit is first sent to the real-name screen (request 4).
     */
    public void pay(final boolean isRecharge) {

        // Over-limit accounts stop here; no price is computed until PayOverLimitActivity returns
        // and onActivityResult calls startPay.
        if ("1".equals(LenovoStTokenHolder.getInstance().overlimit)) {
            activity.startActivityForResult(new Intent(activity, PayOverLimitActivity.class), 4);
            return;
        }

        finalPrice = getFinalPrice(payTypeSchema);
        LogUtil.d("PayActivity", "mFinalPrice = " + finalPrice);
        LogUtil.d("PayActivity", "isUseCashBalance = " + useCashBalance);
        LogUtil.d("PayActivity", "UserInfo.getInstance().balance = " + LenovoStTokenHolder.getInstance().balance);
        LogUtil.d("PayActivity", "UserInfo.getInstance().cashBalance = " + LenovoStTokenHolder.getInstance().cashBalance);

        if (useCashBalance) {

            // Example with balance 100 and cash balance 50: a price of 200 exceeds 150 and offers
            // a recharge, 40 fits in the cash balance and asks for confirmation, and 120 submits
            // directly.
            if (finalPrice > LenovoStTokenHolder.getInstance().balance
                    + LenovoStTokenHolder.getInstance().cashBalance) {// 余额不足

                String desc = activity
                        .getResources()
                        .getString(
                                ResourceProxy
                                        .getString(activity,
                                                "com_lenovo_pay_no_sufficient_funds"));

                new MyConfirmDialog(activity).setCanceledOnTouchOutside(false).setCancelable(false)
                        .setMessage(desc)
                        .setOnSureEvent(activity.getResources().getString(
                                ResourceProxy
                                        .getString(activity,
                                                "com_lenovo_pay_gp_text")),
                                new MyClickListener() {
                                    @Override
                                    public void onDlgClick(View view) {
                                        queryCharge();
                                    }
                                }
                        ).show();
            } else if (finalPrice <= LenovoStTokenHolder.getInstance().cashBalance) {// 一次性返点余额支付
                new MyConfirmDialog(activity)
                        .setMessage(activity.getResources()
                                .getString(
                                        ResourceProxy
                                                .getString(
                                                        activity,
                                                        "com_lenovo_pay_usecashbalance_pay_tip_text")))
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .setOnSureEvent(new MyClickListener() {
                            @Override
                            public void onDlgClick(View view) {
                                // isRecharge true sends payInCash false, and the reverse.
                                if (isRecharge)
                                    submitPayRequest(false);
                                else
                                    submitPayRequest(true);
                            }
                        }).setOnCancelEvent(new MyClickListener() {
                    @Override
                    public void onDlgClick(View view) {
                    }
                }).show();
            } else {

                // 余额支付 或者默认现金支付
                if (isRecharge)
                    submitPayRequest(false);
                else
                    submitPayRequest(true);
            }
        } else {
            // The balance must be strictly positive, so a zero balance goes to the recharge dialog
            // even when the price is 0.
            if (LenovoStTokenHolder.getInstance().balance > 0
                    && finalPrice <= LenovoStTokenHolder.getInstance().balance) {// 余额充足
                if (isRecharge)
                    submitPayRequest(false);
                else
                    submitPayRequest(true);
            } else { // 余额不足

                String desc = activity
                        .getResources()
                        .getString(
                                ResourceProxy
                                        .getString(activity,
                                                "com_lenovo_pay_no_sufficient_funds"));

                new MyConfirmDialog(activity).setCanceledOnTouchOutside(false).setCancelable(false)
                        .setMessage(desc)
                        .setOnSureEvent(activity.getResources().getString(
                                ResourceProxy
                                        .getString(activity,
                                                "com_lenovo_pay_gp_text")),
                                new MyClickListener() {
                                    @Override
                                    public void onDlgClick(View view) {
                                        queryCharge();
                                    }
                                }
                        ).show();
            }
        }

    }

    public void queryCharge() {
        // onActivityResult routes request code 3 results back to this same handler.
        chargeHandler.startCharge();
    }

    /**
     * Only requestCode 3 with RESULT_OK (-1) and non-null data is passed on to the charge handler.
     * Whatever the real-name screen (4) returns, the balance is checked again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && 3 == requestCode) {
            if (data != null) {
                String result = data
                        .getStringExtra("charge_result");
                chargeHandler.onChargeResult(result);
            }
        } else if (4 == requestCode) {
            // startPay(null) refreshes the cashier without a callback so the user can try again.
            startPay(null);
        }
    }


}
