/*
 * Confirm click delegates to the over-limit screen's submit(); the listener keeps no state beyond
 * that screen.
 */
package com.lenovo.pay.mobile.activity;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final PayOverLimitActivity activity;

    ConfirmClickListener(PayOverLimitActivity a) {
        this.activity = a;
    }

	@Override
	public void onClick(View view) {
		activity.submit();
	}


}
