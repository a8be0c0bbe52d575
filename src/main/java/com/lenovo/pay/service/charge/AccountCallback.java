/*
 * Handles the result of the re-login that PayResponseHandler starts when goods turn out invalid.
 * It always closes the loading dialog that handler opened, and only on a zero return code does it
 * pass the account manager's fresh init response back to the pay controller and tell the user to
 * retry.
 */
package com.lenovo.pay.service.charge;

import android.widget.Toast;

import com.lenovo.lsf.pay.utils.IAccountCallback;
import com.lenovo.pay.mobile.ui.LoadingDialogHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.LenovoAccountManager;
import com.lenovo.pop.utility.ToastUtils;

class AccountCallback implements IAccountCallback {
    final PayResponseHandler owner;

    AccountCallback(PayResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onCallBackForApp(int retCode, String description,
            String extra) {
        LoadingDialogHelper.dismiss();
        // Any nonzero code leaves the cashier as it is, with nothing shown beyond the dismissed
        // dialog.
        if (retCode == 0) {
            owner.payController.onInitResponse(LenovoAccountManager.getInitResponse());
            ToastUtils
                    .makeText(
                            owner.activity,
                            owner.activity
                                    .getResources()
                                    .getString(
                                            ResourceProxy
                                                    .getString(
                                                            owner.activity,
                                                            "com_lenovo_pay_retry_text")),
                            Toast.LENGTH_LONG).show();
        }
    }
}
