package com.lenovo.pay.service.charge;

import com.lenovo.lsf.pay.net.response.EncryptResponse;
import com.lenovo.pay.mobile.activity.ICallBack;

/**
 * Keeps the encrypt key and goes on to the charge screen.
 */
class EncryptKeyCallback implements ICallBack {
    final ChargeController controller;

    EncryptKeyCallback(ChargeController controller) {
        this.controller = controller;
    }

    @Override
    public void onCallBack(Object result) {
        // Stored first, so the key is already set when startCharging runs. result must be an
        // EncryptResponse.
        controller.encryptKey = ((EncryptResponse) result).getEncryptKey();
        controller.startCharging();
    }
}
