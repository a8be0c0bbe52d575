/*
 * Callback that receives an init result code together with a user id and a token.
 */
package com.lenovo.lsf.pay.net;

public interface IInitListener {

	public void onAfterInit(int retCode, String userId, String token);
}
