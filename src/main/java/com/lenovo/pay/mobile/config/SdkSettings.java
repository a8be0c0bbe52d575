package com.lenovo.pay.mobile.config;

/**
 * Account settings of this run: whether a real name is required and already checked, and the
 * package that signs the user in (null: the account app).
 */
public class SdkSettings {
    /**
     * Created eagerly, so getInstance never returns null and every caller shares these fields.
     * Both flags start false.
     */
    private static final SdkSettings instance = new SdkSettings();

    private boolean realAuthChecked;
    private boolean forceRealAuth;
    private String loginPackage;

    private SdkSettings() {
    }

    public static SdkSettings getInstance() {
        return instance;
    }

    public boolean isRealAuthChecked() {
        return realAuthChecked;
    }

    public void setRealAuthChecked(boolean realAuthChecked) {
        this.realAuthChecked = realAuthChecked;
    }

    public boolean isForceRealAuth() {
        return forceRealAuth;
    }

    public void setForceRealAuth(boolean forceRealAuth) {
        this.forceRealAuth = forceRealAuth;
    }

    public String getLoginPackage() {
        return loginPackage;
    }
}
