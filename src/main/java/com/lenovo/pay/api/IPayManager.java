package com.lenovo.pay.api;

import android.content.Intent;
import android.view.KeyEvent;

/**
 * The host activity's hooks that the cashier needs: PayManagerActivity forwards them.
 */
public interface IPayManager {
    boolean onKeyDown(int keyCode, KeyEvent event);

    /**
     * PayManagerActivity calls this after its own super.onActivityResult.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();
}
