/*
 * Builds the JSON body of an initialization request from an app ID, the inherited authName, two
 * config version strings and an optional cashier version. Callers fill the fields through a
 * constructor or setters, then call getJSONObject, which reads them without changing any state.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class InitRequest extends BaseRequest {
    private static final long serialVersionUID = -5581516243355675245L;
    private String appID;
    private String configVer;
    private String appConfigVer;
    private String cashierVer;

    
    public String getConfigVer() {
        return configVer;
    }

    
    public void setConfigVer(String configVer) {
        this.configVer = configVer;
    }

    
    public String getAppConfigVer() {
        return appConfigVer;
    }

    
    public void setAppConfigVer(String appConfigVer) {
        this.appConfigVer = appConfigVer;
    }

    public InitRequest(){
        super();
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    /**
     * Sets everything but cashierVer, which stays null and so is left out of the JSON until
     * setCashierVer gives it text.
     */
    public InitRequest(String appID, String authName, String configVer, String appConfigVer) {
    	this.appID = appID;
    	this.authName = authName;
    	this.configVer = configVer;
    	this.appConfigVer = appConfigVer;
    }

    /**
     * Empty or null appID, authName and cashierVer are skipped; configVer and appConfigVer are put
     * as they are, so an empty string goes out while a null drops the key under org.json's put.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        
        if(!TextUtils.isEmpty(appID)){
            json.put("appID", this.appID);
        }
        if(!TextUtils.isEmpty(authName)){
            json.put("authName", this.authName);
        }
        json.put("configVer", this.configVer);
        json.put("appConfigVer", this.appConfigVer);
        json.put("isNewSdkFlag", "true");
        if (!TextUtils.isEmpty(cashierVer)) {
            json.put("cashierVer", this.cashierVer);
        }
        return json;
    }
    public String getCashierVer() {
        return cashierVer;
    }

    
    public void setCashierVer(String cashierVer) {
        this.cashierVer = cashierVer;
    }

}
