/*
 * Throws IllegalArgumentException unless the URL contains :// and starts with http.
 */
package com.lenovo.lsf.pay.net;

public class HttpCheckUtil {
    private HttpCheckUtil() {
    }

    public static void isLegalHttpUrl(String url) {
        if (url.indexOf("://") == -1) {
            throw new IllegalArgumentException(url
                    + " is not an right http url,no '://'");
        }

        if (!url.startsWith("http")) {
            throw new IllegalArgumentException(url
                    + " is not an right http url,no \"http\"");
        }
    }
}
