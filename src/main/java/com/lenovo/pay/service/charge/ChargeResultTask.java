package com.lenovo.pay.service.charge;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.pop.utility.ToastUtils;

/**
 * Runs on the UI thread after a charge and pays only if the new balance covers the price.
 */
class ChargeResultTask implements Runnable {
    final ChargeController controller;
    final int balance;

    ChargeResultTask(ChargeController controller, int balance) {
        this.controller = controller;
        this.balance = balance;
    }

    @Override
    public void run() {
        // The cashier is refreshed before checking, so the screen shows the new balance either
        // way.
        controller.payActivity.refreshCashier();

        LogUtil.i("test", "==onChargeResult=isUseCashBalance="
                + controller.payActivity.isUseCashBalance());
        LogUtil.i("test",
                "==onChargeResult=balance=" + LenovoStTokenHolder.getInstance().balance);
        LogUtil.i("test", "==onChargeResult=cashBalance="
                + LenovoStTokenHolder.getInstance().cashBalance);
        LogUtil.i("test", "==onChargeResult=getPrice="
                + controller.payActivity.feeInfoSchema.getPrice());

        if (controller.payActivity.isUseCashBalance()) {
            // With cash balance in use, the two balances together must reach the price; equal is
            // enough.
            if (balance + LenovoStTokenHolder.getInstance().cashBalance >= controller.payActivity.feeInfoSchema
                    .getPrice()) {
                // The false flag is passed on every successful path here.
                controller.payActivity.pay(false);
            } else {
                ToastUtils.makeText(
                        controller.payActivity.activity,
                        ResourceProxy.getString(
                                controller.payActivity.activity,
                                "com_lenovo_pay_error_insufficient_aftercharging_text"), 1)
                        .show();
            }
        } else {
            // Without cash balance only the charged balance counts against the price.
            if (balance >= controller.payActivity.feeInfoSchema.getPrice()) {
                controller.payActivity.pay(false);
            } else {
                ToastUtils.makeText(
                        controller.payActivity.activity,
                        ResourceProxy.getString(
                                controller.payActivity.activity,
                                "com_lenovo_pay_error_insufficient_aftercharging_text"), 1)
                        .show();
            }
        }
    }
}
