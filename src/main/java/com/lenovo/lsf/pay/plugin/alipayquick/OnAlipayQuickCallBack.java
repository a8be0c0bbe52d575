/*
 * Single-method callback that hands an Intent to its implementer.
 */
package com.lenovo.lsf.pay.plugin.alipayquick;

import android.content.Intent;

public interface OnAlipayQuickCallBack {
	public void onResult (Intent intent);
}
