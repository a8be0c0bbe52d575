/*
 * Runs create-order sends for CreateOrderHelper on the handler's thread; both the first send and
 * each delayed retry arrive here as message 1.
 */
package com.lenovo.pay.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.lenovo.pay.analytics.SdkInitHelper;

class RetryHandler extends Handler
{

	final CreateOrderHelper owner;

	RetryHandler(CreateOrderHelper createorderhelper)
	{
		super();
		owner = createorderhelper;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		// Reads the helper's request and listener when the message is handled, so a delayed retry
		// sends whatever request is current then.
		case 1:
			SdkInitHelper.trackStatus("mobile_create_order", "req", null);
			owner.sendRequest(owner.request, owner.listener);
			break;

		default:
			break;
		}
	}
}
