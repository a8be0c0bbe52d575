/*
 * Bridge object handed to page JavaScript by HomeWebView. It keeps the activity and web view, and
 * its JsReturnHandler, bound to the constructing thread's looper, posts results back into the
 * page.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.os.Handler;

import com.lenovo.lsf.pay.utils.LogUtil;

public class HomeJsInterface {
	private String tag=HomeJsInterface.class.getSimpleName();
	HomeWebView webView;
	private HomeHtmlActivity activity;
	public HomeJsInterface(HomeHtmlActivity activity,HomeWebView webView) {
		LogUtil.d("777", "HomeJsInterface");
		this.webView=webView;
		this.activity=activity;
	}
	private Handler handler=new JsReturnHandler(this);
}
