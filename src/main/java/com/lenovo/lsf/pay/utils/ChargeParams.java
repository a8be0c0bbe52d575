/*
 * Parses a JSON charge-info string into typed fields with getters. isValid becomes true only when
 * the string is non-empty, is a JSON object, and every key read succeeds.
 */
package com.lenovo.lsf.pay.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChargeParams {

	/**
	 * These defaults remain whenever a key is absent or null, or parsing stops early.
	 */
	private String appId = "";
	private String appKey = "";
	private int fee = 0;
	private int needCharge = 0;
	private String orderDesc = "";
	private String cpOrderID;
	private boolean isValid = false;
	private String stData = "";
	private String stEncrptKey = "";
	private int balance = 0;
	private String accountName;

	private String notifyurl;
	private String exorderno;
	private int waresid;
	private int price;
	private String cpprivateinfo;
	private String wasename;
	private int quantity;
	private String signvalue;

	public String getCpprivateinfo() {
		return cpprivateinfo;
	}

	public String getExorderno() {
		return exorderno;
	}

	public String getNotifyurl() {
		return notifyurl;
	}

	public int getPrice() {
		return price;
	}

	public int getWaresid() {
		return waresid;
	}

	public String getWasename() {
		return wasename;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getSignvalue() {
		return signvalue;
	}

	public String getAccountName() {
		return accountName;
	}


	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}

	public String getStEncrptKey() {
		return stEncrptKey;
	}

	public void setStEncrptKey(String stEncrptKey) {
		this.stEncrptKey = stEncrptKey;
	}

	public String getStData() {
		return stData;
	}

	public void setStData(String stData) {
		this.stData = stData;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getCpOrderID() {
		return cpOrderID;
	}

	public String getAppId() {
		return appId;
	}

	public int getFee() {
		return fee;
	}

	public int getNeedCharge() {
		return needCharge;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public boolean isValid() {
		return isValid;
	}

	private String smsAppId;
	private String smsMerId;



	/**
	 * A null or empty string leaves every default and isValid false. A top-level value that is not
	 * an object throws ClassCastException, which is not caught here.
	 */
	public ChargeParams(String chargeInfo) {

		if (!TextUtils.isEmpty(chargeInfo)) {
			try {
				JSONTokener jsonTokener = new JSONTokener(chargeInfo);
				JSONObject params = (JSONObject) jsonTokener.nextValue();
				// appId is required: if it is missing, getString throws, the remaining keys are
				// skipped and isValid stays false.
				appId = params.getString("appId");

				// isNull is true for both a missing key and a JSON null, so either case keeps the
				// default. org.json's getInt also accepts a numeric string such as "100".
				if (!params.isNull("fee")) {
					fee  = params.getInt("fee");
				}

				if (!params.isNull("needCharge")) {
					needCharge = params.getInt("needCharge");
				}

				if (!params.isNull("orderDesc")) {
					orderDesc = params.getString("orderDesc");
				}

				if (!params.isNull("cpOrderID")) {
					cpOrderID = params.getString("cpOrderID");
				}

				if (!params.isNull("appKey")) {
					appKey = params.getString("appKey");
				}

				if (!params.isNull("st")) {
					stData = params.getString("st");
				}

				if (!params.isNull("stEncrptKey")) {
					stEncrptKey = params.getString("stEncrptKey");
				}

				if (!params.isNull("balance")) {
					balance = params.getInt("balance");
				}
				if(!params.isNull("accountName")){
					accountName = params.getString("accountName");
				}

				if (!params.isNull("smsAppId")) {
					smsAppId = params.getString("smsAppId");
				}

				if (!params.isNull("smsMerId")) {
					smsMerId = params.getString("smsMerId");
				}

				// This is reached only after all reads succeed. A bad later value such as
				// "fee":"abc" leaves appId already set but isValid false.
				isValid = true;
			} catch (JSONException e) {
				// The exception is only printed; callers must check isValid.
				e.printStackTrace();

			}
		}
	}


	public String getSmsAppId() {
		return smsAppId;
	}

	public String getSmsMerId() {
		return smsMerId;
	}

	public void setSmsAppId(String smsAppId) {
		this.smsAppId = smsAppId;
	}

	public void setSmsMerId(String smsMerId) {
		this.smsMerId = smsMerId;
	}
}
