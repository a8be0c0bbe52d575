/*
 * Keeps an Alipay quick-pay transaction id and a from-SDK flag in static fields, so one part of
 * the flow can store them and a later part can read them back for a query. Because the fields are
 * static, every instance sees the same values. getInstance hands out the shared object created
 * when the class loads.
 */
package com.lenovo.lsf.pay.plugin.alipayquick;

import com.lenovo.lsf.pay.utils.LogUtil;

/**
 * save alipay trans Id for query
 */
public class AlipayIdHelper {

	private static String mAliQuickTransId;
	/**
	 * Reads as 0 until setIsFromSdk is called.
	 */
	private static int mIsFromSdk;
	private static Object lock = new Object();
	public static AlipayIdHelper mInstance = new AlipayIdHelper();
    
	public static AlipayIdHelper getInstance() {
		synchronized (lock) {
			if(null == mInstance) {
				mInstance = new AlipayIdHelper();
			}

			return mInstance;
		}
	}

	public String getAliQuickTransId() {
		LogUtil.i("AlipayIdHelper", "getAliQuickTransId="+mAliQuickTransId);
		return mAliQuickTransId;
	}

	public void setAliQuickTransId(String aliQuickTransId) {
		LogUtil.i("AlipayIdHelper", "setAliQuickTransId="+aliQuickTransId);
		AlipayIdHelper.mAliQuickTransId = aliQuickTransId;
	}
    
	public void setIsFromSdk (int isFromSdk) {
		AlipayIdHelper.mIsFromSdk = isFromSdk;
	}

	public int getIsFromSdk () {
		return AlipayIdHelper.mIsFromSdk;
	}
}
