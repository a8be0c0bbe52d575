/*
 * Confirm handler for PayResponseHandler's order-finished dialog; a click reports success to the
 * pay controller, since the order is already finished.
 */
package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

class FinishDialogClick extends MyClickListener {
    final PayResponseHandler owner;

    FinishDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        owner.payController.onPaySuccess();
    }
}
