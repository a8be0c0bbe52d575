package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.pay.mobile.listener.DlgClickListener;

class FinishDialogClick extends DlgClickListener {
    final PayResponseHandler owner;

    FinishDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        // This dialog comes from code 220 and its click reports success.
        owner.payActivity.onPaySuccess();
    }
}
