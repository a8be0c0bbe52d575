/*
 * Builds a signed parameter string from key/value pairs added with addParam.
 * genSignedUrlParamString checks the external order number, the price and the key, and returns
 * null on any failed check. It then joins fixed fields into a sign value and writes every map
 * entry as URL-encoded key=value pairs in key order, with signvalue last.
 */
package com.lenovo.pay.api;

import android.text.TextUtils;

import com.lenovo.lsf.pay.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * CP构造签名函数类
 */

public class PayRequest {

    /**
     * The TreeMap keeps keys sorted, so the output lists parameters alphabetically.
     */
    private Map mParamMap = new TreeMap();

    private final static String EQUALS = "=";
    
    private final static String SEPORATOR = "&";
    
    private final static String TAG_APPID = "appid";
    private final static String TAG_WARESID = "waresid";
    private final static String TAG_PRICE = "price";
    private final static String TAG_QUANTITY = "quantity";
    private final static String TAG_SIGNVALUE = "signvalue";
    private final static String TAG_EXORDERNO = "exorderno";
    private final static String TAG_CPPRIVATEINFO = "cpprivateinfo";
    private final static String TAG_CPPRIVATEKEY = "cpprivatekey";
    private final static String TAG_RSAVER = "rsaVer";
    
    final static String EXORDERNO_ERRMSG = "exOrderNo can not longer than 50!";
	final static int EXORDER_MAX_LENGTH = 50;

    final static String TAG_APP = "PayRequest";
    
    public void addParam(String key,Object value)
    {
    	// Null keys are skipped because the TreeMap would reject them. A repeated key replaces the
    	// earlier value, and null values are kept.
    	if(key != null)
    	{
    	   mParamMap.put(key, value);
    	}
    }
    
    
    private String buildSignValue(Map mParamMap,String cpPrivateKey) {
        StringBuilder sb = new StringBuilder();

        // Appending "" turns a missing entry into the text "null", which is then treated as empty.
        String cpprivateinfo = mParamMap.get(TAG_CPPRIVATEINFO)+"";
        if(TextUtils.isEmpty(cpprivateinfo) || cpprivateinfo.equalsIgnoreCase("null"))
        {
        	cpprivateinfo = "";
        }
        // Puts quantity 1 into the map, so it also shows up in the output string even if it was
        // never added.
        mParamMap.put(TAG_QUANTITY,1);

        // Other missing fields add "null". For example, waresid 1, no cpprivateinfo, exorderno A1,
        // price 100, no rsaVer and appid 9 give "1A11001null9".
        sb.append(mParamMap.get(TAG_WARESID)).
           append(cpprivateinfo).
           append(mParamMap.get(TAG_EXORDERNO)).
           append(mParamMap.get(TAG_PRICE)).
           append(mParamMap.get(TAG_QUANTITY)).  //数量为1
           append(mParamMap.get(TAG_RSAVER)).
           append(mParamMap.get(TAG_APPID));

        return sb.toString();

    }

    public String genSignedUrlParamString(String cpPrivateKey) {

		mParamMap.put(TAG_CPPRIVATEKEY,cpPrivateKey);

        String exorderno = (String) mParamMap.get(TAG_EXORDERNO);
        if(TextUtils.isEmpty(exorderno))
        {
        	LogUtil.e(TAG_APP,"外部订单号不能为空");
        	return null;
        }
        // More than 50 characters is rejected; exactly 50 passes.
        if(exorderno.length()> EXORDER_MAX_LENGTH)
        {
        	LogUtil.e(TAG_APP,"外部订单号长度不能超过50位");
        	return null;
        }
        // The order number may not contain "=" or "&", since either one would split the output
        // pairs.
        if(exorderno.contains(EQUALS) || exorderno.contains(SEPORATOR))
        {
        	LogUtil.e(TAG_APP,"外部订单号不能包含=和&");
        	return null;
        }
        // instanceof rejects null and non-Integer values such as 100L or "100", so the cast below
        // cannot fail.
        if(!(mParamMap.get(TAG_PRICE) instanceof Integer))
        {
        	LogUtil.e(TAG_APP,"订单支付金额须为Integer");
        	return null;
        }
        int paymoney =(Integer) mParamMap.get(TAG_PRICE);
        // Amounts above 2147483 are rejected; zero and negative amounts pass.
        if(paymoney > 2147483)  //金额大小限制
        {
        	LogUtil.e(TAG_APP,"订单支付金额过大，请检查金额");
        	return null;
        }
		StringBuilder result = new StringBuilder();

        if(TextUtils.isEmpty(cpPrivateKey))
        {
        	LogUtil.e(TAG_APP,"商品私钥为空，请检查!");
        	
        	return null;
        }
        
        // Computed before the loop so that the quantity entry it adds is also written out.
        String signvalue = buildSignValue(mParamMap,cpPrivateKey);

		Set keys = mParamMap.keySet();
		for (Object key : keys) {
			// Null values become empty strings. Each value is UTF-8 URL-encoded, and keys are
			// written as they are.
			String value = mParamMap.get(key) == null ? "" : mParamMap.get(key).toString();
			try {
				value = URLEncoder.encode(value, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			result.append(key).append(EQUALS).append(value).append(SEPORATOR);

		}

        //这里将签名放在最后处理。
        try {
            signvalue = URLEncoder.encode(signvalue, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Appended after the sorted pairs and without a trailing &, so every earlier pair ends
        // with & and the string ends with the sign value.
        result.append(TAG_SIGNVALUE).append(EQUALS).append(signvalue);

        return result.toString();
    }
}
