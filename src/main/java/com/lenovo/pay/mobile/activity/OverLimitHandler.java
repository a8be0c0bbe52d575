/*
 * Delivers message 0, whose obj is the String posted by StDataTask, to the over-limit screen's
 * handleStData; other message codes are ignored.
 */
package com.lenovo.pay.mobile.activity;

import android.os.Handler;
import android.os.Message;

class OverLimitHandler extends Handler {

    final PayOverLimitActivity activity;

    OverLimitHandler(PayOverLimitActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String result = (String) msg.obj;
                activity.handleStData(activity, result);
                break;
        }
    }
}
