/*
 * Builds a single-button message dialog from a layout, configured by chained setters that return
 * the same object. The constructor inflates the view into a YDialog, sets the default title, and
 * gives the one button a listener that only dismisses. setOnSureEvent swaps in a caller's
 * MyClickListener bound to this dialog, and show displays it.
 */
package com.lenovo.lsf.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.pay.utils.ResourceProxy;

public class MyMessageDialog {

	private Button sureBtn;
	private TextView messageTV;
	private TextView title;
	private View titlebar;
	private Context mContext;
	private YDialog dialog;

	/**设置只有一个确定按钮界面*/
	public MyMessageDialog(Activity activity) {
		mContext = activity;

		dialog = new YDialog(activity);

		LayoutInflater mInflater = LayoutInflater.from(activity);
		View v = mInflater.inflate(ResourceProxy.layout(mContext, "com_lenovo_lsf_pay_activity_pay_message_dlg"), null);

		dialog.setContentView(v);

		titlebar = dialog.findViewById(ResourceProxy.id(mContext, "layout_title"));
		title = (TextView) titlebar.findViewById(ResourceProxy.id(mContext, "title_text"));
		messageTV = (TextView) dialog.findViewById(ResourceProxy.id(mContext, "dlg_tv"));
		sureBtn = (Button) dialog.findViewById(ResourceProxy.id(mContext, "dlg_sure"));
		title.setText(activity.getString(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_dlg_title_text")));
		sureBtn.setOnClickListener(new MyClickListener(dialog) {

					@Override

					public void onDlgClick(View view) {

					}
				});
	}

	public MyMessageDialog setTitle(String text) {
		title.setText(text);
		return this;
	}

	public MyMessageDialog setButtonText(String text) {
		sureBtn.setText(text);
		return this;
	}

	/** Shows or hides the check box under the message. */
	public MyMessageDialog setShowChecked(boolean show) {
		// Looks up dlg_check on each call, so the layout must contain that view or this call
		// fails.
		dialog.findViewById(ResourceProxy.id(mContext, "dlg_check"))
				.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public MyMessageDialog setMessage(String text) {
		messageTV.setText(text);
		return this;
	}

	public MyMessageDialog setMessage(int resourceID){
		messageTV.setText(resourceID);
		return this;
	}
	
	/**
	 * Binding the listener to this dialog makes a click dismiss it before onDlgClick runs; the
	 * text overload also relabels the button.
	 */
	public MyMessageDialog setOnSureEvent(final MyClickListener listener) {
		listener.setDialog(dialog);
		sureBtn.setOnClickListener(listener);
		return this;
	}

	public MyMessageDialog setOnSureEvent(String text,final MyClickListener listener) {
		listener.setDialog(dialog);
		sureBtn.setText(text);
		sureBtn.setOnClickListener(listener);
		return this;
	}
	
	/**
	 * Does not show when the context or dialog is missing, and ignores any exception thrown by
	 * dialog.show, so a failed show leaves no visible error.
	 */
	public void show() {
		if (null != mContext && dialog != null) {
			try {
				dialog.show();
			} catch (Exception e) {
			}
		}
	}

	public MyMessageDialog setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	public MyMessageDialog setCanceledOnTouchOutside(
			boolean canceledOnTouchOutside) {
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		return this;
	}

	public MyMessageDialog setIcon(Drawable icon) {
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first; the icon then sits left of the message. The icon must not be null.
		icon.setBounds(0, 0, icon.getMinimumWidth(),icon.getMinimumHeight());
		messageTV.setCompoundDrawables(icon,null,null,null);
		return this;
	}

	/**
	 * Runs when the dialog is cancelled, for example by the back key or by an outside touch when
	 * that is allowed, not when the sure button dismisses it.
	 */
	public MyMessageDialog setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
		return this;
	}
}
