/*
 * Worker-thread step of a cashier refresh. It fetches the st token through LenovoIDApi.getStData
 * by reflection, stores it in LenovoStTokenHolder, then posts BalanceRequester to the UI thread.
 * It also carries the CashierView and optional callback to the rest of the chain.
 */
package com.lenovo.pay.mobile.activity;

import android.content.Context;

import com.lenovo.lsf.pay.utils.ReflectUtils;

class StDataLoader
	implements Runnable
{

	final CashierView cashierView;
	final ICallBack callBack;

	StDataLoader(CashierView mainView, ICallBack icallback)
	{
		super();
		cashierView = mainView;
		callBack = icallback;
	}

	public void run()
	{
		// Reflection calls getStData(Context, String) with the activity and a fixed host string.
		String stData = (String)ReflectUtils.invokeClass("com.lenovo.lsf.lenovoid.LenovoIDApi", "getStData", new Class[] {
			Context.class, java.lang.String.class
		}, new Object[] {
			cashierView.cashier.activity, "cashier.lenovomm.com"
		});
		com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setStData(stData);
		// The token is stored before posting, so BalanceRequester on the UI thread reads it.
		cashierView.cashier.activity.runOnUiThread(new BalanceRequester(this));
	}
}
