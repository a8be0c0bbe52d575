/*
 * Builds the JSON body for a user info request from the inherited authName, an app ID, a version
 * and an optional type and price pair.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class UserInfoRequest extends BaseRequest {
    private static final long serialVersionUID = -5581516243355675255L;
    private String appID;
    private String version;
    /**
     * The default of 0 means no type; getJSONObject then omits both type and price.
     */
    private int type;
    private int price;

    public UserInfoRequest(){
        super();
    }

    public UserInfoRequest(String authName) {
        this.authName = authName;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }


    public void setVersion(String version) {
        this.version = version;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * authName and appID go in only when non-empty, and isNewSdkFlag is always the string "true".
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        if(!TextUtils.isEmpty(authName)){
            json.put("authName", this.authName);
        }
        if(!TextUtils.isEmpty(appID)){
            json.put("appID", this.appID);
        }
        json.put("isNewSdkFlag", "true");
        // The cashier's balance check also names the price it is about to pay; the other
        // callers leave these out.
        json.put("version", this.version);
        // With setType(2) and setPrice(600) both keys are sent as numbers; a price set while type
        // is still 0 is never sent.
        if (type != 0) {
            json.put("type", this.type);
            json.put("price", this.price);
        }
        return json;
    }
}
