/*
 * Runs a charge through the Payeco (易联) payment plugin and reports the outcome to an IHandler. The
 * constructor registers a receiver for the plugin's end-of-payment broadcast. handler() then sends
 * the charge request and, when the error code is zero, starts PayecoPluginLoadingActivity with the
 * returned payinfo JSON and the broadcast action to reply on. The inner receiver maps the plugin's
 * respCode to a result code, querying the server first on "0000", and passes it to onAfterHandler.
 * The receiver field is the shared state: each site that unregisters it also sets it to null, and
 * onReceive relies on that null to skip a second unregister.
 */
package com.lenovo.lsf.pay.plugin.yilian;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.net.charge.Charge;
import com.lenovo.lsf.pay.net.charge.IChargeCallback;
import com.lenovo.lsf.pay.net.charge.QueryChargingResult;
import com.lenovo.lsf.pay.net.request.ChargeRequest;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.plugin.IHandler;
import com.lenovo.lsf.pay.ui.ChargeResultActivity;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PayConstants;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public abstract class YilianHandler implements IHandler {
	/**
	 * Action the plugin broadcasts its result on; it is handed to the plugin in the "Broadcast"
	 * extra and is the only action the filter and onReceive accept.
	 */
	private static final String PAYECO_PLUGIN_PAYEND_ACTION = "com.lenovo.pay.plugin.yilian.broadcast";
	Activity curAct;
	/**
	 * Becomes null once unregistered, either by handler() before the plugin starts or by onReceive
	 * after the result arrives.
	 */
	PayecoBroadcastReceiver mPayecoPayEndReceiver = null; 
	ChargePayActivity payActivity;
	ChargeRequest chargeRequest;
	/**
	 * Registers the end-of-payment receiver on curAct at construction, so it is live before the
	 * plugin can broadcast; it stays registered until one matching broadcast arrives, or until the
	 * charge ends without starting the plugin.
	 */
	public YilianHandler(ChargePayActivity payActivity,Activity curAct,ChargeRequest chargeRequest){
		this.curAct = curAct;
		this.mPayecoPayEndReceiver = new PayecoBroadcastReceiver();
		mPayecoPayEndReceiver.setHandler(YilianHandler.this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(PAYECO_PLUGIN_PAYEND_ACTION);
        mFilter.addCategory(Intent.CATEGORY_DEFAULT);
        // From API 33 the flag overload is used, marking the receiver not exported so only
        // broadcasts from within the app reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            curAct.registerReceiver(mPayecoPayEndReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            curAct.registerReceiver(mPayecoPayEndReceiver, mFilter);
        }
        this.payActivity = payActivity;
        this.chargeRequest = chargeRequest;
        this.curAct = curAct;
	}

	@Override
	public void handler() {
		//记录网游充值点击充值事件
        AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", null, "cup", null,null,chargeRequest.getAppID());
        
		Charge charge = new Charge();
		// The response is acted on only when getErrorCode() is 0; for any other code this callback
		// does nothing.
		charge.charge(payActivity,curAct,chargeRequest, new IChargeCallback<ChargeResponse>(){
			@Override
			public void Callback(ChargeResponse chargeResponse) {
				if(chargeResponse.getErrorCode() == 0){
					String payinfo = chargeResponse.getPayInfo();
					// With no payinfo there is nothing to build a plugin request from, so the
					// receiver is removed and the failure screen opens; the return keeps the
					// plugin from starting.
					if(TextUtils.isEmpty(payinfo)){
						curAct.unregisterReceiver(mPayecoPayEndReceiver);
						mPayecoPayEndReceiver = null;
						Intent mIntent = new Intent(curAct, ChargeResultActivity.class);
						mIntent.putExtra("charge_result", PayConstants.CHARGE_RESULT_FAILED);
						curAct.startActivity(mIntent);
						return;
					}else if(null != mPayecoPayEndReceiver) {
					    mPayecoPayEndReceiver.setTransId(chargeResponse.getPayTransID());
					}
					try {  
						// 启动易联支付【交易请求】  
						JSONObject json = new JSONObject(payinfo);  
						// RetCode and RetMsg are stripped from the server reply so only the
						// request fields reach the plugin as "upPay.Req".
						json.remove("RetCode");  
						json.remove("RetMsg");  
						String upPayJson = json.toString();  
						Intent intent = new Intent(curAct, PayecoPluginLoadingActivity.class);  
						intent.putExtra("upPay.Req", upPayJson);
						// 易联支付【交易结果广播】  
						intent.putExtra("Broadcast", PAYECO_PLUGIN_PAYEND_ACTION);
						String env = ToolUtils.getYiLianEnv(curAct);
						intent.putExtra("Environment", env);
						curAct.startActivity(intent);  
					} catch (JSONException e) {  
						curAct.unregisterReceiver(mPayecoPayEndReceiver);
						mPayecoPayEndReceiver = null;
						LogUtil.e("test", "解析处理失败！", e);
						e.printStackTrace();  
					} 
				}
			}
		});
	}

	/**
	 * An inner class so it can reach and clear the outer handler's receiver field; handler and
	 * transId are set on it before the plugin is launched.
	 */
	public class PayecoBroadcastReceiver extends BroadcastReceiver {
	    IHandler handler;
	    String transId;

		public void setHandler(IHandler handler) {
	        this.handler = handler;
	    }
	    
	    public void setTransId(String transId) {
	        this.transId = transId;
	    }

		@Override
		public void onReceive(Context context, Intent intent) {
			// On the first matching broadcast the receiver unregisters itself, so later broadcasts
			// do not reach it.
			if (PAYECO_PLUGIN_PAYEND_ACTION.equals(intent.getAction())) {
				if (null != YilianHandler.this.mPayecoPayEndReceiver) {
					YilianHandler.this.curAct.unregisterReceiver(YilianHandler.this.mPayecoPayEndReceiver); 
					YilianHandler.this.mPayecoPayEndReceiver = null;
				}
				// respCode "0000" leads to a server query whose code is logged as 1 or other and
				// forwarded; "W101" gives CHARGE_CANCELED; any other code is logged with respDesc
				// and gives -1.
				Bundle bundle = intent.getExtras();
				if (null != bundle) {
					String respJson = bundle.getString("upPay.Rsp");
					JSONObject jobj = null;
					try {
						jobj = new JSONObject(respJson);
						if(jobj.has("respCode")){
							String respCode = jobj.getString("respCode");
							if ("0000".equals(respCode)) {
								QueryChargingResult result = new QueryChargingResult(YilianHandler.this.payActivity, YilianHandler.this.curAct);
								result.queryChargeResult(transId,respJson,new IChargeCallback<Integer>(){
	                                public void Callback(final Integer returnCode) {
	                                     if (returnCode == 1) {
	                                    		//返回1 查询支付成功
	                                    		AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "1", "cup", transId, null, YilianHandler.this.chargeRequest.getAppID());
	                                    	} else {
	                                    		//返回0 失败
	                                    		AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0", "cup", transId, null, YilianHandler.this.chargeRequest.getAppID());
	                                    	}
	                                        handler.onAfterHandler(returnCode);
	                                }
	                            });
							}else{
								if("W101".equals(respCode)){
									AnalyticsDataHelper.dataStatistics_back("recharge_cup_back", YilianHandler.this.chargeRequest.getAppID());
									//若respCode=W101 用户在点击支付前就点击了返回，按取消支付处理
									handler.onAfterHandler(PayConstants.CHARGE_CANCELED);
								}else{
									String respDesc = "";
									if(jobj.has("respDesc")){
										respDesc = jobj.getString("respDesc");
									}
									AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0", "cup", transId, respCode, YilianHandler.this.chargeRequest.getAppID());
									AnalyticsDataHelper.trackEventChannelFail("lenovoid_charge", "yilian_charge_error", transId, respCode, respDesc);
									handler.onAfterHandler(-1);
								}
							}
							// Skips the trailing -1 once a respCode has been handled.
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					//无 respCode 或解析失败时按失败处理
				}
				// Reached when the intent has no extras, the response has no respCode, or
				// "upPay.Rsp" fails to parse.
				handler.onAfterHandler(-1);
			}
		}
	}
}
