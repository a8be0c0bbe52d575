/*
 * Receives create-order replies for CreateOrderHelper: logs success, and on a failed reply logs
 * the error code and schedules another send through the helper's handler while retries remain.
 */
package com.lenovo.pay.mobile.activity;

import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.response.BaseResponse;

class CreateOrderListener
	implements IServiceListener
{

	final CreateOrderHelper owner;

	CreateOrderListener(CreateOrderHelper createorderhelper)
	{
		super();
		owner = createorderhelper;
	}

	public void finishProgressDialog()
	{
	}

	public void onPostExeute(BaseResponse baseresponse)
	{
		// Error code 0 is the only success.
		if (baseresponse != null && baseresponse.getErrorCode() == 0)
		{
			SdkInitHelper.trackStatus("mobile_create_order", "ok", null);
			SdkInitHelper.trackEvent("send_cp_order_id_s", null);
			return;
		}
		// A null reply is neither logged nor retried.
		if (baseresponse != null)
		{
			SdkInitHelper.trackStatus("mobile_create_order", "fail", (new StringBuilder()).append(baseresponse.getErrorCode()).append("").toString());
			SdkInitHelper.trackEvent("send_cp_order_id_f", null);
			// Example: with retryCount 2, the first failure leaves 1 and the second leaves 0. A
			// third failure stops with nothing but the logs.
			if (owner.retryCount > 0)
			{
				owner.retryCount--;
				owner.handler.sendEmptyMessageDelayed(1, owner.retryDelay);
				return;
			}
		}
	}

	public void onPreExecute()
	{
	}
}
