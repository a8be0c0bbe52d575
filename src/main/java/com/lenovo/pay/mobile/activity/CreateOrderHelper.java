package com.lenovo.pay.mobile.activity;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.pay.service.PayService;

/**
 * Sends a create-order request through RetryHandler, retrying after failure up to maxRetries extra
 * times.
 */
public class CreateOrderHelper
{

	private Activity activity;
	private PayController cashier;
	Handler handler;
	com.lenovo.pay.service.message.request.CreateOrderRequest request;
	private int maxRetries;
	IServiceListener listener;
	int retryCount;
	int retryDelay;

	public CreateOrderHelper(PayController cashier1)
	{
		handler = new RetryHandler(this);
		cashier = cashier1;
		activity = cashier.activity;
		// With these values a failing order is sent at most three times, 3000 ms apart.
		retryDelay = 3000;
		maxRetries = 2;
		retryCount = maxRetries;
	}

	void sendRequest(com.lenovo.pay.service.message.request.CreateOrderRequest g1, IServiceListener iservicelistener)
	{
		PayService.getInstance().createOrder(activity, g1, iservicelistener);
	}

	public void createOrder(String s, String s1)
	{
		request = new com.lenovo.pay.service.message.request.CreateOrderRequest();
		request.setCpOrderId(s);
		request.setTransId(s1);
		listener = new CreateOrderListener(this);
		// Message 1 makes RetryHandler send the stored request on the handler's thread.
		handler.sendEmptyMessage(1);
	}
}
