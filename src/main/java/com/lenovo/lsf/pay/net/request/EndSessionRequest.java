/*
 * Sends no body: getJSONObject returns null, so BaseRequest.toJson adds no body key.
 */
package com.lenovo.lsf.pay.net.request;

import org.json.JSONObject;

public class EndSessionRequest extends BaseRequest
{
    private static final long serialVersionUID = 7362062354838566865L;

    @Override
    public JSONObject getJSONObject()
    {
        return null;
    }

}
