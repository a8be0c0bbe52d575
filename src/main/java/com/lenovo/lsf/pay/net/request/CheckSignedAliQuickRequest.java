/*
 * Builds the small body for a signed-status check: authName when it is non-empty, and version on
 * every call.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class CheckSignedAliQuickRequest extends BaseRequest
{
    /**
     * This private field hides BaseRequest's authName, so the overridden accessors, the
     * constructor and getJSONObject all use this copy.
     */
    private String authName;
    // 正常版本
    public static int NORMAL_VERSION = 1;
    /**
     * version defaults to 1 and is written on every call.
     */
    public int version = 1;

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

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public CheckSignedAliQuickRequest(String authName)
    {
        this.authName = authName;
    }

    public CheckSignedAliQuickRequest()
    {

    }

    @Override
    public JSONObject getJSONObject()
    {
        JSONObject jo = new JSONObject();
        if (!TextUtils.isEmpty(authName))
        {
            jo.put("authName", authName);
        }
        jo.put("version", version);
        return jo;
    }

}
