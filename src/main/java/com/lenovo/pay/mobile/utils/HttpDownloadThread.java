/*
 * Streams one URL into the data's save path on its own thread, keeping the data's progress current
 * and posting result codes to the data's callback through a main-looper Handler. Posts run in
 * order, so every 8 reaches the callback before the final 0 or failure code.
 */
package com.lenovo.pay.mobile.utils;

import android.os.Handler;
import android.os.Looper;

import com.lenovo.lsf.pay.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file with a GET and reports to the data's callback on the main thread: 8 each
 * time the percentage moves, 0 at the end. A failed download leaves no partial file and reports
 * the HTTP status, or -1.
 */
public class HttpDownloadThread extends Thread {
    private static final String TAG = "HttpDownloadThread";
    private final HttpDownloadData data;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpDownloadThread(HttpDownloadData data) {
        this.data = data;
    }

    @Override
    public void run() {
        File file = new File(data.getFileSavePath());
        // Stays -1 unless a non-200 status is seen, so timeouts and I/O errors report -1.
        int result = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(data.url).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                result = status;
                // Thrown so the catch below deletes the file and reports the status, e.g. 404.
                throw new java.io.IOException("download failed, response code = " + status);
            }
            // This is -1 when the server sends no length; progress then stays 0, so for a fresh
            // data object no 8 is posted before the final 0.
            long total = conn.getContentLength();
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: with total 200000, the first 8192 bytes give 819200 / 200000 = 4,
                    // which differs from 0, so 8 is posted; later chunks within the same percent
                    // post nothing.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != data.downloadProgress) {
                        data.downloadProgress = progress;
                        report(8);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            data.downloadProgress = 100;
            report(0);
        } catch (Exception e) {
            LogUtil.e(TAG, "download " + data.url + " failed: " + e);
            // Also removes any file already at that path, even when nothing was written to it.
            file.delete();
            report(result);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void report(final int resultCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data.callback != null) {
                    data.callback.finishCallback(data, resultCode);
                }
            }
        });
    }
}
