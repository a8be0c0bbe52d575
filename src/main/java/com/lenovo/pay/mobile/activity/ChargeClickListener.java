/*
 * Charge button handler. It ignores clicks within a second of the last accepted click on either
 * button. Otherwise it records the app id in LenovoStTokenHolder, logs the event and asks the
 * controller to start a charge.
 */
package com.lenovo.pay.mobile.activity;

import android.view.View;

import com.lenovo.pay.analytics.SdkInitHelper;

class ChargeClickListener
	implements android.view.View.OnClickListener
{

	final CashierView cashierView;

	ChargeClickListener(CashierView mainview)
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
			SdkInitHelper.trackEvent("cashier_click_charge_vpay", null);
			cashierView.cashier.queryCharge();
			return;
		}
	}
}
