/*
 * Holds a request body and an optional body signature, stored with a trailing space so that
 * checkBodySign compares received signatures in the same form.
 */
package com.lenovo.lsf.pay.net;

import android.text.TextUtils;

public class HttpPkg {

	private String mBodySign = null;

	private String mBody = null;

	public HttpPkg(String body) {
		mBody = body;
	}

	/**
	 * An empty or null sign leaves mBodySign null, and "abc" is stored as "abc ".
	 */
	public HttpPkg(String bodySign, String body) {
		if (!TextUtils.isEmpty(bodySign)) {
			if (bodySign.endsWith(" ")) {
				mBodySign = bodySign;
			} else {
				mBodySign = bodySign + " ";
			}
		}
		mBody = body;
	}

	public String getBodySign() {
		return mBodySign;
	}

	public String getBody() {
		return mBody;
	}

	public void setCommandID(int commandID) {
		return;
	}

	public boolean checkBodySign(String bodySign) {
		// The received sign is kept with a trailing space (see the constructor); compare alike.
		return mBodySign != null && bodySign != null
				&& mBodySign.equals(bodySign.endsWith(" ") ? bodySign : bodySign + " ");
	}
}
