package com.lenovo.lsf.pay.plugin;

/**
 * Implementations get handler() to start a charge, then onAfterHandler with the outcome code.
 */
public interface IHandler {
	/**
	 * handler some things before invoke chargecontroller to executed
	 */
	public void handler();
	/**
	 * handler some things after execute charge and callback.
	 * @param errorCode  return code to charge api
	 */
	public void onAfterHandler(int errorCode);
}
