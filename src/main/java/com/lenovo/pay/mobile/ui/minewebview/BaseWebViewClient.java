/*
 * Web view client for pages hosted by BaseHtmlActivity. Links starting with the weixin pay prefix
 * go to an external app, and the hosting screen then closes with an OK result carrying the
 * merchant and trade ids. Links to a fixed notify address are kept from loading. On a load error
 * it sets its error flag and asks the activity to show its error view through the activity's
 * handler. All other navigation falls through to WebViewClient's default.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lenovo.lsf.pay.utils.LogUtil;

public class BaseWebViewClient extends WebViewClient {
	private String tag=BaseWebViewClient.class.getSimpleName();
	/**
	 * Set to true by onReceivedError and back to false only by resetErrorFlag. hasLoadedResource
	 * is set by any resource load and never reset.
	 */
	private boolean hasError = false;
	private boolean hasLoadedResource = false;
	private BaseHtmlActivity activity;
	
    /**
     * 资源包名
     */
    private String pkgNameParam = "pkgnamefgc=";

    public void resetErrorFlag() {
        hasError = false;
    }

    public BaseWebViewClient(BaseHtmlActivity activity) {
        this.activity = activity;
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.d(tag, "shouldOverrideUrlLoading >> webview : "+" ; url : "+url);
		
		int hashCode=activity.hashCode();
		LogUtil.d("hashCode", "webwiew client hashCode=="+hashCode);
		//微信支付
		boolean isWeixinPay = url.startsWith("weixin://wap/pay?");
		LogUtil.d(tag, "shouldOverrideUrlLoading >> boo : "+isWeixinPay);
		// The link is started as ACTION_VIEW so the system picks the app for that scheme. The
		// hosting activity must be a HomeHtmlActivity: any other type throws at the cast, which
		// the catch absorbs after the external app was already started.
		if (isWeixinPay) {
			try {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				activity.startActivity(intent);

				// The result carries "From" = "H5WEIXIN_RETURN" plus the three ids, so whoever
				// started this screen can tell how it ended.
				Intent intentResult = new Intent();
				intentResult.putExtra("From", "H5WEIXIN_RETURN");
				intentResult.putExtra("merchantId", activity.getMerchantId());
				intentResult.putExtra("merchantOrderId", activity.getMerchantOrderId());
				intentResult.putExtra("tradeNo", activity.getTradeNo());

				((HomeHtmlActivity) activity).setResult(Activity.RESULT_OK, intentResult);
				((HomeHtmlActivity) activity).finish();

				// True stops the web view from trying to load the scheme itself.
				return true;
			} catch (Exception e) {
				// no app takes the link: the page stays, and the web view is not sent to the scheme
				LogUtil.i(tag, "=weixin==e=" + e.toString());
				return true;
			}
		}

		//微信回调
		String notifyurl = "http://h5weixin/notifyurl";
		// A prefix match, so the notify address followed by any path or query also matches.
		// Returning true keeps the current page in place.
		boolean isWeixinNotify = url.startsWith(notifyurl);
		LogUtil.d(tag, "shouldOverrideUrlLoading >> booo : " + isWeixinNotify);
		if (isWeixinNotify) {
			try {
				Process.myPid();
				LogUtil.i(tag, "=setResult===");
							    		
				return true;
			} catch (Exception e) {
				LogUtil.i(tag, "=setResult==e=" + e.toString());
			}
		}
        // For any other url the default single-argument form returns false, so the web view loads
        // the url itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        LogUtil.d(tag,"onPageStarted >> webview : "+" ; url : "+url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        LogUtil.d(tag,"onPageFinished >> webview : "+" ; url : "+url);
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    	// The flag is set before the request is posted, and the error view appears later when the
    	// activity's handler processes the message.
    	hasError = true;
    	activity.requestEmptyView(this);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
	public void onLoadResource(WebView view, String resourceUrl) {
		hasLoadedResource = true;
		super.onLoadResource(view, resourceUrl);
	}

}
