/*
 * Process-wide store of the signed-in account's state, created eagerly and shared through
 * getInstance. Fields are public and written without locking; the setters are plain assignments
 * except the token setters, which keep four fields equal.
 */
package com.lenovo.pay.service.message.parameter;

import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.pay.api.PayPluginState;

/**
 * The signed-in account as the cashier last saw it: its token, balances and the real-name
 * fields of the last balance check. One token is kept: setting it under any of its names sets
 * all of them, so each reader gets the one last set.
 */
public class LenovoStTokenHolder {

    private static final LenovoStTokenHolder instance = new LenovoStTokenHolder();

    /**
     * These four match only when written through setStData, setSt or setToken; assigning one field
     * directly changes that field alone.
     */
    public String stToken;
    public String stData;
    public String token;
    public String st;
    /**
     * No setter here; it is filled only by direct assignment.
     */
    public String accountName;
    public String userId;
    public String appId;
    /**
     * Ints start at 0 and strings at null until a setter or direct write fills them.
     */
    public int balance;
    public int cashBalance;
    public int cashCost;
    public int finalPrice;
    public int orderPrice;
    public int vip;
    public String realauthName;
    public String realauthId;
    public String guiding;
    public String overlimit;
    public String isVerified;
    public String realNameTip;
    /**
     * showRealAuth, realAuthVisible, realAuthShowFlag and showNameId are separate flags; setting
     * one leaves the others unchanged.
     */
    public int showRealAuth;
    public int realAuthVisible;
    public int realAuthShowFlag;
    public int showNameId;
    public int rechargeCode;
    /**
     * Kept by reference, so later changes to the same response object show here.
     */
    public InitResponse initResponse;
    public PayPluginState status;

    private LenovoStTokenHolder() {
    }

    public static LenovoStTokenHolder getInstance() {
        return instance;
    }

    /**
     * Writes the same value, null included, to all four token fields; passing null clears the
     * token under every name.
     */
    public void setStData(String value) {
        stToken = value;
        stData = value;
        token = value;
        st = value;
    }

    /**
     * Alias of setStData, so setting st also replaces stToken, stData and token.
     */
    public void setSt(String value) {
        setStData(value);
    }

    /**
     * Same as setSt: the value replaces all four token fields.
     */
    public void setToken(String value) {
        setStData(value);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCashBalance(int cashBalance) {
        this.cashBalance = cashBalance;
    }

    public void setCashCost(int cashCost) {
        this.cashCost = cashCost;
    }

    public void setFinalPrice(int finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setOrderPrice(int orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRealauthName(String realauthName) {
        this.realauthName = realauthName;
    }

    public void setRealauthId(String realauthId) {
        this.realauthId = realauthId;
    }

    public void setGuiding(String guiding) {
        this.guiding = guiding;
    }

    public void setOverlimit(String overlimit) {
        this.overlimit = overlimit;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public void setRealNameTip(String realNameTip) {
        this.realNameTip = realNameTip;
    }

    public void setShowRealAuth(int showRealAuth) {
        this.showRealAuth = showRealAuth;
    }

    public void setRealAuthVisible(int realAuthVisible) {
        this.realAuthVisible = realAuthVisible;
    }

    public void setRealAuthShowFlag(int realAuthShowFlag) {
        this.realAuthShowFlag = realAuthShowFlag;
    }

    public void setShowNameId(int showNameId) {
        this.showNameId = showNameId;
    }

    public void setRechargeCode(int rechargeCode) {
        this.rechargeCode = rechargeCode;
    }

    public void setInitResponse(InitResponse initResponse) {
        this.initResponse = initResponse;
    }

    public void setStatus(PayPluginState status) {
        this.status = status;
    }
}
