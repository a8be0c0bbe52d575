/*
 * Dialog button listener that dismisses its YDialog and then runs onDlgClick; the no-argument
 * constructor needs setDialog before any click.
 */
package com.lenovo.lsf.pay.ui;

import android.view.View;

public abstract class MyClickListener implements View.OnClickListener {

	private YDialog dialog;

	public MyClickListener(YDialog target) {
		dialog = target;
	}

	public MyClickListener() {
	}

	public void setDialog(YDialog target) {
		dialog = target;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		onDlgClick(view);
	}

	public abstract void onDlgClick(View v);
}
