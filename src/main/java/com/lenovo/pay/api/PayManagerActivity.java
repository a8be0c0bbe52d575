package com.lenovo.pay.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.lenovo.lsf.pay.utils.Utility;

/**
 * The cashier screen a game starts for result, with the order string that
 * PayRequest.genSignedUrlParamString made in the extra EXTRA_PAY_DATA. It inits the SDK with the
 * app id of its meta-data, runs the cashier, and ends with the cashier's result code (1001 paid,
 * 1002 failed, 1003 left) and the extras resultInfo and signvalue.
 */
public class PayManagerActivity extends Activity {
    public static final String EXTRA_PAY_DATA = "pay_data";

    private PayProxy proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init runs before startpay, so the cashier already has the app id from the meta-data.
        PayProxy.init(this, Utility.getLenovoMetaData(Utility.GAME_APPID, this));
        proxy = new PayProxy();
        proxy.startpay(this, getIntent().getStringExtra(EXTRA_PAY_DATA), new Handler(), proxy);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key reaches the activity's default handling only when the cashier does not consume
        // it.
        return proxy.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The cashier is torn down before the activity's own onDestroy.
        proxy.onDestroy();
        super.onDestroy();
    }

    /**
     * The cashier's end: the result goes to the game and the screen closes.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        // data must not be null, as its extras are read here.
        proxy.onPayResult(resultCode, data.getStringExtra("signvalue"),
                data.getStringExtra("resultInfo"));
        finish();
    }
}
