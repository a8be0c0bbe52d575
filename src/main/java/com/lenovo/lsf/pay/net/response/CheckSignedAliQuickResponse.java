/*
 * Holds the reply to a signing-status check. After the base parse, and only on a success
 * errorCode, parseJson copies the user name, user ID, contract status, pop-up flag and
 * amount-display flag out of the body. resultCode, errorMsg and errorUrl are not read from the
 * body here; only their setters change them.
 */
package com.lenovo.lsf.pay.net.response;

import org.json.JSONException;

/**
 * check signed export solve
 */
public class CheckSignedAliQuickResponse extends BaseResponse {
    private static final long serialVersionUID = 4032828578429058667L;
    private String userId;
    private String userName;
    private int contractStatus; // 0 unSigned 1 signed 2 time is out
    private int popShow; //0 forbidden 1 allow
    private String errorMsg;
    private String errorUrl;
    private int resultCode;    // 0:userName invalid 1:rechargeList invalid
    private int valve;    //0:不显示金额  1:显示金额。

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getContractStatus() {
        return contractStatus;
    }

    public void setContractStatus(int contractStatus) {
        this.contractStatus = contractStatus;
    }

    public int getPopShow() {
        return popShow;
    }

    public void setPopShow(int popShow) {
        this.popShow = popShow;
    }

    /**
     * parseJson never fills resultCode, so it stays 0 unless setResultCode is called.
     */
    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getValve() {
        return this.valve;
    }

    public void setValve(int valve) {
        this.valve = valve;
    }

    /**
     * Returns this class's own errorMsg field, which only setErrorMsg writes; parseJson here does
     * not touch it.
     */
    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Like errorMsg, this reads this class's own errorUrl field, which only setErrorUrl sets.
     */
    @Override
    public String getErrorUrl() {
        return errorUrl;
    }

    @Override
    public void setErrorUrl(String errorUrl) {
        this.errorUrl = errorUrl;
    }

    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        // On any other errorCode the body is skipped and every field keeps its value. On success,
        // a missing body is an error.
        if (errorCode == RETCODE_SUCCESS) {
            if (mBodyJsonObject == null) {
                throw new JSONException("body is null");
            } else {
                // isNull is true both for an absent key and for an explicit JSON null, so either
                // case leaves the field at its prior value (null for strings, 0 for ints). A value
                // of the wrong type makes getInt throw.
                if (!mBodyJsonObject.isNull("userName"))
                    this.userName = mBodyJsonObject
                            .getString("userName");
                // The body key is spelled userID, while the field is userId.
                if (!mBodyJsonObject.isNull("userID"))
                    this.userId = mBodyJsonObject.getString("userID");
                if (!mBodyJsonObject.isNull("contractStatus"))
                    this.contractStatus = mBodyJsonObject.getInt("contractStatus");
                if (!mBodyJsonObject.isNull("popShow"))
                    this.popShow = mBodyJsonObject.getInt("popShow");
                if (!mBodyJsonObject.isNull("valve"))
                    this.valve = mBodyJsonObject
                            .getInt("valve");
            }
        }
    }

}
