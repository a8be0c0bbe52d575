package com.lenovo.lsf.pay.net.response;

/**
 * Implementations fill their own fields from the given JSON string.
 */
public interface IResponse {
    /**
     * Parse the json string
     *
     * @param jsonString coding string
     */
    public void parseJson(String jsonString);
}
