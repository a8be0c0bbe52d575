package com.lenovo.pay.service;

import android.app.Activity;

import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.request.BaseRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;

/**
 * One call for HttpRequestTask: where it goes, what it sends, the response object it fills and
 * who hears the result.
 */
class ServiceRequest {
	/**
	 * Wait in milliseconds before sending, used only when greater than 0.
	 */
	int delayMillis = 0;
	Activity context;
	String path;
	BaseRequest body;
	/**
	 * Filled in place; the caller may keep the same object, as PayService does with its stored
	 * replies.
	 */
	BaseResponse response;
	/**
	 * Hears the result of this one call.
	 */
	IServiceListener listener;

	ServiceRequest(Activity context, String path, BaseRequest body, BaseResponse response,
			IServiceListener listener) {
		this.context = context;
		this.path = path;
		this.body = body;
		this.response = response;
		this.listener = listener;
	}
}
