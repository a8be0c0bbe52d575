/*
 * Runs an Alipay payment in two stages. handler() records a click event and asks the server,
 * through Charge, for an order. When that succeeds, it runs the blocking Alipay PayTask on a
 * separate thread. The worker posts the raw result and transaction id to mHandler, which reads the
 * status and then confirms with the server, reports a cancel, or reports a failure. Each of these
 * branches ends in the subclass's onAfterHandler. Both stages share the activity, request and
 * current Activity given to the constructor.
 */
package com.lenovo.lsf.pay.plugin.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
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
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pop.utility.ToastUtils;

public abstract class AliPayHandler implements IHandler {

	/**
	 * Tags the worker's message; handleMessage ignores every other code.
	 */
	private static final int SDK_PAY_FLAG=1;
	
	ChargePayActivity activity;
	ChargeRequest chargeRequest;
	Activity curAct;
	Context mContext;
	
	public AliPayHandler(ChargePayActivity activity,Activity context,ChargeRequest chargeRequest){
		this.activity=activity;
		this.chargeRequest=chargeRequest;
		this.mContext=context;
		curAct=context;
	}
	
	public void handler() {
	
		AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", null, "alipay",null,null,chargeRequest.getAppID()); 
				
		Charge charge=new Charge();
		// Only error code 0 goes on to payment; for any other code this callback does nothing
		// further and onAfterHandler is not reached from here.
		charge.charge(activity,curAct,chargeRequest, new IChargeCallback<ChargeResponse>() {
			
			@Override
			public void Callback(ChargeResponse response) {
				if(0==response.getErrorCode()){
				    final String transId=response.getPayTransID();
			        final String info=response.getPayInfo();
					try {
						
						 Runnable payRunnable = new Runnable() {   
						      
					            @Override
								public void run() {
					            	try {
					            		
										// An exception inside the worker thread posts a message
										// without a result, which onAfterHandler reports as -1.
										PayTask alipay = new PayTask(curAct);
										
										LogUtil.i("test", "====orderInfo===="+info);
										// pay blocks until the Alipay flow returns, which is why
										// this runs on payThread and its result is handed back
										// through mHandler rather than used directly.
										String result=alipay.pay(info, true);
										Bundle bundle= new Bundle();
										bundle.putString("transid", transId);
										bundle.putString("result", result);
										Message msg = new Message();
										msg.what = SDK_PAY_FLAG;
										msg.setData(bundle);
										mHandler.sendMessage(msg);
										
									} catch (Exception e) {
										Message msg = mHandler.obtainMessage(SDK_PAY_FLAG);
										msg.getData().putString("transid", transId);
										mHandler.sendMessage(msg);
									}
					            }  
						   }; 
						  
						   // 必须异步调用        
						   Thread payThread = new Thread(payRunnable);          
						   payThread.start(); 
						   
					} catch (Exception e) {
						// This catch only covers building and starting the thread; exceptions from
						// pay itself are caught inside run.
						ToastUtils.makeText(curAct, curAct.getResources().getString(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_error_remote_call_failed_text")), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	
	/**
	 * A Handler built with no Looper binds to the looper of the thread that constructs this
	 * object, so handleMessage runs there, for example on the UI thread when the handler is
	 * created on it.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
		    
			switch (msg.what) {
		    
			case SDK_PAY_FLAG: 
			{  
                Bundle data = msg.getData();
			    final String transId =data.getString("transid");

                final String result=data.getString("result");
				// Result parses the raw string; only its resultStatus field is read below.
				Result mResultObj = new Result(result); 
				 
				 final String resultStatus=mResultObj.resultStatus;
				 LogUtil.i("test", "====result===="+result);
				 LogUtil.i("test", "====resultStatus===="+resultStatus);
			    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			    if(TextUtils.equals(resultStatus, "9000")||TextUtils.equals(resultStatus, "8000")){  
			    	// For these two statuses the server query, not the client status, decides the
			    	// code given to onAfterHandler; a return code of 1 is logged as success and
			    	// any other code as failure.
			    	QueryChargingResult queryResult = new QueryChargingResult(activity,curAct);
			    	queryResult.queryChargeResult(transId,result,new IChargeCallback<Integer>() {
					
						@Override
						public void Callback(Integer returnCode) {
							if (returnCode == 1) {
							AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "1", "alipay",transId,resultStatus,chargeRequest.getAppID()); 
							} else {
							AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0", "alipay",transId,resultStatus,chargeRequest.getAppID());
							}
							onAfterHandler(returnCode);
						}
					});
			    }   
			    else if(TextUtils.equals(resultStatus, "6001")){
			    	AnalyticsDataHelper.dataStatistics_back("recharge_alipay_back",chargeRequest.getAppID());
			    	// This status is logged as a back event rather than a failure and is reported
			    	// as CHARGE_CANCELED.
			    	onAfterHandler(PayConstants.CHARGE_CANCELED);
			    }
			    else{
			    	
			    	AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge","0", "alipay",transId,resultStatus,chargeRequest.getAppID()); 
			    	AnalyticsDataHelper.trackEventChannelFail("lenovoid_charge", "alipay_charge_error", transId, resultStatus, "");
			    	
			    	// Any other status, including a missing one, is logged to both failure
			    	// trackers and reported as -1.
			    	onAfterHandler(-1);
			    }
			    break;  
			   }  
			 default:  
			    break;  
			 }
		}
	};
	
}
