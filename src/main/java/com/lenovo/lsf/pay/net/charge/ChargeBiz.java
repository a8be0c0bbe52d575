/*
 * Single-instance enum holding a static QR flag, false by default, and a chargeQR method with an
 * empty body.
 */
package com.lenovo.lsf.pay.net.charge;

public enum ChargeBiz {
    instance;

    public static boolean isQR = false;

    public void chargeQR() {
    }
}
