/*
 * Builds a two-button confirmation dialog from a layout and lets callers configure it by chaining
 * setters that return the same object. initUi inflates the view into a YDialog, finds the title,
 * message and both buttons, sets the default title, and gives the cancel button a listener that
 * only dismisses. Each setOn...Event method binds the given MyClickListener to this dialog, so a
 * click dismisses it before running the caller's code. show, called last, displays it.
 */
package com.lenovo.lsf.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.pay.utils.ResourceProxy;

public class MyConfirmDialog {

	private Button sureBtn;
	/**
	 * Public, so callers can change the cancel button directly.
	 */
	public Button cancelBtn;
	private TextView messageTV;
	private TextView title;
	private View titlebar;
	private Context mContext;
	private YDialog dialog;

	public MyConfirmDialog(Activity activity, boolean showCancel) {
		mContext = activity;
		initUi(activity);
		// Passing false hides the cancel button and true keeps it shown.
		if(!showCancel){
			cancelBtn.setVisibility(View.GONE);
		}
	}
	
	public MyConfirmDialog(Activity activity) {
		mContext = activity;
		initUi(activity);
	}

	/**初始化按钮界面*/
	private void initUi(Activity activity) {
		mContext = activity;
		dialog = new YDialog(activity);
		LayoutInflater mInflater = LayoutInflater.from(activity);
		View v = mInflater.inflate(ResourceProxy.layout(mContext,
				"com_lenovo_lsf_pay_activity_pay_confirm_dlg"), null);
		dialog.setContentView(v);
		titlebar = dialog.findViewById(ResourceProxy.id(mContext, "layout_title"));
		title = (TextView) titlebar.findViewById(ResourceProxy.id(mContext, "title_text"));
		messageTV = (TextView) dialog.findViewById(ResourceProxy.id(mContext, "dlg_tv"));
		sureBtn = (Button) dialog.findViewById(ResourceProxy.id(mContext, "dlg_sure"));
		cancelBtn = (Button) dialog.findViewById(ResourceProxy.id(mContext, "dlg_cancel"));
		title.setText(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_dlg_title_text"));
		// The default cancel action only dismisses. The sure button gets no default listener, so
		// it does nothing until setOnSureEvent is called.
		cancelBtn.setOnClickListener(new MyClickListener(dialog) {
			public void onDlgClick(View view) {
			}
		});
	}

	public MyConfirmDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public MyConfirmDialog setMessage(String text) {
		messageTV.setText(text);
		return this;
	}

	public MyConfirmDialog setMessage(int resourceId) {
		messageTV.setText(resourceId);
		return this;
	}

	/**
	 * Replaces the sure button's listener. Calling setDialog on the listener is what lets it
	 * dismiss this dialog. The overloads below also relabel the button from a resource id or a
	 * string.
	 */
	public MyConfirmDialog setOnSureEvent(MyClickListener listener) {
		listener.setDialog(dialog);
		sureBtn.setOnClickListener(listener);
		return this;
	}

	public MyConfirmDialog setOnSureEvent(int textID, MyClickListener listener) {
		listener.setDialog(dialog);
		sureBtn.setText(textID);
		sureBtn.setOnClickListener(listener);
		return this;
	}
	
	public MyConfirmDialog setOnSureEvent(String text, MyClickListener listener) {
		listener.setDialog(dialog);
		sureBtn.setText(text);
		sureBtn.setOnClickListener(listener);
		return this;
	}

	/**
	 * Same binding as the sure overloads, replacing the default dismiss-only cancel listener.
	 */
	public MyConfirmDialog setOnCancelEvent(MyClickListener listener) {
		listener.setDialog(dialog);
		cancelBtn.setOnClickListener(listener);
		return this;
	}
	
	public MyConfirmDialog setOnCancelEvent(int textID, MyClickListener listener) {
		listener.setDialog(dialog);
		cancelBtn.setText(textID);
		cancelBtn.setOnClickListener(listener);
		return this;
	}
	
	public MyConfirmDialog setOnCancelEvent(String text, MyClickListener listener) {
		listener.setDialog(dialog);
		cancelBtn.setText(text);
		cancelBtn.setOnClickListener(listener);
		return this;
	}

	public MyConfirmDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public MyConfirmDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return this;
	}

	/**
	 * Returns void, so it must end a setter chain rather than sit in the middle of one.
	 */
	public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
		dialog.setOnKeyListener(listener);
	}

	public void show() {
		dialog.show();
	}

}
