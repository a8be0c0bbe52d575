/*
 * Holds the status of a charging order. parseJson fills orderStatus, balance and errorMsg from a
 * successful reply's body; the second constructor builds a result directly, without any parsing.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONException;

public class QueryChargingResultResponse extends BaseResponse {

    private static final long serialVersionUID = -3269361847937412122L;
    private int orderStatus;
    private int balance;


    public QueryChargingResultResponse() {
    }

    /**
     * Sets orderStatus and errorMsg straight from the arguments; nothing is parsed.
     */
    public QueryChargingResultResponse(int status, int balance, String error) {
        orderStatus = status;
        errorMsg = error;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        // On success, a missing body is an error, and absent or null keys keep their prior values.
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                if (!mBodyJsonObject.isNull("orderStatus"))
                    this.orderStatus = mBodyJsonObject
                            .getInt("orderStatus");
                if (!mBodyJsonObject.isNull("balance"))
                    this.balance = mBodyJsonObject
                            .getInt("balance");
                // A success body that carries errorMsg replaces the inherited errorMsg.
                if (!mBodyJsonObject.isNull("errorMsg"))
                    this.errorMsg = mBodyJsonObject
                            .getString("errorMsg");

            }
        }
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderstatus) {
        this.orderStatus = orderstatus;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }
}
