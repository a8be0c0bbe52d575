/*
 * Carries a pay transaction ID and a pay result and writes them as a two-key JSON body for
 * querying a charge's outcome.
 */
package com.lenovo.lsf.pay.net.request;

import org.json.JSONObject;

public class QueryChargingResultRequest extends BaseRequest {

    private static final long serialVersionUID = -3918854885321307626L;

    private String payTransID;
    private String payResult;
    
    public QueryChargingResultRequest() {
        super();
    }

    /**
     * payTransID is sent under the key "transID"; a null field drops its key under org.json's put,
     * so an unset request yields {}.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        json.put("transID", this.payTransID);
        json.put("payResult", this.payResult);
        return json;
    }

    public String getPayTransID() {
        return payTransID;
    }

    public void setPayTransID(String payTransID) {
        this.payTransID = payTransID;
    }

    public String getPayResult() {
        return payResult;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }
}
