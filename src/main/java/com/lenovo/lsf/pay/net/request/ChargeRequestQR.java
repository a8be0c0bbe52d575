/*
 * Describes a QR-code charge request: getJSONObject builds the body that BaseRequest.toJson wraps
 * under body, and getParamsmap returns the same seven values as a sorted text map. Fields are set
 * through the setters first and read when either method runs, and neither method depends on any
 * global flag.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public class ChargeRequestQR extends BaseRequest
{
    private static final long serialVersionUID = 4139422962035868159L;
    private String appId;
    private int payType;
    private String iMEI = "000000000000000";
    private String iMSI = "000000000000000";
    private int fee;
    /**
     * quantity is a long that starts at 0, and the order key here is cpOrderId with a lower-case
     * d, unlike ChargeRequest's cpOrderID.
     */
    private long quantity;
    private String cpOrderId = "";

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    public String getiMEI()
    {
        return iMEI;
    }

    public void setiMEI(String iMEI)
    {
        this.iMEI = iMEI;
    }

    public String getiMSI()
    {
        return iMSI;
    }

    public void setiMSI(String iMSI)
    {
        this.iMSI = iMSI;
    }

    public int getPayType()
    {
        return payType;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }

    public int getFee()
    {
        return fee;
    }

    public void setFee(int fee)
    {
        this.fee = fee;
    }

    public String getCpOrderId()
    {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId)
    {
        this.cpOrderId = cpOrderId;
    }

    public long getQuantity()
    {
        return quantity;
    }

    public void setQuantity(long quantity)
    {
        this.quantity = quantity;
    }

    /**
     * Only authName is optional and is dropped when null or empty; the other values are written as
     * they are, with the ints and the long kept as JSON numbers.
     */
    @Override
    public JSONObject getJSONObject()
    {
        JSONObject jo = new JSONObject();
        if (!TextUtils.isEmpty(authName))
        {
            jo.put("authName", authName);
        }
        jo.put("imei", iMEI);
        jo.put("imsi", iMSI);
        jo.put("payType", payType);
        jo.put("quantity", quantity);
        jo.put("fee", fee);
        jo.put("cpOrderId", cpOrderId);

        return jo;
    }

    public String toString()
    {
        String rt = "authName:\"" + authName + "\"";
        rt += ",imei:\"" + iMEI + "\"";
        rt += ",imsi:\"" + iMSI + "\"";
        rt += ",payType:\"" + payType + "\"";
        rt += ",quantity:\"" + quantity + "\"";
        rt += ",fee:" + fee;
        rt += ",cpOrderId:" + cpOrderId;
        return rt;
    }

    /**
     * authName is put even when null, since TreeMap accepts null values; the numbers become text,
     * and the keys iterate as authName, cpOrderId, fee, imei, imsi, payType, quantity.
     */
    @Override
    public TreeMap getParamsmap()
    {
        TreeMap paramsMap = new TreeMap();
        paramsMap.put("authName", authName);
        paramsMap.put("imei", iMEI);
        paramsMap.put("imsi", iMSI);
        paramsMap.put("payType", payType + "");
        paramsMap.put("quantity", quantity + "");
        paramsMap.put("fee", fee + "");
        paramsMap.put("cpOrderId", cpOrderId);

        return paramsMap;
    }

}
