package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

class LoginExpiredDialogClick extends MyClickListener {
    final PayResponseHandler owner;

    LoginExpiredDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        // The account expired while offline: the payment ends as failed.
        owner.payActivity.onPayFailed();
    }
}
