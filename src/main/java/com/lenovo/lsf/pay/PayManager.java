package com.lenovo.lsf.pay;

/**
 * The V-coin centre's session: the app id its charge screens were opened for.
 */
public class PayManager {
    /**
     * One instance for the process, so every V-coin screen reads and sets the same app id.
     */
    private static final PayManager instance = new PayManager();

    private String mPayAppId;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return instance;
    }

    public String getmPayAppId() {
        return mPayAppId;
    }

    public void setmPayAppId(String appId) {
        this.mPayAppId = appId;
    }
}
