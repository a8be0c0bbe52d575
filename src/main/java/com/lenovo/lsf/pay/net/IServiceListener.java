/*
 * Callback hooks around a service call: before it starts, to close a progress dialog, and with its
 * BaseResponse when done.
 */
package com.lenovo.lsf.pay.net;

import com.lenovo.lsf.pay.net.response.BaseResponse;

public interface IServiceListener {

	public void onPreExecute();

	public void finishProgressDialog();

	public void onPostExeute(BaseResponse baseResponse);

}
