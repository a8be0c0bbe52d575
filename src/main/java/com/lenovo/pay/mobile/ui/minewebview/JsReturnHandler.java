/*
 * Sends values back into the page by running JavaScript on the owner's web view. Message 100
 * passes msg.obj to the page's token callback and 101 passes it to the user-id callback; any other
 * code is ignored.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.pay.utils.LogUtil;

 class JsReturnHandler extends Handler{
    final HomeJsInterface owner;
    JsReturnHandler(HomeJsInterface owner) {
        this.owner=owner;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 100:
                try {
                    // msg.obj must be a String. Another type throws at the cast, and the exception
                    // is logged without reaching the page.
                    String token=(String)msg.obj;
                    owner.webView.loadUrl("javascript:onReceiveLenovoIdToken(\"" + token + "\")");
                } catch (Exception e) {
                    LogUtil.d("777", "return token error.", e);
                }
                break;
            case 101:
                try {
                    String userid=(String)msg.obj;
                    owner.webView.loadUrl("javascript:onReceiveLenovoIdUserId(\"" + userid + "\")");
                } catch (Exception e) {
                    LogUtil.d("777", "return userid error.", e);
                }
                break;
        }
    }
}
