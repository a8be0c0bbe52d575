/*
 * Builds the main charge request in one of two shapes, chosen by the static CloudAuth.isCloud
 * flag, which getJSONObject, getParamsmap and toString each read anew. getJSONObject supplies the
 * body that BaseRequest.toJson wraps. getParamsmap supplies a key-sorted text map, and in the
 * non-cloud case it draws on different fields (merchant, trade and return-URL values) from the
 * non-cloud JSON. Callers set fields through the setters first; nothing is computed or checked
 * until these methods run.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.userauth.CloudAuth;

import java.util.TreeMap;

import org.json.JSONObject;

public class ChargeRequest extends BaseRequest
{
    private static final long serialVersionUID = 4139422962035868159L;
    private String appID;
    /**
     * The fifteen-zero and empty defaults keep terminalID, oSType, imei, imsi and macId in the
     * non-cloud JSON when no setter is called.
     */
    private String terminalID = "000000000000000";
    private String oSType = "";
    private String iMEI = "000000000000000";
    private String iMSI = "000000000000000";
    private String appType;
    private String macID = "";
    private int channel;
    private int denomination;
    private int fee;
    private String feeID;
    /**
     * cpOrderID starts as empty text rather than null, so the non-cloud JSON leaves it out until
     * it is given a value, while the cloud branch writes it as is.
     */
    private String cpOrderID = "";
    private String orderDesc;
    private String rsaVer;
    /**
     * quantity starts at 1 and has no setter, so the cloud JSON and the cloud map always carry 1.
     */
    private int quantity = 1;
    private int freeSecret;
    private int firstContractPay;
    private String alipayReturnUrl;
    private String stEncrptKey;

    /**
     * Of these, payType, tradeNo, _input_charset, requestType and returnUrl are read only by the
     * non-cloud branch of getParamsmap, while timestamp is also read by the cloud branches of both
     * builders.
     */
    private String tradeNo;
    private int payType;
    private String timestamp;
    private String _input_charset;
    private int requestType;
    private String returnUrl;

    public String getStEncrptKey()
    {
        return stEncrptKey;
    }

    public void setStEncrptKey(String stEncrptKey)
    {
        this.stEncrptKey = stEncrptKey;
    }

    public String getFeeID()
    {
        return feeID;
    }

    public void setFreeSecret(int freeSecret)
    {
        this.freeSecret = freeSecret;
    }

    public int getFreeSecret()
    {
        return freeSecret;
    }

    public void setAppType(String appType)
    {
        this.appType = appType;
    }

    public void setAlipayReturnUrl(String alipayReturnUrl)
    {
        this.alipayReturnUrl = alipayReturnUrl;
    }

    public String getAlipayReturnUrl()
    {
        return alipayReturnUrl;
    }

    public void setFirstContractPay(int firstContractPay)
    {
        this.firstContractPay = firstContractPay;
    }

    public int getFirstContractPay()
    {
        return firstContractPay;
    }

    public void setFeeID(String feeID)
    {
        this.feeID = feeID;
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

    public String getOrderDesc()
    {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc)
    {
        this.orderDesc = orderDesc;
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
     * In the cloud branch channel is sent as payType, and timestamp is joined with empty text, so
     * a null timestamp becomes the text null instead of dropping the key; authName is
     * BaseRequest's protected field.
     */
    @Override
    public JSONObject getJSONObject()
    {
        JSONObject jo = new JSONObject();
        if (CloudAuth.isCloud)
        {
            jo.put("authName", authName);// 帐号
            jo.put("imei", iMEI);
            jo.put("imsi", iMSI);
            jo.put("quantity", quantity);
            jo.put("cpOrderID", cpOrderID);// 商户订单号
            jo.put("payType", channel);// 支付渠道
            jo.put("fee", fee);// 充值金额
            jo.put("timestamp", timestamp + "");
        }
        else
        {
            // TextUtils.isEmpty treats null and empty alike, so each guarded key appears only for
            // non-empty text; unguarded String keys such as feeID are dropped when null, because
            // org.json's put removes a key given a null value.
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
                jo.put("stSign", stEncrptKey);
            }
            jo.put("terminalID", terminalID);
            jo.put("oSType", oSType);
            jo.put("imei", iMEI);
            jo.put("imsi", iMSI);
            jo.put("macId", macID);
            jo.put("payType", channel);
            jo.put("denomination", denomination);
            jo.put("fee", fee);
            jo.put("feeID", feeID);
            // freeSecret and firstContractPay are ints that default to 0 and are written on every
            // non-cloud call.
            jo.put("freeSecret", freeSecret);
            jo.put("firstContractPay", firstContractPay);
            if (!TextUtils.isEmpty(alipayReturnUrl))
            {
                jo.put("alipayReturnUrl", alipayReturnUrl);
            }
            if (!TextUtils.isEmpty(orderDesc))
            {
                jo.put("orderDesc", orderDesc);
            }
            if (!TextUtils.isEmpty(cpOrderID))
            {
                jo.put("cpOrderID", cpOrderID);
            }

            if (!TextUtils.isEmpty(appType))
            {
                jo.put("appType", appType);
            }

            // The version key is the fixed text 1.0 on every non-cloud call.
            jo.put("rsaVer", "1.0");
        }
        return jo;
    }

    /**
     * The log summary follows the active branch: the cloud form shows account, device, order,
     * channel, fee, quantity and timestamp, and the other form shows device, channel, feeID and
     * fee.
     */
    public String toString()
    {
        if (CloudAuth.isCloud)
        {
            String rt = "authName:\"" + authName + "\"";
            rt += ",imei:\"" + iMEI + "\"";
            rt += ",imsi:\"" + iMSI + "\"";
            rt += ",cpOrderID:\"" + cpOrderID + "\"";
            rt += ",payType:" + channel;
            rt += ",fee:" + fee;
            rt += ",quantity:\"" + quantity + "\"";
            rt += ",timestamp:" + timestamp;
            return rt;
        }
        else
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

    public void setReturnUrl(String returnUrl)
    {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrl()
    {
        return returnUrl;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public String getTradeNo()
    {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo)
    {
        this.tradeNo = tradeNo;
    }

    public void setPayType(int payType)
    {
        this.payType = payType;
    }

    public int getPayType()
    {
        return payType;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    public void set_input_charset(String _input_charset)
    {
        this._input_charset = _input_charset;
    }

    public String get_input_charset()
    {
        return _input_charset;
    }

    /**
     * Every value is stored as text: ints go through concatenation or String.valueOf, so fee 100
     * becomes "100". The TreeMap sorts keys by String order, so the cloud map iterates authName,
     * cpOrderID, fee, imei, imsi, payType, quantity, timestamp.
     */
    @Override
    public TreeMap getParamsmap()
    {
        TreeMap paramsMap = new TreeMap();
        if (CloudAuth.isCloud)
        {
            paramsMap.put("authName", authName);
            paramsMap.put("imei", iMEI);
            paramsMap.put("imsi", iMSI);
            paramsMap.put("quantity", quantity + "");
            paramsMap.put("cpOrderID", cpOrderID);
            paramsMap.put("payType", channel + "");
            paramsMap.put("fee", fee + "");
            paramsMap.put("timestamp", timestamp + "");
        }
        else
        {
            // merchantId and merchantOrderId are filled from appID and cpOrderID, and payType is
            // read from the field set by setPayType, while both JSON branches read channel.
            // Because the underscore sorts before lower-case letters, iteration runs
            // _input_charset, merchantId, merchantOrderId, payType, requestType, returnUrl,
            // timestamp, tradeNo.
            paramsMap.put("merchantId", appID);
            paramsMap.put("merchantOrderId", cpOrderID);
            paramsMap.put("tradeNo", tradeNo);
            paramsMap.put("payType", String.valueOf(payType));
            paramsMap.put("timestamp", timestamp);
            paramsMap.put("_input_charset", _input_charset);
            paramsMap.put("requestType", String.valueOf(requestType));
            paramsMap.put("returnUrl", returnUrl);
        }
        return paramsMap;
    }
}
