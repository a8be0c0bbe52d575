/*
 * Handles the reply of a real-name check started by LenovoAccountManager.checkRealAuth. A success
 * whose second dash-separated field is "1" marks the check done in SdkSettings, while "0" or a
 * failed call hands off to real-name registration.
 */
package com.lenovo.pay.service;

import android.app.Activity;
import android.widget.Toast;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.api.PAuthResult;
import com.lenovo.pay.mobile.config.SdkSettings;
import com.lenovo.pop.utility.ToastUtils;

class CheckRealAuthResult implements PAuthResult {

	final LenovoAccountManager service;
	final Activity activity;
	final String appId;

	CheckRealAuthResult(final LenovoAccountManager service,
			final Activity activity, final String appId) {
		this.service = service;
		this.activity = activity;
		this.appId = appId;
	}

	@Override
	public void onFinished(boolean isSuccess, String result) {
		if (isSuccess) {
			// The result must contain at least one "-", since parts[1] is read; e.g. "x-1" gives
			// parts[1]="1". Any other value of parts[1] does nothing.
			String[] parts = result.split("-");
			LogUtil.i("realauth",
					"doCheckRealAuth a:[" + parts[0] + "," + parts[1] + "]");
			if ("1".equals(parts[1])) {
				LogUtil.i("realauth", "1");
				ToastUtils.makeText(activity, "已实名认证，已成年,请继续游戏", Toast.LENGTH_SHORT)
						.show();
				SdkSettings.getInstance()
						.setRealAuthChecked(true);
				return;
			}
			if ("0".equals(parts[1])) {
				LogUtil.i("realauth", "2");
				LenovoAccountManager.registRealAuth(activity, appId);
				return;
			}
		} else {
			LenovoAccountManager.registRealAuth(activity, appId);
		}
	}
}
