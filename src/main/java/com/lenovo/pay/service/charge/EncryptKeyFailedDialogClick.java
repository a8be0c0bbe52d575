package com.lenovo.pay.service.charge;

import android.view.View;

import com.lenovo.lsf.pay.ui.MyClickListener;

/**
 * Button of the dialog shown when no encrypt key could be fetched.
 */
class EncryptKeyFailedDialogClick extends MyClickListener {
    final EncryptKeyHandler owner;

    EncryptKeyFailedDialogClick(EncryptKeyHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDlgClick(View view) {
        // No encrypt key, no top-up: the payment ends as failed.
        owner.payController.onPayFailed();
    }
}
