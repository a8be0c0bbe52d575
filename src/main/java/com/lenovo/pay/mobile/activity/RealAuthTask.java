/*
 * Checks a user's real identity for PayOverLimitActivity. It shows a progress dialog on the UI
 * thread and calls PayService.verifyRealIdentity in the background. It then closes the dialog and
 * reports success or failure, with a message, to the activity's callback.
 */
package com.lenovo.pay.mobile.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.PayService;

class RealAuthTask extends AsyncTask
{

	ProgressDialog progressDialog;
	final PayOverLimitActivity activity;

	RealAuthTask(PayOverLimitActivity payoverlimitactivity)
	{
		super();
		activity = payoverlimitactivity;
	}

	protected String[] runRealAuth(String params[])
	{
		SdkInitHelper.trackEvent("overlimit_page_realauth", null);
		// The caller must pass token, name, ID number and user id in that order; the service call
		// receives the user id before the name.
		String token = params[0];
		String name = params[1];
		String idNumber = params[2];
		String userId = params[3];
		// result[0] is the status code and result[1] is the message handed to the callback.
		String result[] = PayService.getInstance().verifyRealIdentity(activity, token, userId, name, idNumber);
		LogUtil.i("realauth", (new StringBuilder()).append("real auth result:").append(result[0]).toString());
		return result;
	}

	protected void onPostExecute(Object result)
	{
		showResult((String[])result);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ResourceProxy.getStyle(activity, "Theme_DeviceDefault_Light_Dialog"));
		progressDialog.setTitle("");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		try
		{
			// The dialog shows only while the activity is alive; any exception from show is
			// swallowed and the task goes on without it.
			if (activity != null && !activity.isFinishing())
				progressDialog.show();
		} catch (Exception dialogexception)
		{
		}
	}

	protected Object doInBackground(Object params[])
	{
		return runRealAuth((String[])params);
	}

	protected void showResult(String result[])
	{
		LogUtil.d("PayOverLimitActivity", "regist end");
		// dismiss runs even when the dialog was never shown.
		progressDialog.dismiss();
		// Only the status "0" counts as success.
		if ("0".equals(result[0]))
		{
			activity.callback.onFinished(true, result[1]);
		} else
		{
			activity.callback.onFinished(false, result[1]);
		}
	}
}
