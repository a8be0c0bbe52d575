/*
 * Reads payment settings for several channels from a PreferencesHelper built on a Context, and
 * turns a '#'-separated stored value into a list of card denominations. The public constants are
 * the preference keys that callers pass in, the three shenzhoufu keys being the card types for
 * getShenZhouFuPayList. Callers get an object from getInstance and then ask it for the list.
 */
package com.lenovo.lsf.pay.plugin;

import android.content.Context;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PreferencesHelper;

import java.util.ArrayList;

public class PayConfigHelper {

	private static PayConfigHelper instance;
    
    /** tenpay start**/
    public static final String KEY_TENPAY_BARGAINOR_ID = "bargainor_id";
    public static final String KEY_TENPAY_TOKEN_ID = "token_id";
    public static final String KEY_TENPAY_CALLER = "caller";
    /** tenpay end**/
    
    /**alipay start**/
    public static final String KEY_PARTNER_ID = "partentId";
    public static final String KEY_MD5_PRIVATE = "ebPayKey";
    public static final String KEY_RETURN_URL = "returnUrl";
    /**alipay end**/
    
    
    /**shenzhoufu start**/
    public static final String KEY_SHENZHOUFU_SZX = "shenzhoufu_pay_szx";
    public static final String KEY_SHENZHOUFU_UNICOM = "shenzhoufu_pay_unicom";
    public static final String KEY_SHENZHOUFU_TELECOM = "shenzhoufu_pay_telecom";
    /**shenzhoufu end**/
    
    
    private PayConfigHelper(Context context){
		 mHelper = new PreferencesHelper(context);
	}
	
	private PreferencesHelper mHelper;
	
	public static synchronized PayConfigHelper getInstance(Context context){
		// Each call replaces the static instance with a new helper built on the Context just
		// passed, so the returned object always wraps the latest Context, while older references
		// keep their own.
		instance = null;
		instance = new PayConfigHelper(context);
		return instance;
	}

	private PayConfigHelper(){
	}
	
    /**
     * 根据运营商获得充值卡面值列表
     */
    public ArrayList getShenZhouFuPayList(String type) {
    	String sDefaultConfig = mHelper.getString(type, "");
    	LogUtil.e("PayConfigHelper","shenzhoufu support card type = "+type+" spport price "+sDefaultConfig);
        // A missing or empty stored value gives null rather than an empty list, so callers must
        // check for null.
        if (sDefaultConfig == null || "".equals(sDefaultConfig)) {
            return null;
        }
        ArrayList mList = new ArrayList();
        // For example "10#20#50" yields the three entries "10", "20" and "50"; String.split drops
        // trailing empty pieces, so "10#20#" yields only two.
        String[] sArray = sDefaultConfig.split("#");
        for (String s : sArray) {
        	mList.add(s);
        }
        return mList;
    }
    
}
