/*
 * Base for reply parsers: parseJson reads the common envelope, made of a resultCode, errorMsg,
 * errorUrl and an optional body object, into protected fields that subclasses read after calling
 * super.parseJson. errorCode starts at the network exception code, so a response that was never
 * parsed reports -1. The body's transID, when present, is kept as payTransID.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BaseResponse implements IResponse {

    public static final int RETCODE_NETWORK_EXCEPTION = -1;

    public static final int RETCODE_NETWORK_EXCEPTION_NO_RESP = -99;
    
    public static final int RETCODE_UNNCONNECT = -2;

    public static final int RETCODE_SUCCESS = 0;

    public static final int RETCODE_OPEN_SESSION_OLD = 9;

    public static final int RETCODE_LESS_PARAM = 2;

    public static final int RETCODE_DATA_ERROR = -3;

    /**
     * Holds -1 until parseJson or setErrorCode replaces it.
     */
    protected int errorCode = RETCODE_NETWORK_EXCEPTION;

    protected String errorMsg = "";

    protected String errorUrl = "";
    
    /**
     * The whole reply and its "body" object; subclasses read mBodyJsonObject after super.parseJson
     * returns.
     */
    protected JSONObject mJsonObject;

    protected JSONObject mBodyJsonObject;

    protected StringBuffer mBuffer;

    protected String payTransID;

    public String getPayTransID() {
        return payTransID;
    }

    public void setPayTransID(String payTransID) {
        this.payTransID = payTransID;
    }

    /**
     * Resolve the result string into this response.
     * 
     * @param result
     * @throws JSONException if the result is null or empty
     */
    public void parseJson(String result) {
        if (result == null || "".equals(result)) {
            throw new JSONException("response is null.");
        }
        // The text must hold a JSON object; an array or bare value at the top level fails the cast
        // with ClassCastException.
        mJsonObject = (JSONObject) new JSONTokener(result).nextValue();


        // A reply with no resultCode, or a null one, is marked -3 so it is never taken as success;
        // for example {"errorMsg":"x"} yields errorCode -3 and errorMsg "x".
        if (!mJsonObject.isNull("resultCode")) {
            errorCode = mJsonObject.getInt("resultCode");
        } else {
            errorCode = RETCODE_DATA_ERROR;
        }
        if (!mJsonObject.isNull("errorMsg")) {
            errorMsg = mJsonObject.getString("errorMsg");
        }

        if (!mJsonObject.isNull("errorUrl")) {
            errorUrl = mJsonObject.getString("errorUrl");
        }

        // When no body is present, mBodyJsonObject keeps its earlier value, which is null on a
        // fresh instance.
        if (!mJsonObject.isNull("body")) {
            mBodyJsonObject = mJsonObject.getJSONObject("body");
        }

        // With body {"transID":"T1"}, payTransID becomes "T1"; without that key the field keeps
        // any value set before.
        if (mBodyJsonObject != null && !mBodyJsonObject.isNull("transID"))
            payTransID = mBodyJsonObject.optString("transID");

    }

    /**
     * Returns null both for a null array and for an empty one, so callers need only check for
     * null; otherwise the elements are copied in order.
     */
    public String[] parseArray(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        
        int len = jsonArray.length();
        if (len == 0) {
            return null;
        }
        
        String[] array = new String[len];
        for(int i=0;i<len;i++){
            array[i] = jsonArray.getString(i);
        }
        
        return array;
    }
    
    /**
     * Get response errorCode.
     * 
     * @return errorCode
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get response errorMsg.
     * 
     * @return errorMsg
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Set response errorMsg.
     * 
     * @param msg
     */
    public void setErrorMsg(String msg) {
        errorMsg = msg;
    }

    /**
     * Set response errorCode.
     * 
     * @param code
     *            errorCode
     */
    public void setErrorCode(int code) {
        errorCode = code;
    }

    public String getErrorUrl() {
        return errorUrl;
    }

    public void setErrorUrl(String url) {
        this.errorUrl = url;
    }
}
