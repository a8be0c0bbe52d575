/*
 * Reads the account's token balance and cash balance from a payment reply, on top of the base
 * parse.
 */
package com.lenovo.lsf.pay.net.response;

import com.lenovo.lsf.pay.utils.RetCodeConst;

public class PayResponse extends BaseResponse {
    private static final long serialVersionUID = 4032828578429058667L;

    private int balance;
    private double cashBalance;

    public int getBalance() {
        return balance;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    /**
     * Paid (0) and balance too low (106) both carry the account's balances in the body.
     */
    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        // Unlike its siblings, a missing body raises nothing here. Keys that are absent or not
        // numeric fall back to the current field values.
        if ((errorCode == RETCODE_SUCCESS || errorCode == RetCodeConst.PAY_ACCOUNT_INSUFFICIENT) && mBodyJsonObject != null) {
            balance = mBodyJsonObject.optInt("balance", balance);
            cashBalance = mBodyJsonObject.optDouble("cashBalance", cashBalance);
        }
    }
}
