/*
 * Receives the init reply from PayService and turns it into an IInitListener callback. On error
 * code 0 it stores the reply as LenovoAccountManager.initResponse and copies the balance and user
 * id into LenovoStTokenHolder. It then lets the manager cache the config before calling back.
 * Otherwise it reports -1 with no user or token.
 */
package com.lenovo.pay.service;

import com.lenovo.lsf.pay.net.IInitListener;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.net.response.NullResponse;

class InitServiceListener implements IServiceListener {
	final LenovoAccountManager service;
	final IInitListener listener;

	InitServiceListener(final LenovoAccountManager service,
			final IInitListener listener) {
		this.service = service;
		this.listener = listener;
	}

	@Override
	public void onPreExecute() {

	}

	public void finishProgressDialog() {
		

	}

	@Override
	public void onPostExeute(BaseResponse response) {
		// Cleared first so a failed or null reply leaves no stale init response behind.
		LenovoAccountManager.initResponse = null;
		if (response != null && response.getErrorCode() == 0) {

			SdkInitHelper.reportEvent(
					"mobile_cache", 
					"ok", null);
			InitResponse initResponse = (InitResponse) response;
			LenovoAccountManager.initResponse = initResponse;
			// A negative balance leaves both stored balances untouched, while the user id is
			// stored either way. The cash balance is truncated to int.
			if (initResponse.getUserInfo().getBalance() >= 0) {
				LenovoStTokenHolder.getInstance().setBalance(
						initResponse.getUserInfo().getBalance());
				LenovoStTokenHolder.getInstance().setCashBalance(
						(int) initResponse.getUserInfo().getCashBalance());
			}
			LenovoStTokenHolder.getInstance().setUserId(
					initResponse.getUserInfo().getUserID());
			service.applyInitResponse(initResponse, listener);
		} else {
			NullResponse failure = new NullResponse();
			failure.setErrorCode(-1);
			listener.onAfterInit(failure.getErrorCode(), null, null);
		}
	}
}
