/*
 * Holds a server reply that carries config versions, an announcement, a payment tip, a map of
 * settings, a goods list, a channel list, a nested user record and plugin details. parseJson fills
 * these after the base parse, and only on a success errorCode. getFee, getPayChannelList and
 * getChargeChannelList search or filter the parsed lists, so they need those lists filled first.
 * The channel list can come either from parseJson or from JSON text passed to setChannelList.
 * getChannelListString returns the raw channelList text of the last parsed body.
 */
package com.lenovo.lsf.pay.net.response;

import android.text.TextUtils;

import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.parameter.Fee;
import com.lenovo.pay.api.Plugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitResponse extends BaseResponse {

    private static final long serialVersionUID = 8536816043758788146L;

    private String configVer;

    private String appConfigVer;

    private String appName;

    /**
     * Stays null until a body with a configList key is parsed; each parse that has the key swaps
     * in a new map.
     */
    private HashMap<String, String> configList = null;

    private ArrayList<Fee> feeList;

    private ArrayList<Channel> channelList;

    /**
     * Replaced by a new UserInfoResponse on every successful parse, even when the body has no
     * userInfo key.
     */
    private UserInfoResponse userInfo;
    private String strNotice;
    private String paymentTip;

    /**
     * The payment plugin on offer when the reply answers a plugin query; never null.
     */
    private Plugin plugin = new Plugin();
    /**
     * These top-level download URL and upgrade flag are read apart from the matching fields inside
     * plugin.
     */
    private String pluginsDownloadUrl;
    private boolean upgrade;

    /**
     * Both getters expose the inherited errorCode and errorMsg under other names.
     */
    public int getResultCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMsg;
    }

    public String getPluginsDownloadUrl() {
        return pluginsDownloadUrl;
    }

    public boolean isUpgrade() {
        return upgrade;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setPaymentTip(String paymentTip) {
        this.paymentTip = paymentTip;
    }

    public String getPaymentTip() {
        return paymentTip;
    }

    public String getCashierNotice() {
        return strNotice;
    }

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

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public HashMap<String, String> getConfigList() {
        return configList;
    }

    public void setConfigList(HashMap<String, String> configList) {
        this.configList = configList;
    }

    public ArrayList<Fee> getFeeList() {
        return feeList;
    }

    /**
     * Linear search that returns the first Fee whose ID matches, or null when none does.
     * TextUtils.equals treats two nulls as equal, so a null feeId matches a Fee with a null ID.
     * Needs feeList to have been filled from goodsList.
     */
    public Fee getFee(String feeId) {
        for (Fee fee : feeList) {
            if (TextUtils.equals(fee.getFeeID(), feeId)) {
                return fee;
            }
        }
        return null;
    }

    public void setFeeList(ArrayList<Fee> feeList) {
        this.feeList = feeList;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResponse userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Turns each array entry into a Fee, in order; an empty array gives an empty list. A null
     * array becomes a JSONException.
     */
    private ArrayList<Fee> parseFeeListJsonArray(JSONArray feeListArray) {
        if (feeListArray == null) {
            throw new JSONException("JSONArray is null");
        }
        ArrayList<Fee> feeList = new ArrayList<Fee>();
        int count = feeListArray.length();
        Fee fee = null;
        for (int i = 0; i < count; i++) {
            fee = new Fee();
            fee.parseJson(feeListArray.getJSONObject(i));
            feeList.add(fee);
        }
        return feeList;
    }

    /**
     * Same scheme as parseFeeListJsonArray, but each entry becomes a Channel.
     */
    private ArrayList<Channel> parseChannelListJsonArray(
            JSONArray channelListArray) {
        if (channelListArray == null) {
            throw new JSONException("JSONArray is null");
        }
        ArrayList<Channel> channelList = new ArrayList<Channel>();
        int count = channelListArray.length();
        Channel channel = null;
        for (int i = 0; i < count; i++) {
            channel = new Channel();
            channel.parseJson(channelListArray.getJSONObject(i));
            channelList.add(channel);
        }
        return channelList;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                // isNull skips absent or null keys, so these strings keep their earlier values;
                // the body key announcement feeds getCashierNotice.
                if (!mBodyJsonObject.isNull("configVer"))
                    configVer = mBodyJsonObject.getString("configVer");
                if (!mBodyJsonObject.isNull("appConfigVer"))
                    appConfigVer = mBodyJsonObject.getString("appConfigVer");
                if (!mBodyJsonObject.isNull("appName"))
                    appName = mBodyJsonObject.getString("appName");
                if (!mBodyJsonObject.isNull("announcement"))
                    strNotice = mBodyJsonObject.getString("announcement");
                if (!mBodyJsonObject.isNull("paymentTip"))
                    paymentTip = mBodyJsonObject.getString("paymentTip");

                // Every value is stored as its toString text. For example, {"a":1,"b":true} gives
                // "1" and "true". A nested object or array is kept as its JSON text.
                if (mBodyJsonObject.has("configList")) {
                    JSONObject configListObj = mBodyJsonObject
                            .getJSONObject("configList");
                    configList = new HashMap<String, String>();
                    Iterator keys = configListObj.keys();
                    String key;
                    String value;
                    while (keys.hasNext()) {
                        key = (String) keys.next();
                        value = configListObj.get(key).toString();
                        configList.put(key, value);
                    }
                }

                if (mBodyJsonObject.has("goodsList")) {
                    feeList = parseFeeListJsonArray(mBodyJsonObject
                            .getJSONArray("goodsList"));
                }
                if (mBodyJsonObject.has("channelList")) {
                    channelList = parseChannelListJsonArray(mBodyJsonObject
                            .getJSONArray("channelList"));
                }

                // Only userType, isActive, balance, userID and cashBalance are copied here through
                // setters; this nested object is not run through UserInfoResponse.parseJson.
                this.userInfo = new UserInfoResponse();
                if (mBodyJsonObject.has("userInfo")) {
                    JSONObject userInfoOb = mBodyJsonObject
                            .getJSONObject("userInfo");
                    if (userInfoOb != null) {
                        if (!userInfoOb.isNull("userType"))
                            this.userInfo.setUserType(userInfoOb
                                    .getInt("userType"));
                        if (!userInfoOb.isNull("isActive"))
                            this.userInfo.setIsActive(userInfoOb
                                    .getInt("isActive"));
                        if (!userInfoOb.isNull("balance"))
                            this.userInfo.setBalance(userInfoOb
                                    .getInt("balance"));
                        if (!userInfoOb.isNull("userID"))
                            this.userInfo.setUserID(userInfoOb
                                    .getString("userID"));
                        // optDouble falls back to 0 when cashBalance is absent or not a number, so
                        // this field never keeps an earlier value.
                        this.userInfo.setCashBalance(userInfoOb.optDouble("cashBalance", 0));
                    }
                }

                // Absent keys give null for the URL and false for isUpgrade.
                pluginsDownloadUrl = mBodyJsonObject.optString("pluginsDownloadUrl", null);
                upgrade = mBodyJsonObject.optBoolean("isUpgrade");
                // optJSONObject yields null when plugin is absent or not an object; plugin then
                // keeps whatever it already held. The same Plugin instance is overwritten on each
                // parse that has the key, and absent numbers inside it become 0.
                JSONObject pluginOb = mBodyJsonObject.optJSONObject("plugin");
                if (pluginOb != null) {
                    plugin.pluginsDownloadUrl = pluginOb.optString("pluginsDownloadUrl", null);
                    plugin.pluginVersionCode = pluginOb.optLong("pluginVersionCode");
                    plugin.pluginVersionName = pluginOb.optString("pluginVersionName", null);
                    plugin.pluginMd5 = pluginOb.optString("pluginMd5", null);
                    plugin.isUpgrade = pluginOb.optBoolean("isUpgrade");
                    plugin.pluginSize = pluginOb.optLong("pluginSize");
                }

            }
        }
    }

    /**
     * Null or empty text is ignored. On bad JSON the error is printed and channelList keeps its
     * old value, since assignment only happens after a full parse.
     */
    public void setChannelList(String chanList) {
        if( !TextUtils.isEmpty(chanList) ) {
            try {
                channelList = parseChannelListJsonArray(new JSONArray(chanList));
            } catch( JSONException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getJSONArray throws unless channelList is an array, so null comes back for an absent or
     * non-array value. Otherwise getString returns the array's JSON text.
     */
    public String getChannelListString() {
        try {
            JSONArray array = mBodyJsonObject.getJSONArray("channelList");
            String str = array.toString();
            str = mBodyJsonObject.getString("channelList");
            return str;
        }
        catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keeps channels whose visible value has bit 1 set. For example, visible 1 or 3 qualifies,
     * while 0 or 2 does not. Needs channelList to be filled first.
     */
    public ArrayList<Channel> getPayChannelList() {
        ArrayList<Channel> payChannelList = new ArrayList<Channel>();
        for (Channel ch : channelList) {
            if ((ch.getVisible() & 1)>0) payChannelList.add(ch);
        }
        return payChannelList;
    }

    /**
     * Keeps channels whose visible value has bit 2 set. For example, 2 or 3 qualifies, while 1
     * does not. A channel with visible 3 appears in both lists.
     */
    public ArrayList<Channel> getChargeChannelList() {
        ArrayList<Channel> chargeChannelList = new ArrayList<Channel>();
        for (Channel ch : channelList) {
            if ((ch.getVisible() & 2)>0) chargeChannelList.add(ch);
        }
        return chargeChannelList;
    }

}
