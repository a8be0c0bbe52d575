package com.lenovo.lsf.pay.net.charge;

public interface IChargeCallback<T> {
    /**
     * Receives the charge reply, or the final order status as an Integer: 1 on success, another
     * server status, or -1 from the YiXun poller.
     */
    public void Callback(T result);
}
