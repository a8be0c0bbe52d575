/*
 * Carries the merchant order id and transaction id to the pay server as a two-key JSON body.
 */
package com.lenovo.pay.service.message.request;

import com.lenovo.lsf.pay.net.request.BaseRequest;

import org.json.JSONObject;

/**
 * Registers the merchant's order with the pay server when the cashier opens.
 */
public class CreateOrderRequest extends BaseRequest {
    private static final long serialVersionUID = 6142873955202117801L;

    private String cpOrderId;
    private String transId;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Keys are cpOrderID and transID; with org.json a null value removes the key, so an unset id
     * is left out of the body.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        json.put("cpOrderID", this.cpOrderId);
        json.put("transID", this.transId);
        return json;
    }
}
