/*
 * Fetches st data for the over-limit screen's userId on a background thread by calling
 * LenovoIDApi.getStData(Context, String) through reflection.
 */
package com.lenovo.pay.mobile.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.lsf.pay.utils.ReflectUtils;

class StDataTask extends AsyncTask<Void, Void, String> {

    final PayOverLimitActivity activity;

    StDataTask(PayOverLimitActivity mPayOverLimitActivity) {
        this.activity = mPayOverLimitActivity;
    }

    @Override
    protected String doInBackground(Void... params) {
        return (String) ReflectUtils.invokeClass("com.lenovo.lsf.lenovoid.LenovoIDApi", "getStData", new Class[]{Context.class, String.class}, activity, activity.userId);
    }

    @Override
    protected void onPostExecute(String result) {
        // On the UI thread, a non-empty result is posted as message 0 to the screen's handler;
        // null or empty results are dropped, so the screen gets no callback.
        if (!TextUtils.isEmpty(result)) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = result;
            activity.handler.sendMessage(msg);
        }
    }

}
