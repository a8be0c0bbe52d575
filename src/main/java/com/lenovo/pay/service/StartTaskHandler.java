/*
 * Handles the message carrying st data after an online login. It stores the data in
 * LenovoStTokenHolder, or clears it when the "name" entry is missing, then reruns init and the
 * real-name check.
 */
package com.lenovo.pay.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;

@SuppressLint("HandlerLeak")
class StartTaskHandler extends Handler {
	final LenovoAccountManager service;

	StartTaskHandler(final LenovoAccountManager service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		LogUtil.e("StartTask", System.currentTimeMillis() + "");
		String stToken=msg.getData().getString("name");
		if (stToken == null) {
			LogUtil.e("StartTask", "getLenovoSt failed");
			LenovoStTokenHolder.getInstance().setStData(null);

		} else {
			LogUtil.e("StartTask", "getLenovoSt success");
			// Stored before init so that applyInitResponse passes this st data to the listener.
			LenovoStTokenHolder.getInstance().setStData(stToken);
		}
		service.init();
		service.checkRealAuth(service.activity, stToken);

	}
};
