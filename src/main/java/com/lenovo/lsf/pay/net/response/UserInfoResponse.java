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

    private String userID;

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

    /**
     * A missing or null key leaves the field unchanged. Success without a body throws.
     */
    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        if (errorCode == 0) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                if (!mBodyJsonObject.isNull("userType"))
                    this.userType = mBodyJsonObject.getInt("userType");
                if (!mBodyJsonObject.isNull("isActive"))
                    this.isActive = mBodyJsonObject.getInt("isActive");
                if (!mBodyJsonObject.isNull("balance"))
                    this.balance = mBodyJsonObject.getInt("balance");
                if (!mBodyJsonObject.isNull("userID"))
                    this.userID = mBodyJsonObject.getString("userID");
            }
        }
    }

    /**
     * Appends to the shared mBuffer after super.toString(), so the output is the base text plus
     * these fields. Repeated calls keep appending to the same buffer.
     */
    @Override
    public String toString() {
        super.toString();
        mBuffer.append(" UserType:" + userType);
        mBuffer.append(" AccountStatus:" + isActive);
        mBuffer.append(" Balance:" + balance);
        return mBuffer.toString();
    }
}
