/*
 * Holds a user's account details. parseJson fills them after the base parse, and only on a success
 * errorCode. The first four fields use isNull guards, and the rest use opt calls that fall back to
 * the field's current value. InitResponse also fills some of these fields through the setters from
 * a nested JSON object, without calling parseJson. toString reports the user type, account status
 * and balance.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONException;

public class UserInfoResponse extends BaseResponse {

    private static final long serialVersionUID = 2483680067135420447L;
    /**
     * user type
     */
    private int userType;

    /**
     * account status
     */
    private int isActive;

    /**
     * user balance
     */
    private int balance;

    /**
     * Read from the body key userID; null until a value arrives.
     */
    private String userID;

    /**
     * The cashier's balance check: vip level, cash balance, the price still to pay and the
     * real-name state. Each stays at its default when the key is missing.
     */
    private int vip;
    private double cashBalance;
    private double cashCost;
    private double finalPrice;
    private String realauthName;
    private String realauthId;
    private String guiding;
    private String overlimit;
    private String isVerified;
    private String realNameTip;
    private int showRealAuth;
    /**
     * The only field with a non-zero default, so a body without showNameId reports 1.
     */
    private int showNameId = 1;
    private int rechargeCode;

    public int getVip() {
        return vip;
    }

    public double getCashBalance() {
        return cashBalance;
    }

    public void setCashBalance(double cashBalance) {
        this.cashBalance = cashBalance;
    }

    public double getCashCost() {
        return cashCost;
    }

    public double getFinalPrice() {
        return finalPrice;
    }

    public String getRealauthName() {
        return realauthName;
    }

    public String getRealauthId() {
        return realauthId;
    }

    public String getGuiding() {
        return guiding;
    }

    public String getOverlimit() {
        return overlimit;
    }

    public String getIsVerified() {
        return isVerified;
    }

    public String getRealNameTip() {
        return realNameTip;
    }

    public int getShowRealAuth() {
        return showRealAuth;
    }

    public int getShowNameId() {
        return showNameId;
    }

    public int getRechargeCode() {
        return rechargeCode;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        // Any non-success code leaves every field unchanged; a success code with no body is an
        // error.
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                // isNull skips both absent keys and JSON nulls, while getInt throws on a value
                // that is not numeric.
                if (!mBodyJsonObject.isNull("userType"))
                    this.userType = mBodyJsonObject.getInt("userType");
                if (!mBodyJsonObject.isNull("isActive"))
                    this.isActive = mBodyJsonObject.getInt("isActive");
                if (!mBodyJsonObject.isNull("balance"))
                    this.balance = mBodyJsonObject.getInt("balance");
                if (!mBodyJsonObject.isNull("userID"))
                    this.userID = mBodyJsonObject.getString("userID");
                // Each opt call passes the current field as its fallback. A missing or
                // unconvertible value therefore keeps what an earlier parse stored. For example, a
                // first body with vip 2 followed by a body without vip still gives 2.
                this.vip = mBodyJsonObject.optInt("vip", vip);
                this.cashBalance = mBodyJsonObject.optDouble("cashBalance", cashBalance);
                this.cashCost = mBodyJsonObject.optDouble("cashCost", cashCost);
                this.finalPrice = mBodyJsonObject.optDouble("finalPrice", finalPrice);
                // optString falls back only when the key is absent or null. Any other value, such
                // as a number, is stored as its string form.
                this.realauthName = mBodyJsonObject.optString("realauthName", realauthName);
                this.realauthId = mBodyJsonObject.optString("realauthId", realauthId);
                this.guiding = mBodyJsonObject.optString("guiding", guiding);
                this.overlimit = mBodyJsonObject.optString("overlimit", overlimit);
                this.isVerified = mBodyJsonObject.optString("isVerified", isVerified);
                this.realNameTip = mBodyJsonObject.optString("realNameTip", realNameTip);
                this.showRealAuth = mBodyJsonObject.optInt("showRealAuth", showRealAuth);
                // With no showNameId key on a new object, this stays at its default of 1.
                this.showNameId = mBodyJsonObject.optInt("showNameId", showNameId);
                this.rechargeCode = mBodyJsonObject.optInt("rechargeCode", rechargeCode);
            }
        }
    }

    /**
     * Starts mBuffer afresh on each call and returns the user type, account status and balance.
     */
    @Override
    public String toString() {
        super.toString();
        mBuffer = new StringBuffer();
        mBuffer.append(" UserType:" + userType);
        mBuffer.append(" AccountStatus:" + isActive);
        mBuffer.append(" Balance:" + balance);
        return mBuffer.toString();
    }
}
