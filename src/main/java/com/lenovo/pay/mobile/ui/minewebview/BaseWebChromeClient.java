/*
 * Hides the hosting activity's loading view once the WebView reports the page fully loaded.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading view once the page has loaded.
 */
public class BaseWebChromeClient extends WebChromeClient {
    private final BaseHtmlActivity activity;

    public BaseWebChromeClient(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only the final value 100 hides the view; earlier values leave it showing, and nothing
        // here shows it again.
        if (newProgress >= 100) {
            activity.hideLoading();
        }
    }
}
