package com.lenovo.pay.service;

import android.os.Bundle;
import android.os.Message;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

/**
 * Fetches the signed-in user's token off the UI thread and hands it to StartTaskHandler under
 * the key "name".
 */
class StartTaskRunnable implements Runnable {
	final LenovoAccountManager service;
	final boolean autoLogin;

	StartTaskRunnable(LenovoAccountManager service, boolean autoLogin) {
		this.service = service;
		this.autoLogin = autoLogin;
	}

	@Override
	public void run() {
		// A blocking call, so it runs on this worker thread; autoLogin is passed through
		// unchanged.
		String st = LenovoIDApi.getStData(service.activity, "cashier.lenovomm.com", autoLogin);
		Bundle data = new Bundle();
		data.putString("name", st);
		Message msg = new Message();
		msg.setData(data);
		// The message is sent even when st is null.
		service.startHandler.sendMessage(msg);
	}
}
