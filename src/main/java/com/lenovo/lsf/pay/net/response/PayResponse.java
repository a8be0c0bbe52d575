package com.lenovo.lsf.pay.net.response;

public class PayResponse extends BaseResponse {
    private static final long serialVersionUID = 4032828578429058667L;

    /**
     * Only the base fields are parsed; the success branch reads no body.
     */
    @Override
    public void parseJson(String json) {
        super.parseJson(json);
        if (errorCode == 0) {
        }
    }
}
