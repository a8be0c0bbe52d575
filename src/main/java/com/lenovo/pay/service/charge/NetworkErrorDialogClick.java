/*
 * Confirm handler for PayResponseHandler's invalid-token dialog; a click tells the pay controller
 * the payment failed.
 */
package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

class NetworkErrorDialogClick extends MyClickListener {
    final PayResponseHandler owner;

    NetworkErrorDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        owner.payController.onPayFailed();
    }
}
