/*
 * Plain helper class, not an Activity subclass. backToCashier returns to the cashier screen;
 * refreshUI, paySucc and payFail have empty bodies.
 */
package com.lenovo.lsf.pay.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.ui.VBCenterActivity;

public class ChargePayActivity {

	public void refreshUI(final InitResponse initResponse) {}

	public void backToCashier(Context context) {
		Intent intent = new Intent(context, VBCenterActivity.class);
		// CLEAR_TOP closes the activities stacked above an existing VBCenterActivity rather than
		// adding another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void paySucc(final Activity activity) {}

	public void payFail() {}

}
