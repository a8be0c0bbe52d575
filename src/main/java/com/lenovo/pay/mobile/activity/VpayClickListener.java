/*
 * Pay button handler. It ignores clicks within a second of the last accepted click on either
 * button. Otherwise it records the app id, logs the event and calls the controller's pay(true).
 */
package com.lenovo.pay.mobile.activity;

import android.view.View;

import com.lenovo.pay.analytics.SdkInitHelper;

class VpayClickListener
	implements android.view.View.OnClickListener
{

	final CashierView cashierView;

	VpayClickListener(CashierView mainview)
	{
		super();
		cashierView = mainview;
	}

	public void onClick(View view)
	{
		if (CashierView.isDoubleClick())
		{
			return;
		} else
		{
			com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setAppId(cashierView.cashier.getAppId());
			SdkInitHelper.trackEvent("cashier_click_vpay", null);
			cashierView.cashier.pay(true);
			return;
		}
	}
}
