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

	/**
	 * Records the app id and the order price in the shared holder before the query, so later steps
	 * can read them.
	 */
	public void run()
	{
		SdkInitHelper.trackStatus("mobile_check_balance", "req", null);
		com.lenovo.lsf.pay.net.request.UserInfoRequest h1 = new com.lenovo.lsf.pay.net.request.UserInfoRequest();
		h1.setAuthName(com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().stData);
		h1.setAppID(stDataLoader.cashierView.cashier.getAppId());
		com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setAppId(stDataLoader.cashierView.cashier.getAppId());
		h1.setVersion("1.0");
		h1.setType(1);
		int price = stDataLoader.cashierView.cashier.getFinalPrice(stDataLoader.cashierView.cashier.payTypeSchema);
		com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setOrderPrice(price);
		h1.setPrice(price);
		PayService.getInstance().checkBalance(stDataLoader.cashierView.cashier.activity, h1, new BalanceListener(this));
	}
}
