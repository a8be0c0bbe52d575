package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.pay.mobile.listener.DlgClickListener;

class NetworkErrorDialogClick extends DlgClickListener {
    final PayResponseHandler owner;

    NetworkErrorDialogClick(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        // The network error dialog always ends as failure.
        owner.payActivity.onPayFailed();
    }
}
