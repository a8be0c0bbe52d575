package com.lenovo.pay.mobile.ui.minewebview;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the page's view changes on the main thread: 100 shows the loading view, 103 the empty view
 * of a failed load.
 */
class HtmlMessageHandler extends Handler {
    final BaseHtmlActivity activity;

    HtmlMessageHandler(BaseHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                activity.showLoading();
                break;
            case 103:
                // For 103, msg.obj must be the BaseWebViewClient; any other object throws
                // ClassCastException here.
                activity.showAllEmptyView((BaseWebViewClient) msg.obj);
                break;
            // Other codes are ignored.
            default:
                break;
        }
    }
}
