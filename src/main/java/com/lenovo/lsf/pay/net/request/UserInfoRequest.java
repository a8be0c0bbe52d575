package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Request for user info, keyed by authName and optionally appID.
 */
public class UserInfoRequest extends BaseRequest {
    private static final long serialVersionUID = -5581516243355675255L;
    private String appID;

    public UserInfoRequest(){
        super();
    }

    /**
     * Sets only authName; appID stays null unless setAppID is called.
     */
    public UserInfoRequest(String aan) {
        authName = aan;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }


    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        if(!TextUtils.isEmpty(authName)){
            json.put("authName", this.authName);
        }
        if(!TextUtils.isEmpty(appID)){
            json.put("appID", this.appID);
        }
        // Sent as the string "true", the same as in the init request.
        json.put("isNewSdkFlag", "true");
        return json;
    }
}
