/*
 * Runs on the UI thread once StDataLoader has stored the st token. It builds a user-info request
 * from that token, the app id and the current order price, and also records the app id and price
 * in LenovoStTokenHolder. It sends the request through PayService.checkBalance with a
 * BalanceListener that points back here.
 */
package com.lenovo.pay.mobile.activity;

import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.service.PayService;

class BalanceRequester
	implements Runnable
{

	final StDataLoader stDataLoader;

	BalanceRequester(StDataLoader stdataloader)
	{
		super();
		stDataLoader = stdataloader;
	}

	public void run()
	{
		SdkInitHelper.trackStatus("mobile_check_balance", "req", null);
		com.lenovo.lsf.pay.net.request.UserInfoRequest request = new com.lenovo.lsf.pay.net.request.UserInfoRequest();
		// Reads the stData that StDataLoader set just before posting this runnable.
		request.setAuthName(com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().stData);
		request.setAppID(stDataLoader.cashierView.cashier.getAppId());
		com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setAppId(stDataLoader.cashierView.cashier.getAppId());
		request.setVersion("1.0");
		request.setType(1);
		// The price depends on the payment channel currently selected in payTypeSchema, and the
		// same value is both stored and sent.
		int price = stDataLoader.cashierView.cashier.getFinalPrice(stDataLoader.cashierView.cashier.payTypeSchema);
		com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setOrderPrice(price);
		request.setPrice(price);
		PayService.getInstance().checkBalance(stDataLoader.cashierView.cashier.activity, request, new BalanceListener(this));
	}
}
