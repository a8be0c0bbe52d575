/*
 * Close-icon handler: asks the controller to show its exit dialog, and does nothing when the view
 * has no controller.
 */
package com.lenovo.pay.mobile.activity;

import android.view.View;

class CloseClickListener
	implements android.view.View.OnClickListener
{

	final CashierView cashierView;

	CloseClickListener(CashierView mainview)
	{
		super();
		cashierView = mainview;
	}

	public void onClick(View view)
	{
		if (cashierView.cashier != null)
		{
			cashierView.cashier.showExitDialog();
		}
	}
}
