/*
 * Performs the pay module's HTTP calls over HttpURLConnection and maps their outcomes to error
 * codes. request and requestRetryHttp both call streamRequestUrl, which builds the URL with
 * buildURL and urlencode, sends the headers and, for non-GET methods, a form-encoded body, then
 * reads the whole response into a RequestResult. A null from streamRequestUrl, which is how it
 * reports any failure, becomes an HttpUtilException. The handle methods then read the status code
 * and, through HttpParser, the error code in the body.
 */
package com.lenovo.lsf.pay.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.lenovo.lsf.pay.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class HttpUtil {

    private static final String TAG = "HttpUtil";

    private static final String UTF_8_ENCODE = "UTF-8";

    private HttpUtil() {
    }

    /**
     * 封装IO和解析异常为HttpUtilException
     */
    public static RequestResult request(Context context, RequestMethod method, String baseUrl, String apiUrl,
            String[] params, Map headerMap) throws HttpUtilException {

        LogUtil.d(TAG, "accessing server url = " + baseUrl + apiUrl);

        // streamRequestUrl catches its own exceptions and returns null, so this null check is the
        // only failure signal.
        RequestResult requestResult = streamRequestUrl(method, baseUrl, apiUrl, params, headerMap);

        if (requestResult == null) {
            throw new HttpUtilException("HTTP_EXCEPTION");
        }
        return requestResult;
    }

    /**
     * 双URL访问
     */
    public static RequestResult requestRetryHttp(Context context, RequestMethod method,
            String baseUrl, String apiUrl, String[] params, Map headerMap)
            throws HttpUtilException {

        RequestResult requestResult = null;

        if (isWap(context)) { // WAP 访问
            LogUtil.d(TAG, "use wap accessing server url = " + baseUrl + apiUrl);

            requestResult = streamRequestUrl(method, baseUrl, apiUrl, params, headerMap);
        } else { // NET 访问，失败时切换为 http 访问
            LogUtil.d(TAG, "accessing server url = " + baseUrl + apiUrl);

            try {
                requestResult = streamRequestUrl(method, baseUrl, apiUrl, params, headerMap);
            } catch (Exception e1) {
                LogUtil.d(TAG, "streamRequest exception = " + e1.toString());
                baseUrl = baseUrl.replace("https://", "http://");
                LogUtil.d(TAG, "accessing server url = " + baseUrl + apiUrl);

                requestResult = streamRequestUrl(method, baseUrl, apiUrl, params, headerMap);
            }
        }

        if (requestResult == null) {
            throw new HttpUtilException("HTTP_EXCEPTION");
        }
        return requestResult;
    }

    /**
     * Maps a response to an int: HTTP 200 becomes 0. Otherwise the body is parsed for an error
     * code, and when it starts with "USS" the decimal number after its fourth character is
     * returned, so "USS-0100" gives 100. In all other cases the raw HTTP status, such as 500, is
     * kept.
     */
    public static int handleStatusCodeRetInt(RequestResult requestResult) {
        int status_code = requestResult.status_code;

        if (status_code == HttpURLConnection.HTTP_OK) {
            status_code = 0x0000;
        } else {
            String errorCode = HttpParser.parseError(requestResult);

            if (errorCode != null
                    && errorCode.substring(0, 3).equalsIgnoreCase("USS")) {
                status_code = Integer.valueOf(errorCode.substring(4));
            }
        }
        LogUtil.d(TAG, "handleStatusCodeRetInt : " + status_code);
        return status_code;
    }

    /**
     * Returns the body's error code when it starts with "USS", whatever the HTTP status. Otherwise
     * it builds "USS-0xh" plus the status, so a 404 with no such code gives "USS-0xh404".
     */
    public static String handleErrorRetStr(RequestResult requestResult) {
        String errorResult = null;
        int status_code = requestResult.status_code;
        String errorCode = HttpParser.parseError(requestResult);
        LogUtil.d(TAG, "handleErrorRetStr code : "+errorCode);
        if (errorCode != null
                && errorCode.substring(0, 3).equalsIgnoreCase("USS")) {
            errorResult = errorCode;
        } else {
            errorResult = "USS-0xh" + status_code;
        }
        LogUtil.d(TAG, "handleErrorRetStr : " + errorResult);
        return errorResult;
    }

    /**
     * Performs one request and returns its status and full body. It returns null on any exception,
     * an odd-length params array in the POST branch, or a missing response stream. GET puts params
     * in the query string; every other method, PUT included, takes the second branch, is sent as
     * POST and carries params in the body.
     */
    private static RequestResult streamRequestUrl(RequestMethod method, String baseUrl,
            String apiUrl, String[] params, Map headerMap) {
        RequestResult requestResult = null;
        HttpURLConnection conn = null;

        if (method == RequestMethod.GET) {
            try {
                // buildURL returns null when encoding fails, and new URL then throws, so the
                // request ends in the catch with a null result.
                String absUrl = buildURL(baseUrl, apiUrl, params);

                URL url = new URL(absUrl);

                conn = (HttpURLConnection) url.openConnection();

                if (headerMap != null) {
                    Iterator iterator = headerMap.entrySet().iterator();
                    while(iterator.hasNext()) {
                        Entry entry = (Entry)iterator.next();
                        String key = (String)entry.getKey();
                        conn.addRequestProperty(key, (String)headerMap.get(key));
                    }
                }

                // Connect and read timeouts are 20 seconds each; a timeout throws and is caught,
                // which gives null.
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20 * 1000);
                conn.connect();

                requestResult = new RequestResult();

                requestResult.status_code = conn.getResponseCode();

                InputStream is = null;
                // From status 400 upward the body comes from the error stream, so error documents
                // can still be parsed. getErrorStream can return null, and then the whole result
                // is null.
                if (requestResult.status_code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    is = conn.getErrorStream();
                } else {
                    is = conn.getInputStream();
                }

                if (null == is)
                    return null;

                // Copies the stream in 1 KB chunks until read returns -1, so the whole body is
                // held in memory.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                is.close();

                requestResult.bresult = baos.toByteArray();
                conn.disconnect();
            } catch (Exception e) {
                LogUtil.i("HttpUtil", e.toString());
                requestResult = null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

        } else {
            try {
                String absUrl = buildURL(baseUrl, apiUrl, null);

                URL url = new URL(absUrl);
                conn = (HttpURLConnection) url.openConnection();

                if (headerMap != null) {
                    Iterator iterator = headerMap.entrySet().iterator();
                    while(iterator.hasNext()) {
                        Entry entry = (Entry)iterator.next();
                        String key = (String)entry.getKey();
                        conn.addRequestProperty(key, (String)headerMap.get(key));
                    }
                }

                // Interfaces for writing settings
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(20 * 1000);
                conn.setReadTimeout(20*1000);
                conn.setDoOutput(true);

                // Input parameters
                StringBuffer str_params = new StringBuffer();
                // Params alternate name and value. A single entry is ignored, and an odd count
                // above one aborts with null. Pairs with a null name or value are skipped, only
                // values are URL-encoded and the trailing '&' is removed, so {"a","1","b","x y"}
                // gives "a=1&b=x+y".
                if (params != null && params.length >= 2) {
                    if (params.length % 2 != 0) {
                        return null;
                    }

                    for (int i = 0; i < params.length; i += 2) {
                       if (params[i] == null || params[i+1] == null) continue;
                       str_params.append(params[i]);
                       str_params.append("=");
                       str_params.append(URLEncoder.encode(params[i+1], UTF_8_ENCODE));
                       str_params.append("&");
                    }
                    if (str_params.length() > 0) {
                        str_params.deleteCharAt(str_params.length()-1);
                    }
                }

                // Write parameters
                LogUtil.i(TAG, "str_params length = " + str_params.length());
                // The body is sent before the response code is read; with no usable params it is
                // empty.
                conn.getOutputStream().write(str_params.toString().getBytes(UTF_8_ENCODE));
                conn.getOutputStream().flush();
                conn.getOutputStream().close();

                requestResult = new RequestResult();

                // Obtain the execution result
                requestResult.status_code = conn.getResponseCode();
                LogUtil.i(TAG, "code = " + requestResult.status_code);

                InputStream is = null;
                if (requestResult.status_code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    is = conn.getErrorStream();
                } else {
                    is = conn.getInputStream();
                }

                if (null == is)
                    return null;

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int len = 0;
                byte[] buffer = new byte[1024];
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                is.close();

                requestResult.bresult = baos.toByteArray();
                conn.disconnect();
            } catch (IOException e) {
                LogUtil.i("HttpUtil", e.toString());
                return null;
            } catch (Exception e) {
                LogUtil.i("HttpUtil", e.toString());
                return null;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return requestResult;
    }

    /**
     * Joins name/value pairs as name=value separated by '&', URL-encoding both sides and skipping
     * pairs whose value is null. URLEncoder leaves '*' as it is, so it is replaced by %2A
     * afterwards: {"a","1","b",null,"c","x*y"} gives "a=1&c=x%2Ay". An odd length throws
     * IllegalArgumentException, and an encoding error returns null.
     */
    public static String urlencode(String[] params) {
        if (params.length % 2 != 0) {
            throw new IllegalArgumentException(
                    "Params must have an even number of elements.");
        }

        String urlencodeStr = "";
        try {
            boolean firstElement = true;
            for (int i = 0; i < params.length; i += 2) {
                if (params[i+1] != null) {
                    if (!firstElement) {
                        urlencodeStr += "&";
                    } else {
                        firstElement = false;
                    }
                    urlencodeStr += URLEncoder.encode(params[i], UTF_8_ENCODE) + "="
                            + URLEncoder.encode(params[i+1], UTF_8_ENCODE);
                }
            }
            urlencodeStr = urlencodeStr.replace("*", "%2A");
        } catch (Exception e) {
            return null;
        }
        return urlencodeStr;
    }

    /**
     * Appends "?" and the encoded params to the path, then rewrites '+' as %20 and '*' as %2A in
     * both path and query, so params {"k","a b"} on "/q" give "/q?k=a%20b". The base URL is
     * prefixed unchanged. Any exception, such as the odd-length error from urlencode, gives null.
     */
    private static String buildURL(String baseUrl, String path, String[] params) {
        String url = "";
        try {
            if (params != null && params.length > 0) {
                url = path + "?" + urlencode(params);
            } else {
                url = path;
            }

            url = url.replace("+", "%20");
            url = url.replace("*", "%2A");
        } catch (Exception e) {
            return null;
        }
        return baseUrl + url;
    }

    /**
     * Returns true only when an active non-Wi-Fi network's extra info ends in "wap" and the
     * default proxy host equals one of two fixed addresses. No network, missing extra info or any
     * exception gives false.
     */
    private static boolean isWap(Context context) {
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if (netInfo == null) {
                return false;
            } else {
                if (netInfo.getTypeName().toLowerCase(Locale.ENGLISH).equals("wifi")) {
                    return false;
                }

                String extraInfo = netInfo.getExtraInfo();
                if (null == extraInfo) {
                    return false;
                }
                if (extraInfo.toLowerCase(Locale.ENGLISH).endsWith("wap")) {
                    String host = Proxy.getDefaultHost();
                    if ("10.0.0.172".equals(host) || "10.0.0.200".equals(host)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * Error type definitions
     */
    public enum  ERRTYPE {
        DIGIT,
        STRING,
        STRUCT,
    }

    public enum  RequestMethod {
        GET,
        POST,
        PUT
    }

    /**
     * Holds the status code and raw body bytes of one response; bresult is package-private and is
     * set only after the body has been read in full.
     */
    public static class RequestResult {
        public int status_code;
        byte[] bresult;

        /**
         * Decodes the bytes with the platform default charset.
         */
        public String getString() {
            return new String(bresult);
        }

        public byte[] getBytes() {
            return bresult;
        }
    }
}
