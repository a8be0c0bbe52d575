/*
 * Back click closes the over-limit screen, recording result 1 through finishWithResult before
 * finish() ends it.
 */
package com.lenovo.pay.mobile.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PayOverLimitActivity activity;

    BackClickListener(PayOverLimitActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithResult(1);
        activity.finish();
    }

}
