package com.lenovo.pay.service.message.request;

import com.lenovo.lsf.pay.net.request.BaseRequest;

import org.json.JSONObject;

/**
 * Asks which version of the account app the cashier needs; the body is empty.
 */
public class ApkUpdateRequest extends BaseRequest {
    private static final long serialVersionUID = 3859306520716223713L;

    /**
     * A new empty object on each call; the query carries no parameters.
     */
    public JSONObject getJSONObject() {
        return new JSONObject();
    }
}
