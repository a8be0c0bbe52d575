/*
 * Holds one download's source URL, target path and progress; HttpDownloadThread reads the
 * package-private fields and writes the progress.
 */
package com.lenovo.pay.mobile.utils;

import android.content.Context;

/**
 * One file to download: where from, where to, and how far it has got (0-100).
 */
public class HttpDownloadData {
    final Context context;
    final String url;
    private final String fileSavePath;
    final int threadCount;
    /**
     * Read on the main thread at each report; while it is null, reports are dropped.
     */
    HttpDownloadCallback callback;
    /**
     * Written by the download thread and read through getDownloadProgress on other threads, hence
     * volatile.
     */
    volatile int downloadProgress;

    public HttpDownloadData(Context context, String url, String fileSavePath, int threadCount) {
        this.context = context;
        this.url = url;
        this.fileSavePath = fileSavePath;
        this.threadCount = threadCount;
    }

    public void setCallback(HttpDownloadCallback callback) {
        this.callback = callback;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }
}
