/*
 * Sends pay requests and encryption key requests through the PayService singleton. Each request
 * tracks a request event and attaches a response handler that shows a progress dialog with the
 * chosen text. Pay replies go to PayResponseHandler and key replies to EncryptKeyHandler, and each
 * forwards to the given ICallBack.
 */
package com.lenovo.pay.service.charge;

import android.app.Activity;

import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.PayService;
import com.lenovo.lsf.pay.net.request.EncryptRequest;
import com.lenovo.lsf.pay.net.request.PayRequest;

public class PaySender {
	public void sendChargeRequest(PayController payController,Activity activity,PayRequest chargeRequest,
			boolean isChargeing, ICallBack callBack) {
		final Activity context = activity;
		int resId;

		// A pay made right after charging shows the paying-after-charging text instead of the
		// plain paying text.
		if (isChargeing) {
			resId = ResourceProxy.getString(context,
					"com_lenovo_pay_paying_aftercharging_text");
		} else {
			resId = ResourceProxy.getString(context, "com_lenovo_pay_paying_text");
		}
		SdkInitHelper.trackAction("mobile_pay", "req", null);
		PayService.getInstance().pay(context, chargeRequest,
				new PayResponseHandler(this,context, resId, callBack,activity,payController));
	}
	public void sendEncryptKeyRequest(PayController payController,Activity activity,
			EncryptRequest encryptRequest, ICallBack callBack) {
		final Activity context = activity;
		int resId;

		resId = ResourceProxy.getString(context, "com_lenovo_pay_paying_text");
		
		SdkInitHelper.trackAction("mobile_pay", "req", null);
		PayService.getInstance().getEncryptKey(context, encryptRequest,
				new EncryptKeyHandler(this,context, resId, callBack,payController,activity));
	}
}
