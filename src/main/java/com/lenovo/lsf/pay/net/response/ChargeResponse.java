/*
 * Parses the reply to a charge request. After the base envelope, a successful reply must have a
 * body, from which it takes the transaction ID, order number, description, a first-contract-pay
 * flag and the payment info. The payment info comes in one of two shapes, chosen by a
 * "microletter" key: a nested object split into app ID, nonce, package, partner ID, prepay ID,
 * sign and timestamp, or a single string kept as payInfo.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeResponse extends BaseResponse {

    private static final long serialVersionUID = 2592371059080718002L;
    
    private String payInfo;
    /**
     * Stays 0 unless the body gives firstContractPay; optInt also turns a non-numeric value into
     * 0.
     */
    private int firstContractPay;
    private String outTradeNo;
    private String body;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String sign;
    /**
     * Holds the body's "package" value.
     */
    private String strpackage;
    private String timeStamp;
    private String nonceStr;
    
    
    public String getPartnerId() {
        return partnerId;
    }



    
    public String getSign() {
        return sign;
    }



    
    public String getPrepayId() {
        return prepayId;
    }



    
    public String getStrpackage() {
        return strpackage;
    }



    
    public String getTimeStamp() {
        return timeStamp;
    }



    
    public String getAppId() {
        return appId;
    }



    
    public String getNonceStr() {
        return nonceStr;
    }



    public ChargeResponse() {
    }

    
    public String getPayInfo() {
        return payInfo;
    }

    
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    
    public int getFirstContractPay() {
        return firstContractPay;
    }

    
    public void setFirstContractPay(int firstContractPay) {
        this.firstContractPay = firstContractPay;
    }

    public void parseJson(String result) {
        super.parseJson(result);

        // A failed reply keeps only the base fields; everything below stays at its default.
        if (errorCode == RETCODE_SUCCESS) {

            // A success without a body is treated as malformed and throws instead of returning
            // empty fields.
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            }

            // Re-reads transID with getString, replacing the value the base parse took with
            // optString.
            if (!mBodyJsonObject.isNull("transID")) {
                payTransID = mBodyJsonObject.getString("transID");
            }
            if (!mBodyJsonObject.isNull("body")) {
                body = mBodyJsonObject.getString("body");
            }
            if (!mBodyJsonObject.isNull("outTradeNo")) {
                outTradeNo = mBodyJsonObject.getString("outTradeNo");
            }
            if (mBodyJsonObject != null && !mBodyJsonObject.isNull("firstContractPay")) {
                firstContractPay = mBodyJsonObject.optInt("firstContractPay");
            }
            if (!mBodyJsonObject.isNull("payInfo")) {
	            // A non-null microletter key decides the shape. With it, payInfo must be an object
	            // and the string field payInfo stays null; without it, payInfo must be readable as
	            // a string and the split fields stay null.
	            if(!mBodyJsonObject.isNull("microletter"))
	            {
	            	JSONObject payInfoJson = mBodyJsonObject.getJSONObject("payInfo");
	            	
					if (!payInfoJson.isNull("appid")) {
						appId = payInfoJson.getString("appid");
					}
					if (!payInfoJson.isNull("noncestr")) {
						nonceStr = payInfoJson.getString("noncestr");
					}
					if (!payInfoJson.isNull("package")) {
						strpackage = payInfoJson.getString("package");
					}
					if (!payInfoJson.isNull("partnerid")) {
						partnerId = payInfoJson.getString("partnerid");
					}
					if (!payInfoJson.isNull("prepayid")) {
						prepayId = payInfoJson.getString("prepayid");
					}
					if (!payInfoJson.isNull("sign")) {
						sign = payInfoJson.getString("sign");
					}
					if (!payInfoJson.isNull("timestamp")) {
						timeStamp = payInfoJson.getString("timestamp");
					}
	            }
	            else
	            {
	                payInfo = mBodyJsonObject.getString("payInfo");
	            }
            }
        }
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

    /**
     * Starts mBuffer afresh on each call and returns the trans ID and pay info.
     */
    public String toString() {
        super.toString();
        mBuffer = new StringBuffer();
        mBuffer.append("PayTransID:" + payTransID).append(" PayInfo:" + payInfo);
        return mBuffer.toString();
    }
}
