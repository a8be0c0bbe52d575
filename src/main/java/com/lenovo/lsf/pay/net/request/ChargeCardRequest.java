/*
 * Holds the fields of a card top-up request and turns them into the JSON body that
 * BaseRequest.toJson wraps under the body key. Callers fill the fields through the setters in any
 * order, and getJSONObject reads them when it runs, so a change shows up in the next call.
 * Optional text fields are dropped when null or empty, while the device, channel and amount fields
 * are always written.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class ChargeCardRequest extends BaseRequest
{
    private static final long serialVersionUID = 7429985382815450877L;
    /**
     * channel, denomination, fee and feeID are plain ints that start at 0 and are sent even when
     * never set.
     */
    private int channel;
    private int denomination;
    private int fee;
    private int feeID;
    private String cpOrderID;
    private String orderDesc;
    private String appID;
    /**
     * The fifteen-zero and empty defaults keep terminalID, oSType, imei, imsi and macId in the
     * JSON even when no setter is called.
     */
    private String terminalID = "000000000000000";
    private String stEncrptKey;
    private String oSType = "";
    private String iMEI = "000000000000000";
    private String iMSI = "000000000000000";
    private String macID = "";
    private String rsaVer;
    private String cardType;
    private String cardID;
    private String cardPwd;

    public String getStEncrptKey()
    {
        return stEncrptKey;
    }

    public void setStEncrptKey(String stEncrptKey)
    {
        this.stEncrptKey = stEncrptKey;
    }

    public String getCpOrderID()
    {
        return cpOrderID;
    }

    public void setCpOrderID(String cpOrderID)
    {
        this.cpOrderID = cpOrderID;
    }

    public String getAppID()
    {
        return appID;
    }

    public void setAppID(String appID)
    {
        this.appID = appID;
    }

    public String getTerminalID()
    {
        return terminalID;
    }

    public void setTerminalID(String terminalID)
    {
        this.terminalID = terminalID;
    }

    public String getOSType()
    {
        return oSType;
    }

    public void setOSType(String oSType)
    {
        this.oSType = oSType;
    }

    public String getIMEI()
    {
        return iMEI;
    }

    public void setIMEI(String iMEI)
    {
        this.iMEI = iMEI;
    }

    public String getIMSI()
    {
        return iMSI;
    }

    public void setIMSI(String iMSI)
    {
        this.iMSI = iMSI;
    }

    public String getMacID()
    {
        return macID;
    }

    public void setMacID(String macID)
    {
        this.macID = macID;
    }

    public int getChannel()
    {
        return channel;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public int getDenomination()
    {
        return denomination;
    }

    public void setDenomination(int denomination)
    {
        this.denomination = denomination;
    }

    public int getFee()
    {
        return fee;
    }

    public void setFee(int fee)
    {
        this.fee = fee;
    }

    public int getFeeID()
    {
        return feeID;
    }

    public void setFeeID(int feeID)
    {
        this.feeID = feeID;
    }

    public String getOrderDesc()
    {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc)
    {
        this.orderDesc = orderDesc;
    }

    public String getCardID()
    {
        return cardID;
    }

    public void setCardID(String cardID)
    {
        this.cardID = cardID;
    }

    public String getCardPwd()
    {
        return cardPwd;
    }

    public void setCardPwd(String cardPwd)
    {
        this.cardPwd = cardPwd;
    }

    public String getCardType()
    {
        return cardType;
    }

    public void setCardType(String cardType)
    {
        this.cardType = cardType;
    }

    /**
     * TextUtils.isEmpty is true for both null and empty text, so appID, authName, stEncrptKey,
     * orderDesc, cpOrderID and the three card fields appear only when they hold non-empty text;
     * for example, a request with cardType "1" and cardID null yields a cardType key but no cardID
     * key.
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
        if (!TextUtils.isEmpty(stEncrptKey))
        {
            // The encryption key goes out under the key stSign, not under its field name.
            jo.put("stSign", stEncrptKey);
        }
        jo.put("terminalID", terminalID);
        jo.put("oSType", oSType);
        jo.put("imei", iMEI);
        jo.put("imsi", iMSI);
        jo.put("macId", macID);
        // The channel field is sent under the key payType.
        jo.put("payType", channel);
        jo.put("denomination", denomination);
        jo.put("fee", fee);
        jo.put("feeID", feeID);
        if (!TextUtils.isEmpty(orderDesc))
        {
            jo.put("orderDesc", orderDesc);
        }
        if (!TextUtils.isEmpty(cpOrderID))
        {
            jo.put("cpOrderID", cpOrderID);
        }

        if (!TextUtils.isEmpty(cardType))
        {
            jo.put("cardType", cardType);
        }
        if (!TextUtils.isEmpty(cardID))
        {
            jo.put("cardID", cardID);
        }
        if (!TextUtils.isEmpty(cardPwd))
        {
            jo.put("cardPwd", cardPwd);
        }
        // The version key is written as the fixed text 1.0 on every call.
        jo.put("rsaVer", "1.0");

        return jo;
    }

    public String getRsaVer()
    {
        return rsaVer;
    }

    public void setRsaVer(String rsaVer)
    {
        this.rsaVer = rsaVer;
    }

    /**
     * Builds a log-style summary of the device, channel and fee fields only, leaving out the
     * order, app and card fields; a null text field shows as null inside the quotes.
     */
    public String toString()
    {
        String rt = "terminalID:\"" + terminalID + "\"";
        rt += ",oSType:\"" + oSType + "\"";
        rt += ",imei:\"" + iMEI + "\"";
        rt += ",imsi:\"" + iMSI + "\"";
        rt += ",macId:\"" + macID + "\"";
        rt += ",payType:" + channel;
        rt += ",feeID:" + feeID;
        rt += ",fee:" + fee;
        return rt;
    }

}
