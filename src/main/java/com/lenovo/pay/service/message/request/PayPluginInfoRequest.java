/*
 * Builds the plugin query's JSON body from the app id, device, cashier version code and the
 * installed plugin's version code and name.
 */
package com.lenovo.pay.service.message.request;

import com.lenovo.lsf.pay.net.request.BaseRequest;

import org.json.JSONObject;

/**
 * Asks which payment plugin the app should run, naming the device and the plugin it has.
 */
public class PayPluginInfoRequest extends BaseRequest {
    private static final long serialVersionUID = -2780532615309412266L;

    private String appId;
    private String device;
    /**
     * Numeric fields default to 0, so an unset version code is sent as 0 rather than left out.
     */
    private int chargerVersionCode;
    private long pluginVersionCode;
    private String pluginVersionName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setChargerVersionCode(int chargerVersionCode) {
        this.chargerVersionCode = chargerVersionCode;
    }

    public void setPluginVersionCode(long pluginVersionCode) {
        this.pluginVersionCode = pluginVersionCode;
    }

    public void setPluginVersionName(String pluginVersionName) {
        this.pluginVersionName = pluginVersionName;
    }

    /**
     * Keys follow the server's spelling, such as appID. Null strings remove their key under
     * org.json, while both version codes are always present, e.g.
     * {"chargerVersionCode":0,"pluginVersionCode":0} when nothing was set.
     */
    public JSONObject getJSONObject() {
        JSONObject json = new JSONObject();
        json.put("appID", this.appId);
        json.put("device", this.device);
        json.put("chargerVersionCode", this.chargerVersionCode);
        json.put("pluginVersionCode", this.pluginVersionCode);
        json.put("pluginVersionName", this.pluginVersionName);
        return json;
    }
}
