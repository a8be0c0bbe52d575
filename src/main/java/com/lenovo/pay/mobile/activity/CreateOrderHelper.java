/*
 * Sends a create-order request with automatic retries. createOrder builds the request and a
 * CreateOrderListener, then posts message 1 to RetryHandler, which sends it. After each failed
 * reply the listener posts the message again after retryDelay milliseconds while retryCount is
 * above zero.
 */
package com.lenovo.pay.mobile.activity;

import android.app.Activity;
import android.os.Handler;

import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.pay.service.PayService;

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

	public CreateOrderHelper(PayController controller)
	{
		// The handler is created with no arguments, so it binds to the looper of the thread that
		// builds this helper.
		handler = new RetryHandler(this);
		cashier = controller;
		activity = cashier.activity;
		retryDelay = 3000;
		maxRetries = 2;
		// Allows at most three sends: one first try and two retries. createOrder never resets the
		// count, so later orders on the same helper get only the retries left over.
		retryCount = maxRetries;
	}

	void sendRequest(com.lenovo.pay.service.message.request.CreateOrderRequest request, IServiceListener listener)
	{
		PayService.getInstance().createOrder(activity, request, listener);
	}

	public void createOrder(String cpOrderId, String transId)
	{
		request = new com.lenovo.pay.service.message.request.CreateOrderRequest();
		request.setCpOrderId(cpOrderId);
		request.setTransId(transId);
		listener = new CreateOrderListener(this);
		// Posting rather than calling sendRequest directly sends the first try and every retry
		// along the same path.
		handler.sendEmptyMessage(1);
	}
}
