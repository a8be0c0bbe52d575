/*
 * Reads one string from a successful reply: parseJson takes the body's sign value into encryptKey,
 * and a success reply with no body is an error.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONException;

public class EncryptResponse extends BaseResponse {
    private static final long serialVersionUID = 4032828578429058667L;
    private String encryptKey;

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                // The body key is sign; if it is absent or null, encryptKey keeps its prior value.
                if (!mBodyJsonObject.isNull("sign"))
                    this.encryptKey = mBodyJsonObject.getString("sign");
            }
        }
    }
}
