package com.lenovo.pay.mobile.activity;

/**
 * A step's result: an Integer code, or the reply it waited for.
 */
public interface ICallBack {
    /**
     * Check the type: an Integer is a code, anything else is the reply.
     */
    void onCallBack(Object result);
}
