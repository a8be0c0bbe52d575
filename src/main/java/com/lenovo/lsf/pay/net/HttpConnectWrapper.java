/*
 * Sends a JSON POST over HttpURLConnection and wraps the response body in an HttpPkg. httpPost
 * checks the URL, getConnection opens the connection and writes the body, getHttpContent checks
 * the status, and getStreamString reads the body into one string. The connection, stream and last
 * HttpPkg live in instance fields, so the getters report on the latest post, and one instance must
 * not run two posts at once.
 */
package com.lenovo.lsf.pay.net;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PayConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class HttpConnectWrapper {
    private static final String TAG = "paysdkhttp";

    /**
     * Set by httpPost and reset to null on failure, so the getters then return null or 0.
     */
    private HttpURLConnection httpConn = null;

    private InputStream is = null;

    private HttpPkg mHttpPkg = null;

    /**
     * A bad URL throws IllegalArgumentException to the caller because the check runs outside the
     * try; any failure while connecting, writing or reading disconnects and returns null.
     */
    public HttpPkg httpPost(String url, String content, Hashtable headers) {
        String response = null;

        // URL check
        HttpCheckUtil.isLegalHttpUrl(url);

        try {
            try {
                // A null content throws NullPointerException here, and the inner catch turns it
                // into a null result.
                httpConn = getConnection(url, headers, content.getBytes("UTF-8"));
                if (httpConn == null) {
                    return null;
                }

                response = HttpConnectWrapper
                        .getStreamString(getHttpContent(httpConn));
                // getHttpContent stored the stream in the field and getStreamString does not close
                // it, so it is closed here.
                is.close();
                // getStreamString gives null when the body read fails: the request failed.
                if (response == null) {
                    throw new IOException("reading the response failed");
                }

            } catch (Exception e) {
                LogUtil.e(TAG, e.toString());
                if (httpConn != null) {
                    httpConn.disconnect();
                }
                httpConn = null;
                return null;
            }

            mHttpPkg = new HttpPkg(response);

        } catch (Exception e) {
            try {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
            } catch (Exception ex) {
            } finally {
                if (httpConn != null) {
                    httpConn.disconnect();
                }
                httpConn = null;
            }
        }

        return mHttpPkg;
    }

    public String getContentType() {
        if (null != httpConn) {
            return httpConn.getContentType();
        } else {
            return null;
        }
    }

    public InputStream getHttpContent(HttpURLConnection httpConn)
            throws IOException {
        try {
            // Only 200 and 302 pass; a 404 throws an IOException naming code 404, which httpPost
            // logs before returning null.
            int resCode = httpConn.getResponseCode();
            if ((resCode != HttpURLConnection.HTTP_OK)
                    && (resCode != HttpURLConnection.HTTP_MOVED_TEMP)) {
                throw new IOException(
                        "connecting to the server error occurs,response code = "
                                + resCode);
            }
            is = httpConn.getInputStream();
        } catch (IOException ex) {
            try {
                if (is != null) {
                    is.close();
                }
                is = null;
            } catch (Exception e) {
            }
            throw ex;
        }
        return is;
    }

    /**
     * Lines are joined with no separator, so a body of a, newline, b becomes ab, read in the
     * platform default charset. Null input or a read error gives null; an empty body gives an
     * empty string.
     */
    public static String getStreamString(InputStream in) {
        String ret = null;
        if (in != null) {
            try {
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
                ret = buffer.toString();
            } catch (Exception e) {
                return ret;
            }
        }
        return ret;
    }

    /**
     * Returns 0 when there is no connection or no header; a non-numeric header makes parseInt
     * throw NumberFormatException.
     */
    public int getContentLength() {
        if (null != httpConn) {
            String contentLength = httpConn.getHeaderField("Content-Length");
            if (contentLength != null && !"".equals(contentLength)) {
                return Integer.parseInt(contentLength);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    private HttpURLConnection getConnection(String url, Hashtable headers,
            byte[] content, String... urlOverride) {
        HttpURLConnection conn = null;
        OutputStream os = null;
        // Only the first extra argument is used, and it replaces url; httpPost passes none.
        url = (urlOverride != null && urlOverride.length > 0) ? urlOverride[0]
                : url;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setConnectTimeout(PayConstants.HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(PayConstants.HTTP_READ_TIMEOUT);
            // Caller headers come after the defaults, so a Content-Type key replaces
            // application/json; a non-String key or value throws ClassCastException, caught below.
            if (headers != null) {
                Enumeration keys = headers.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();
                    conn.setRequestProperty(key, (String) headers.get(key));
                }
            }
            if (content != null) {
                conn.setRequestProperty("Content-Length",
                        Integer.toString(content.length));
                os = conn.getOutputStream();
                os.write(content, 0, content.length);
            }
        } catch (Exception e) {
            // Returns whatever conn holds: null if openConnection failed, otherwise the partly
            // set-up connection, which httpPost still tries to read.
            return conn;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return conn;
    }
}
