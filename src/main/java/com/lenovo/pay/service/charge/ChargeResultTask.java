/*
 * Runs on the UI thread after a charge to decide whether payment can go ahead. It refreshes the
 * cashier, then compares the new balance with the fee price, adding the cash balance when the
 * controller uses it. If that covers the price it calls pay(false); otherwise it shows an
 * insufficient-after-charging toast.
 */
package com.lenovo.pay.service.charge;

import android.widget.Toast;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.pop.utility.ToastUtils;

class ChargeResultTask implements Runnable {
    final ChargeController controller;
    /**
     * The balance parsed from the charge result; onChargeResult also stored it in
     * LenovoStTokenHolder before posting this task.
     */
    final int balance;

    ChargeResultTask(ChargeController controller, int balance) {
        this.controller = controller;
        this.balance = balance;
    }

    @Override
    public void run() {
        controller.payController.refreshCashier();

        LogUtil.i("test", "==onChargeResult=isUseCashBalance="
                + controller.payController.isUseCashBalance());
        LogUtil.i("test",
                "==onChargeResult=balance=" + LenovoStTokenHolder.getInstance().balance);
        LogUtil.i("test", "==onChargeResult=cashBalance="
                + LenovoStTokenHolder.getInstance().cashBalance);
        LogUtil.i("test", "==onChargeResult=getPrice="
                + controller.payController.feeInfoSchema.getPrice());

        if (controller.payController.isUseCashBalance()) {
            // Example: balance 800 plus cash balance 200 against price 1000 gives 1000 >= 1000, so
            // payment proceeds; a balance of 799 shows the toast instead.
            if (balance + LenovoStTokenHolder.getInstance().cashBalance >= controller.payController.feeInfoSchema
                    .getPrice()) {
                controller.payController.pay(false);
            } else {
                ToastUtils.makeText(
                        controller.payController.activity,
                        ResourceProxy.getString(
                                controller.payController.activity,
                                "com_lenovo_pay_error_insufficient_aftercharging_text"), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            // Without cash balance only the charged balance counts, so the same 800 against 1000
            // fails.
            if (balance >= controller.payController.feeInfoSchema.getPrice()) {
                controller.payController.pay(false);
            } else {
                ToastUtils.makeText(
                        controller.payController.activity,
                        ResourceProxy.getString(
                                controller.payController.activity,
                                "com_lenovo_pay_error_insufficient_aftercharging_text"), Toast.LENGTH_LONG)
                        .show();
            }
        }
    }
}
