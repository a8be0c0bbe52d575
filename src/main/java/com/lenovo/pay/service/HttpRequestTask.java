/*
 * Runs one ServiceRequest as an HTTP POST on a background thread and hands the filled-in response
 * to the request's listener on the main thread. onPreExecute checks the network and notifies the
 * listener. doInBackground posts the JSON body, signing two payment paths, and retries once with
 * fresh st data when the server returns error code 2. onPostExecute then passes request.response
 * to the listener. Local failures become a NullResponse with a negative code: -2 for no network,
 * -99 for no reply, -1 for any other exception.
 */
package com.lenovo.pay.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.net.HttpConnectWrapper;
import com.lenovo.lsf.pay.net.HttpPkg;
import com.lenovo.lsf.pay.net.response.NullResponse;
import com.lenovo.lsf.pay.sign.Tools;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;

import java.util.Hashtable;

class HttpRequestTask extends AsyncTask<Void, Integer, Void> {

	private ServiceRequest request;

	/**
	 * Set only in onPreExecute, and doInBackground relies on it to skip the request when offline,
	 * so the two must run in AsyncTask order.
	 */
	private boolean networkAvailable = false;
	final PayService parent;

	public HttpRequestTask(final PayService parent, final ServiceRequest message) {
		this.parent = parent;
		this.request = message;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (request != null) {
			LogUtil.e("paysdkhttp", ToolUtils.getPayServerAddress(request.context) + request.path);
			networkAvailable = ToolUtils.isNetworkAvailable(request.context);

			if (!networkAvailable) {
				// Networking is unavailable
				LogUtil.e("ServiceManager", "onPreExecute() Network invalid, return RetCode = -2");
				// The listener still gets this response in onPostExecute, because doInBackground
				// returns early without touching it.
				request.response = new NullResponse();
				request.response.setErrorCode(-2);
			}

			if (request.listener != null)
				request.listener.onPreExecute();
		}

	}

	@Override
	protected Void doInBackground(Void... args) {

		if (!networkAvailable) {
			return null;
		}
		// Optional delay before posting; an interrupt just ends the wait early.
		if (request.delayMillis > 0) {
			try {
				Thread.sleep(request.delayMillis);
			} catch (Exception e) {
			}
		}
		HttpPkg serviceResponse = null;
		try {

			HttpConnectWrapper req = new HttpConnectWrapper();
			String params = request.body.toJson();

			LogUtil.e("paysdkhttp",
					"url:" + ToolUtils.getPayServerAddress(request.context) + request.path);
			LogUtil.e("paysdkhttp", "params:" + (TextUtils.isEmpty(params) ? "empty" : "***"));
			try {
				String sign = null;
				Hashtable<String, String> headerMap = new Hashtable<String, String>();
				// Only these two paths get a "sign" header, signed with parent.privateKey over
				// request.body.toString() rather than over the JSON params. An empty signature
				// means no header is added.
				if ("mobile_charge.xhtml".equalsIgnoreCase(request.path)
						|| "mobile_pay.xhtml".equalsIgnoreCase(request.path)) {
					sign = Tools.sign(request.body.toString(), parent.privateKey,
							"utf-8");
					if (!TextUtils.isEmpty(sign)) {
						headerMap.put("sign", sign);
					}
					LogUtil.e("paysdkhttp", "Session sign:" + (TextUtils.isEmpty(sign) ? "empty" : "***"));
				}
				serviceResponse = req.httpPost(ToolUtils.getPayServerAddress(request.context)
						+ request.path, params, headerMap);
			} catch (Exception e) {
				LogUtil.e("paysdkhttp", request.path + "= Exception:" + e.toString());
			}

			if (null != serviceResponse) {
				String result = serviceResponse.getBody();
				LogUtil.e("paysdkhttp", request.path + "=result:" + result);
				// parseJson fills the response object the request already carries, so
				// request.response must be non-null here.
				request.response.parseJson(result);
				// st token expired: fetch a fresh one and send the request again
				if (request.response.getErrorCode() == 2) {
					String stData = LenovoIDApi.getStData(this.request.context,
							"cashier.lenovomm.com", true);
					// With no st data the expired-token response stays in request.response.
					// Otherwise the body is rebuilt with the new auth name and sent once more
					// under the same signing rule, and its reply overwrites the first.
					if (stData != null) {
						LenovoStTokenHolder.getInstance().setStData(stData);
						request.body.setAuthName(stData);
						String account_params = request.body.toJson();
						LogUtil.e("paysdkhttp",
								"url:" + ToolUtils.getPayServerAddress(request.context)
										+ request.path);
						LogUtil.e("paysdkhttp", "params:" + (TextUtils.isEmpty(account_params) ? "empty" : "***"));
						try {
							String sign = null;
							Hashtable<String, String> headerMap = new Hashtable<String, String>();
							if ("mobile_charge.xhtml".equalsIgnoreCase(request.path)
									|| "mobile_pay.xhtml".equalsIgnoreCase(request.path)) {
								sign = Tools.sign(request.body.toString(), parent.privateKey,
										"utf-8");
								if (!TextUtils.isEmpty(sign)) {
									headerMap.put("sign", sign);
								}
								LogUtil.e("paysdkhttp", "Session sign:" + (TextUtils.isEmpty(sign) ? "empty" : "***"));
							}
							serviceResponse = req.httpPost(ToolUtils
									.getPayServerAddress(request.context) + request.path,
									account_params, headerMap);

						} catch (Exception e) {
							LogUtil.e("paysdkhttp", request.path + "= Exception:" + e.toString());
						}
						if (null != serviceResponse) {
							String result2 = serviceResponse.getBody();
							LogUtil.e("paysdkhttp", request.path + "=result:" + result2);
							request.response.parseJson(result2);
						}
					}
				}
			} else {
				// A null HttpPkg means httpPost threw or returned nothing; this is reported as
				// -99.
				request.response = new NullResponse();
				request.response.setErrorCode(-99);
			}
		} catch (Exception e) {
			LogUtil.e("paysdkhttp", e.toString());
			// Catches anything else, such as a failure in toJson or parseJson, and replaces
			// whatever partial response was parsed.
			request.response = new NullResponse();
			request.response.setErrorCode(-1);

		}
		return null;
	}

	protected void deliverResult(Void result) {
		super.onPostExecute(result);

		LogUtil.e("onPostExecute param=" + request + "=param.listener ==" + request.listener);
		// The listener receives the response even when it carries a failure code.
		if (request != null && request.listener != null) {
			request.listener.onPostExeute(request.response);

		}
	}

	@Override
	protected void onPostExecute(Void result) {
		deliverResult(result);
	}
}
