/*
 * Collects the fields of a payment order, its device identifiers and its app and order details,
 * and turns them into the JSON body of a pay request. Setters fill the fields; getJSONObject maps
 * them to the wire keys, some with changed case, and toString gives a short log line with only the
 * device and fee fields.
 */
package com.lenovo.lsf.pay.net.request;

import android.text.TextUtils;

import org.json.JSONObject;

public class PayRequest extends BaseRequest {
    private static final long serialVersionUID = -5581516243355675265L;
    private String appID;
    /**
     * The device identifiers default to fifteen zeros, and oSType and macID default to empty
     * strings, so these keys are still sent with those values when a caller never sets them.
     */
    private String terminalID = "000000000000000";
    private String oSType = "";
    private String iMEI = "000000000000000";
    private String iMSI = "000000000000000";
    private String macID = "";
    /**
     * Kept as a string and sent unchanged; no number parsing happens here.
     */
    private String fee;
    private String feeID;
    /**
     * Defaults to 0 and is sent as a JSON number, not a string.
     */
    private int quantity;
    private String cpOrderID;
    private String cpPrivate;
    private String notifyUrl;
    private String clientType;
    private String useCashBalance;
    private String wareName;
    private String version;
    private String sdkVersion;

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFeeID() {
        return feeID;
    }

    
    public void setFeeID(String feeID) {
        this.feeID = feeID;
    }

    
    public int getQuantity() {
        return quantity;
    }

    
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getTerminalID() {
        return terminalID;
    }

    public void setTerminalID(String terminalID) {
        this.terminalID = terminalID;
    }

    public String getOSType() {
        return oSType;
    }

    public void setOSType(String oSType) {
        this.oSType = oSType;
    }

    public String getIMEI() {
        return iMEI;
    }

    public void setIMEI(String iMEI) {
        this.iMEI = iMEI;
    }

    public String getIMSI() {
        return iMSI;
    }

    public void setIMSI(String iMSI) {
        this.iMSI = iMSI;
    }

    public String getMacID() {
        return macID;
    }

    public void setMacID(String macID) {
        this.macID = macID;
    }

    
    public String getCpOrderID() {
        return cpOrderID;
    }

    
    public void setCpOrderID(String cpOrderID) {
        this.cpOrderID = cpOrderID;
    }

    
    public String getCpPrivate() {
        return cpPrivate;
    }

    
    public void setCpPrivate(String cpPrivate) {
        this.cpPrivate = cpPrivate;
    }

    /**
     * notifyUrl and the fields set below have no getters here; getJSONObject is their only reader
     * in this class.
     */
    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setUseCashBalance(String useCashBalance) {
        this.useCashBalance = useCashBalance;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    /**
     * Device keys differ from the field names in case: iMEI goes out as "imei", iMSI as "imsi" and
     * macID as "macId", while oSType keeps its spelling. appID and authName are added only when
     * non-empty.
     */
    public JSONObject getJSONObject() {

        JSONObject json = new JSONObject();
        
        if(!TextUtils.isEmpty(appID)){
            json.put("appID", this.appID);
        }
        if(!TextUtils.isEmpty(authName)){
            json.put("authName", this.authName);
        }
        json.put("terminalID", this.terminalID);
        json.put("oSType", this.oSType);
        json.put("imei", this.iMEI);
        json.put("imsi", this.iMSI);
        json.put("macId", this.macID);
        json.put("fee", this.fee);
        json.put("feeID", this.feeID);
        // Put as a number, so a quantity of 3 appears as 3 and not "3" in the body.
        json.put("quantity", this.quantity);
        json.put("cpOrderID", this.cpOrderID);
        // An empty cpPrivate is left out rather than sent as "".
        if (!TextUtils.isEmpty(this.cpPrivate)) {
            json.put("cpPrivate", this.cpPrivate);
        }
        // notifyUrl is sent as an empty string when never set; the cashier's own fields go out
        // only when set.
        json.put("notifyUrl", this.notifyUrl == null ? "" : this.notifyUrl);
        json.put("clientType", this.clientType);
        json.put("useCashBalance", this.useCashBalance);
        json.put("wareName", this.wareName);
        json.put("version", this.version);
        json.put("sdkVersion", this.sdkVersion);
        
        return json;
    }

    /**
     * The device values are wrapped in quotes but feeID and fee are not, so with fee "100" and
     * feeID unset the tail reads ,feeID:null,fee:100. appID, authName, quantity and the order
     * fields are not included.
     */
    public String toString() {
        String s = "terminalID:\"" + terminalID + "\"";
        s += ",oSType:\"" + oSType + "\"";
        s += ",imei:\"" + iMEI + "\"";
        s += ",imsi:\"" + iMSI + "\"";
        s += ",macId:\"" + macID + "\"";
        s += ",feeID:" + feeID;
        s += ",fee:" + fee;
        return s;
    }
}
