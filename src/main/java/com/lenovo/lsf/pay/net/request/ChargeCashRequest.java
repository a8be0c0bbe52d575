/*
 * Carries a cash-channel payment request and exposes it in two forms: getJSONObject builds the
 * body that BaseRequest.toJson wraps under body, and getParamsmap returns the values in a
 * key-sorted map. Both read the static CloudAuth.isCloud flag afresh on each call, so it must
 * already hold the intended value. The cloud form carries payType and sign, and the other form
 * carries returnUrl and the merchant ID under appid.
 */
package com.lenovo.lsf.pay.net.request;

import com.lenovo.lsf.lenovoid.userauth.CloudAuth;

import java.util.TreeMap;

import org.json.JSONObject;

public class ChargeCashRequest extends BaseRequest {
    private static final long serialVersionUID = 4139422962035868159L;

    /**
     * payType is written only in the cloud branch, as an int in the JSON and as decimal text in
     * the map.
     */
    private int payType;
    private String timestamp;
    private String sign;

    /**
     * Only outTradeNo, body, transID, timestamp, payType, sign, returnUrl and merchantId reach the
     * JSON or the map; merchantOrderId, tradeNo, userName and userId appear only in the string
     * summaries.
     */
    private String outTradeNo;
    private String body;
    private String transID;
    private String merchantId;
    private String merchantOrderId;
    private String tradeNo;
    private String userName;
    private String userId;
    private String _input_charset;
    private String sign_type;
    @SuppressWarnings("unused")
    private int requestType;
    private String returnUrl;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void set_input_charset(String _input_charset) {
        this._input_charset = _input_charset;
    }

    public String get_input_charset() {
        return _input_charset;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * org.json's put removes the key when the value is null, so any of these String fields that
     * was never set is missing from the body rather than sent as null.
     */
    @Override
    public JSONObject getJSONObject() {
        JSONObject jo = new JSONObject();
        if (CloudAuth.isCloud) {

            jo.put("outTradeNo", outTradeNo);// 商户订单号
            jo.put("transID", transID);// 第三方交易流水号
            jo.put("payType", payType);
            jo.put("timestamp", timestamp); // 时间戳
            jo.put("body", body);// 项目名称
            jo.put("sign", sign);// 签名
        } else {
            jo.put("outTradeNo", outTradeNo);// 商户订单号
            jo.put("body", body);// 项目名称
            jo.put("transID", transID);// 第三方交易流水号
            jo.put("timestamp", timestamp); // 时间戳
            jo.put("returnUrl", returnUrl);// 前台回调地址
            jo.put("appid", merchantId);// 应用APPID
        }
        return jo;
    }

    /**
     * Summarises the merchant, order, user and timestamp fields for logging and, unlike the
     * builders, does not depend on the cloud flag.
     */
    @Override
    public String toString() {
        String rt = "merchantId:\"" + merchantId + "\"";
        rt += ",merchantOrderId:\"" + merchantOrderId + "\"";
        rt += ",tradeNo:\"" + tradeNo + "\"";
        rt += ",userName:\"" + userName + "\"";
        rt += ",userId:\"" + userId + "\"";
        rt += ",timestamp:" + timestamp;
        return rt;
    }

    public String toUnsignString() {
        String rt = "merchantId:\"" + merchantId + "\"";
        rt += ",merchantOrderId:\"" + merchantOrderId + "\"";
        rt += ",tradeNo:\"" + tradeNo + "\"";
        rt += ",userName:\"" + userName + "\"";
        rt += ",userId:\"" + userId + "\"";
        rt += ",timestamp:" + timestamp;
        return rt;
    }

    /**
     * TreeMap orders keys by their natural String order, so iteration is alphabetical whatever the
     * insertion order: the cloud branch yields body, outTradeNo, payType, timestamp, transID.
     * Unlike the cloud JSON, the map never holds sign, and payType is stored as decimal text, so 3
     * becomes "3". TreeMap accepts null values, so unset fields stay in the map as null entries.
     */
    @Override
    public TreeMap getParamsmap() {

        TreeMap paramsMap = new TreeMap();

        if (CloudAuth.isCloud) {
            paramsMap.put("outTradeNo", outTradeNo);// 商户订单号
            paramsMap.put("transID", transID); // 第三方交易流水号
            paramsMap.put("payType", String.valueOf(payType)); // 支付方式
            paramsMap.put("timestamp", timestamp); // 时间戳
            paramsMap.put("body", body); // 项目名称
        } else {
            paramsMap.put("outTradeNo", outTradeNo);// 商户订单号
            paramsMap.put("body", body); // 项目名称
            paramsMap.put("appid", merchantId);// 应用APPID
            paramsMap.put("transID", transID);// 第三方交易流水号
            paramsMap.put("timestamp", timestamp); // 时间戳
            paramsMap.put("returnUrl", returnUrl); // 前台回调地址
        }
        return paramsMap;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}

	public String getTransID() {
		return transID;
	}
}
