package com.lenovo.lsf.pay.net;

/**
 * Wraps the IO and parse failures of the form calls in HttpUtil.
 */
public class HttpUtilException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Only the message is kept; no cause is attached.
     */
    public HttpUtilException(String message) {
        super(message);
    }
}
