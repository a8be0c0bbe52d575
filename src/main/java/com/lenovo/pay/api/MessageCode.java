/*
 * Gives games the SDK's success code, equal to RetCodeConst.SUCCESS.
 */
package com.lenovo.pay.api;

import com.lenovo.lsf.pay.utils.RetCodeConst;

public class MessageCode {
    public static final int RESULT_SUCCESS = RetCodeConst.SUCCESS;

    private MessageCode() {
    }
}
