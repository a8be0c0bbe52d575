/*
 * Builds a body holding only appID and authName, each dropped when null or empty.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class EncryptRequest extends BaseRequest
{
    private static final long serialVersionUID = -5581516243355675255L;

    private String appID;
    /**
     * Hides BaseRequest's authName; the overridden getter and setter and getJSONObject all use
     * this private copy.
     */
    private String authName;

    @Override
    public String getAuthName()
    {
        return authName;
    }

    @Override
    public void setAuthName(String authName)
    {
        this.authName = authName;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    /**
     * With neither value set the result is an empty object, which toJson still places under body.
     */
    @Override
    public JSONObject getJSONObject()
    {
        JSONObject jo = new JSONObject();
        if (!TextUtils.isEmpty(appID))
        {
            jo.put("appID", appID);
        }
        if (!TextUtils.isEmpty(authName))
        {
            jo.put("authName", authName);
        }
        return jo;
    }

}
