package com.lenovo.pay.mobile.utils;

/**
 * Hears a download on the main thread: 0 done, 8 the progress moved, any other code failed.
 */
public interface HttpDownloadCallback {
    /**
     * data is the download being reported; its progress is already updated when this runs.
     */
    void finishCallback(HttpDownloadData data, int resultCode);
}
