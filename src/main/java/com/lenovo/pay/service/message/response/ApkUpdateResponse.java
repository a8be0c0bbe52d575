/*
 * Parses the apk-update reply body into version codes, a download URL and a forced-update flag,
 * read back through the getters.
 */
package com.lenovo.pay.service.message.response;

import com.lenovo.lsf.pay.net.response.BaseResponse;

/**
 * The account app's versions the cashier accepts, and where to download it.
 */
public class ApkUpdateResponse extends BaseResponse {
    private static final long serialVersionUID = -6203419522860547317L;

    private long baseVersionCode;
    private long baseNewVersionCode;
    private long updateVersionCode;
    private String downLoadUrl;
    private boolean forcedUpdate;

    public long getBaseVersionCode() {
        return baseVersionCode;
    }

    public long getBaseNewVersionCode() {
        return baseNewVersionCode;
    }

    public long getUpdateVersionCode() {
        return updateVersionCode;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    @Override
    public void parseJson(String json) {
        // The check below reads errorCode and mBodyJsonObject, so the base parse must come first.
        super.parseJson(json);
        // On an error or a missing body every field keeps its default: 0, null or false.
        if (errorCode == 0 && mBodyJsonObject != null) {
            // Missing keys give 0, false, or null for the URL; e.g. a body with only
            // baseVersionCode 3 leaves the other codes 0 and downLoadUrl null.
            baseVersionCode = mBodyJsonObject.optLong("baseVersionCode");
            baseNewVersionCode = mBodyJsonObject.optLong("baseNewVersionCode");
            updateVersionCode = mBodyJsonObject.optLong("updateVersionCode");
            downLoadUrl = mBodyJsonObject.optString("downLoadUrl", null);
            forcedUpdate = mBodyJsonObject.optBoolean("forcedUpdate");
        }
    }
}
