/*
 * Parses a reply whose body carries the fields of a payment notice (buyer, seller, trade number,
 * status, amount and signature) as plain strings. parseJson runs the base envelope parse, then
 * copies each known body key into the matching field; the getters only read those fields, and
 * toString prints the body as JSON text. Unlike ChargeResponse, the body is read whatever the
 * resultCode is.
 */
package com.lenovo.lsf.pay.net.response;

public class ChargeAliQuickResponse  extends BaseResponse{
    /**
     * Each field is named after its body key and stays null unless that key is present and
     * non-null; only parseJson writes them, since there are no setters.
     */
    private String buyer_email;
    private String buyer_id;
    private String exterface;
    private String gmt_payment;
    private String is_success;
    private String notify_id;
    private String notify_time;
    private String notify_type;
    private String out_trade_no;
    private String seller_email;
    private String seller_id;
    private String subject;
    private String trade_status;
    private String trade_no;
    private String sign;
    private String sign_type;
    private String total_fee;
    
    
    
    public String getBuyer_email() {
        return buyer_email;
    }



    
    public String getBuyer_id() {
        return buyer_id;
    }



    
    public String getExterface() {
        return exterface;
    }



    
    /**
     * Returned as the raw string from the body; no date parsing is done.
     */
    public String getGmt_payment() {
        return gmt_payment;
    }



    
    /**
     * A string, not a boolean; callers compare its text themselves.
     */
    public String getIs_success() {
        return is_success;
    }



    
    public String getNotify_id() {
        return notify_id;
    }



    
    public String getNotify_time() {
        return notify_time;
    }



    
    public String getNotify_type() {
        return notify_type;
    }



    
    public String getOut_trade_no() {
        return out_trade_no;
    }



    
    public String getSeller_id() {
        return seller_id;
    }



    
    public String getSeller_email() {
        return seller_email;
    }



    
    public String getSubject() {
        return subject;
    }



    
    /**
     * Raw status text from the body, not mapped to any constant here.
     */
    public String getTrade_status() {
        return trade_status;
    }



    
    public String getTrade_no() {
        return trade_no;
    }



    
    /**
     * Stored as received, together with sign_type; this class does not check it against the other
     * fields.
     */
    public String getSign() {
        return sign;
    }



    
    public String getSign_type() {
        return sign_type;
    }



    
    /**
     * The amount stays a string exactly as the body gave it.
     */
    public String getTotal_fee() {
        return total_fee;
    }



    /**
     * Reads the body fields; a response that has no body, such as an error reply, keeps them null.
     */
    public void parseJson(String result) {
        // Runs the envelope parse first so that mBodyJsonObject and errorCode are set before the
        // body is read; a null or empty result throws there and leaves these fields untouched.
        super.parseJson(result);
        if (mBodyJsonObject == null) {
            return;
        }
        
        // Each key is checked with isNull first, so a missing or JSON-null key leaves the field at
        // its previous value instead of throwing.
        if (!mBodyJsonObject.isNull("buyer_email")) {
            buyer_email = mBodyJsonObject.getString("buyer_email");
        }
        if (!mBodyJsonObject.isNull("buyer_id")) {
            buyer_id = mBodyJsonObject.getString("buyer_id");
        }
        if (!mBodyJsonObject.isNull("exterface")) {
            exterface = mBodyJsonObject.getString("exterface");
        }
        if (!mBodyJsonObject.isNull("gmt_payment")) {
            gmt_payment = mBodyJsonObject.getString("gmt_payment");
        }
        if (!mBodyJsonObject.isNull("is_success")) {
            is_success = mBodyJsonObject.getString("is_success");
        }

        if (!mBodyJsonObject.isNull("notify_id")) {
            notify_id = mBodyJsonObject.getString("notify_id");
        }
        
        if (!mBodyJsonObject.isNull("notify_time")) {
            notify_time = mBodyJsonObject.getString("notify_time");
        }
        
        if (!mBodyJsonObject.isNull("notify_type")) {
            notify_type = mBodyJsonObject.getString("notify_type");
        }
        
        if (!mBodyJsonObject.isNull("out_trade_no")) {
            out_trade_no = mBodyJsonObject.getString("out_trade_no");
        }
        if (!mBodyJsonObject.isNull("seller_email")) {
            seller_email = mBodyJsonObject.getString("seller_email");
        }
        
        if (!mBodyJsonObject.isNull("seller_id")) {
            seller_id = mBodyJsonObject.getString("seller_id");
        }
        
        if (!mBodyJsonObject.isNull("subject")) {
            subject = mBodyJsonObject.getString("subject");
        }
        
        if (!mBodyJsonObject.isNull("trade_status")) {
            trade_status = mBodyJsonObject.getString("trade_status");
        }
        
        if (!mBodyJsonObject.isNull("trade_no")) {
            trade_no = mBodyJsonObject.getString("trade_no");
        }
        
        if (!mBodyJsonObject.isNull("sign")) {
            sign = mBodyJsonObject.getString("sign");
        }
        
        if (!mBodyJsonObject.isNull("sign_type")) {
            sign_type = mBodyJsonObject.getString("sign_type");
        }
        
        if (!mBodyJsonObject.isNull("total_fee")) {
            total_fee = mBodyJsonObject.getString("total_fee");
        }
        
        
    }
    
    /**
     * Starts mBuffer afresh on each call and returns the body's JSON text.
     */
    public String toString() {
        super.toString();
        mBuffer = new StringBuffer();
        mBuffer.append(mBodyJsonObject);
        return mBuffer.toString();
    }
}
