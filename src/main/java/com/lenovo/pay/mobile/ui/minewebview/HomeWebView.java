/*
 * Adds the HomeJsInterface bridge under the name GCHomeAPIForJs after the base constructor has
 * enabled JavaScript.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import com.lenovo.lsf.pay.utils.LogUtil;

public class HomeWebView extends ConfiguredWebView {

    public HomeWebView(HomeHtmlActivity activity) {
        super(activity);
        LogUtil.d("777", "addJavascriptInterface");
        this.addJavascriptInterface(new HomeJsInterface(activity,this), "GCHomeAPIForJs");
    }
}
