/*
 * Shows the outcome of real-name registration. On success the third dash-separated field picks an
 * adult or minor message, and only the adult case marks the check done so later checks are
 * skipped. A failure shows an error toast only for "FAIL_ERROR".
 */
package com.lenovo.pay.service;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.api.PAuthResult;
import com.lenovo.pay.mobile.config.SdkSettings;
import com.lenovo.pop.utility.ToastUtils;

final class RegisterRealAuthResult implements PAuthResult {
	final Context context;

	RegisterRealAuthResult(final Context context) {
		this.context = context;
	}

	@Override
	public void onFinished(boolean isSuccess, String result) {
		if (isSuccess) {
			LogUtil.i("realauth", "3");
			// The result needs at least two dashes, since parts[2] is read; e.g. "0-x-1" takes the
			// adult branch.
			String[] parts = result.split("-");
			LogUtil.i("realauth", "doRegistRealAuth a:["
					+ parts[0] + "," + parts[1] + "," + parts[2] + "]");
			if ("0".equals(parts[0]) || "12".equals(parts[0])) {
				// no action for these result codes
			}
			if ("1".equals(parts[2])) {
				ToastUtils.makeText(context, "实名认证成功，已成年,请继续游戏",
						Toast.LENGTH_SHORT).show();
				SdkSettings.getInstance()
						.setRealAuthChecked(true);
			} else if ("0".equals(parts[2])) {
				ToastUtils.makeText(context, "实名认证成功，未成年,请注意防沉迷",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			LogUtil.i("realauth", "4");
			if ("FAIL_ERROR".equals(result)) {
				ToastUtils.makeText(context, "实名认证失败:系统异常，请重试！",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
