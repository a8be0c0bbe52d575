/*
 * Base for service listeners that show a non-cancelable progress dialog as soon as they are
 * constructed and dismiss it in finishProgressDialog. Subclasses supply onPostExeute.
 */
package com.lenovo.lsf.pay.net;

import android.app.Activity;
import android.app.ProgressDialog;

public abstract class ProgressServiceListener implements IServiceListener {

	private ProgressDialog mDialog = null;
	private Activity mActivity = null;
	
	/**
	 * Set only by the three-argument constructor; otherwise it stays null.
	 */
	public String wrongText;

	public ProgressServiceListener(Activity activity, int resId) {
		// With a null activity no dialog is created, and finishProgressDialog then does nothing.
		if (null == activity)
			return;

		mActivity = activity;
		mDialog = new ProgressDialog(mActivity);
		mDialog.setMessage(mActivity.getText(resId));
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		
		// The dialog is shown only while the activity is not finishing.
		if (!mActivity.isFinishing()) {
			mDialog.show();
		}
	}

	public ProgressServiceListener(Activity activity, String msg) {
		if (null == activity)
			return;

		mActivity = activity;
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(msg);

		if (!mActivity.isFinishing()) {
			mDialog.show();
		}
	}

	public ProgressServiceListener(Activity activity, String msg, String wrongText) {
		if (null == activity)
			return;

		mActivity = activity;
		mDialog = new ProgressDialog(mActivity);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(msg);
		this.wrongText = wrongText;

		if (!mActivity.isFinishing()) {
			mDialog.show();
		}
	}

	/**
	 * Empty by default; subclasses may override it.
	 */
	public void onPreExecute() {
	}

	public void finishProgressDialog() {
		// A finishing activity's dialog is dismissed too, or its window leaks.
		if (null != mActivity && !mActivity.isDestroyed()) {
			try {
				mDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}
}
