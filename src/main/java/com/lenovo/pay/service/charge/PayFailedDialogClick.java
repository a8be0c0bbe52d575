package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

/**
 * Button of the pay-failed dialog; unlike the encrypt-key failure, it does not end the payment.
 */
class PayFailedDialogClick extends MyClickListener {
    final PayResponseHandler owner;

    PayFailedDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        // The cashier stays open, so the user can pay again or leave.
    }
}
