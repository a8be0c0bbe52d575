/*
 * A BaseResponse that adds no fields and no parsing of its own.
 */
package com.lenovo.lsf.pay.net.response;

public class NullResponse extends BaseResponse {

    private static final long serialVersionUID = 1L;

}
