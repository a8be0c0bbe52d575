package com.lenovo.lsf.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.lenovo.lsf.pay.utils.ResourceProxy;

/**
 * The SDK's dialog window: the LenovoSDKDialog style, no title bar.
 */
public class YDialog extends Dialog {

	public YDialog(Activity activity) {
		super(activity, ResourceProxy.style(activity, "com_lenovo_lsf_pay_LenovoSDKDialog"));
		// This must come before any content is set on the dialog, as the window feature cannot be
		// requested afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
