/*
 * Confirm handler for PayResponseHandler's expired-account and UT-error dialogs; a click tells the
 * pay controller the payment failed.
 */
package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

class ExpiredDialogClick extends MyClickListener {
    final PayResponseHandler owner;

    ExpiredDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        owner.payController.onPayFailed();
    }
}
