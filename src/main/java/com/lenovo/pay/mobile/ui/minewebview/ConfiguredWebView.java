/*
 * WebView preset for the hosted pages: wide viewport fitted to the screen, JavaScript, DOM storage
 * and database storage on, zoom off, no multiple windows. The client and chrome client attached at
 * the end are bound to the given activity. Because all of this runs in the constructor, a subclass
 * that changes settings must do so after super().
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

@SuppressLint({"InlinedApi", "NewApi"})
public class ConfiguredWebView extends WebView {
	private String tag=ConfiguredWebView.class.getSimpleName();
    @SuppressWarnings("deprecation")
	public ConfiguredWebView(BaseHtmlActivity activity) {
        super(activity);
        // Version checks guard calls that older API levels lack, such as over-scroll mode below 9
        // and the media gesture setting below 17.
        if (Build.VERSION.SDK_INT >= 9) {
            super.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        getSettings().setUseWideViewPort(true);

        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSaveFormData(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setSupportMultipleWindows(false);
        getSettings().setSupportZoom(false);

        // for 17 or higher, playing media needs no user gesture
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        setHorizontalScrollbarOverlay(true);
        setVerticalScrollbarOverlay(true);
        // The horizontal scrollbar is hidden, and the vertical one is drawn as an overlay inside
        // the content.
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(true);
        getSettings().setDatabaseEnabled(true);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings.RenderPriority rp=WebSettings.RenderPriority.HIGH;//优先加载可视页面
        getSettings().setRenderPriority(rp);
        // Each view gets its own client instance, so load errors from this view reach this view's
        // activity.
        setWebViewClient(new BaseWebViewClient(activity));
        setWebChromeClient(new BaseWebChromeClient(activity));
    }
}
