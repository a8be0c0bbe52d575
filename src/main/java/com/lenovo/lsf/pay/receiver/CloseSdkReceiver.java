/*
 * Finishes the activity it was built with on any broadcast it receives; BaseActivity registers one
 * per screen for its close-all action.
 */
package com.lenovo.lsf.pay.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseSdkReceiver extends BroadcastReceiver {

	private Activity mActivity;

	public CloseSdkReceiver(Activity activity) {
		super();
		this.mActivity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (mActivity != null) {
			mActivity.finish();
		}
	}

}
