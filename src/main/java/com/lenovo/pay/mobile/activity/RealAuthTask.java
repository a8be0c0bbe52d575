package com.lenovo.pay.mobile.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.PayService;

/**
 * Runs identity verification in the background and reports the result to the activity callback.
 */
class RealAuthTask extends AsyncTask
{

	ProgressDialog progressDialog;
	final PayOverLimitActivity activity;

	RealAuthTask(PayOverLimitActivity payoverlimitactivity)
	{
		super();
		activity = payoverlimitactivity;
	}

	protected String[] runRealAuth(String as[])
	{
		SdkInitHelper.trackEvent("overlimit_page_realauth", null);
		// Expects at least four strings; note the service receives them in the order 0, 3, 1, 2.
		String s = as[0];
		String s1 = as[1];
		String s2 = as[2];
		String s3 = as[3];
		String as1[] = PayService.getInstance().verifyRealIdentity(activity, s, s3, s1, s2);
		LogUtil.i("realauth", (new StringBuilder()).append("real auth result:").append(as1[0]).toString());
		return as1;
	}

	protected void onPostExecute(Object obj)
	{
		showResult((String[])obj);
	}

	protected void onPreExecute()
	{
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity, ResourceProxy.getStyle(activity, "Theme_DeviceDefault_Light_Dialog"));
		progressDialog.setTitle("");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Showing the dialog can throw if the window is gone; that failure is ignored and the task
		// goes on.
		try
		{
			if (activity != null && !activity.isFinishing())
				progressDialog.show();
		} catch (Exception dialogexception)
		{
		}
	}

	protected Object doInBackground(Object aobj[])
	{
		return runRealAuth((String[])aobj);
	}

	protected void showResult(String as[])
	{
		LogUtil.d("PayOverLimitActivity", "regist end");
		progressDialog.dismiss();
		// Only "0" in the first slot means success; the second slot is passed on as the message in
		// both cases.
		if ("0".equals(as[0]))
		{
			activity.callback.onFinished(true, as[1]);
		} else
		{
			activity.callback.onFinished(false, as[1]);
		}
	}
}
