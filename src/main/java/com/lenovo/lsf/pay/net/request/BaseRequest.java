package com.lenovo.lsf.pay.net.request;

import com.lenovo.pay.service.PayService;

import java.io.Serializable;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Base for pay requests. Subclasses build the request body in getJSONObject(), and toJson() wraps
 * it in an envelope under the "body" key.
 */
public abstract class BaseRequest implements IRequest, Serializable
{
    private static final long serialVersionUID = 1064766153542759928L;

    // Not serializable: left out of the serialized form and made again by toJson().
    protected transient JSONObject mJsonObject = new JSONObject();
    protected String authName;
    /**
     * Read from the pay service singleton when the object is created, so that service must be set
     * up before any request is built.
     */
    protected String appKey = PayService.getInstance().privateKey;

    public String getAppKey()
    {
        return appKey;
    }

    // The argument is ignored; the key always comes from the pay service.
    public void setAppKey(String value)
    {
        this.appKey = PayService.getInstance().privateKey;
    }

    public String getAuthName()
    {
        return authName;
    }

    public void setAuthName(String authName)
    {
        this.authName = authName;
    }

    public String toJson()
    {
        JSONObject obj = getJSONObject();
        if (mJsonObject == null)
        {
            mJsonObject = new JSONObject();
        }
        if (obj != null)
        {
            mJsonObject.put("body", obj);
        }
        return mJsonObject.toString();
    }

    public TreeMap getParamsmap()
    {
        return null;
    }
}
