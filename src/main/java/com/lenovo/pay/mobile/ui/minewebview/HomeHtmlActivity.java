/*
 * Concrete page screen. It builds a HomeWebView, reads the url, trade and merchant ids and a
 * browser-button flag from the launching intent, and loads the url. With no url it returns null,
 * so the base leaves the frame empty. It also passes a scan result returned for request code 100
 * into the page through its inputScanCode function.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.lenovo.lsf.pay.utils.LogUtil;

public class HomeHtmlActivity extends BaseHtmlActivity {
	private String tag=HomeHtmlActivity.class.getSimpleName();
    @Override
    protected ConfiguredWebView createWebView() {

        homeWebView = new HomeWebView(this);
        WebSettings settings = homeWebView.getSettings();
        settings.setTextSize(WebSettings.TextSize.NORMAL);

        url = getIntent().getStringExtra("EXTRA_BBS_URL");

        tradeNo = getIntent().getStringExtra("tradeNo");
        merchantOrderId = getIntent().getStringExtra("merchantOrderId");
        merchantId = getIntent().getStringExtra("merchantId");

		int hashCode=hashCode();
		LogUtil.d("hashCode", "webwiew HomeHtmlActivity activity hashCode=="+hashCode);

        // Defaults to true. False hides both the button and its gap, which only works because the
        // base class binds those views before calling this method.
        boolean shouldShowBrowser = getIntent().getBooleanExtra("showBrowser", true);
        if (!shouldShowBrowser) {
            browserButton.setVisibility(View.GONE);
            browserGap.setVisibility(View.GONE);
        }

        LogUtil.d("777", "initWebViewFrameLayout >> url : " + url);
        if (!TextUtils.isEmpty(url)) {
            // Loading starts before the base class adds the view to its container.
            homeWebView.loadUrl(url);
            trackPageView(url);
            return homeWebView;
        } else {
            // homeWebView still holds the unloaded view here, but the base never attaches it, and
            // onDestroy sees a null web view.
            return null;
        }
    }

    @Override
    protected void onStateChanged(boolean appOnForeground) {

    }

    HomeWebView homeWebView;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects non-null data with extras on RESULT_OK.
                    String code = data.getExtras().getString("result");
                    // escape the scanned text before placing it into a JavaScript string literal
                    if (code != null) {
                        // Backslashes are escaped first so the backslashes added for quotes and
                        // line breaks are not doubled.
                        code = code.replace("\\", "\\\\").replace("\"", "\\\"")
                                .replace("\n", "\\n").replace("\r", "\\r");
                    }
                    // Worked case: scanned text a"b becomes a\"b and runs
                    // inputScanCode("a\"b","true"). The second argument is the string "true", and
                    // a null code arrives as the text null.
                    homeWebView.loadUrl("javascript:inputScanCode(\"" + code + "\"," + "\"" + true + "\"" + ")");
                }
                break;

            default:
                break;
        }
    }

    private void trackPageView(String pageName) {
        // Each loaded url is tagged under the event id "minewebview".
        String eventId = "minewebview";
        trackEvent(eventId, pageName);
    }

    private void trackEvent(String eventId, String pageName) {
    }
}
