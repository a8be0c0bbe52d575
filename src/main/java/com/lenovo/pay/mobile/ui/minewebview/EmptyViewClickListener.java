package com.lenovo.pay.mobile.ui.minewebview;

import android.view.View;

/**
 * A tap on the empty view of a failed load loads the page again.
 */
class EmptyViewClickListener implements View.OnClickListener {
    final BaseHtmlActivity activity;
    final BaseWebViewClient client;

    EmptyViewClickListener(BaseHtmlActivity activity, BaseWebViewClient client) {
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmptyView();
        // Reset before the reload, so the retry starts with no error recorded from the failed
        // load.
        client.resetErrorFlag();
        activity.showLoading();
        activity.webView.reload();
    }
}
