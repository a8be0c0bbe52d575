/*
 * Holds one payment channel's settings as sent by the server. parseJson copies each recognised key
 * onto the matching field and returns the same object, so a new Channel can be built and filled in
 * one expression. A key that is absent or JSON null leaves its field at the declared default, or
 * at whatever an earlier parse or setter put there. The int constants are codes compared with
 * type, and ChargingRecord groups several of them when it picks labels and icons.
 */
package com.lenovo.lsf.pay.net.parameter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Channel implements IParseJSON, Serializable {

	private static final long serialVersionUID = -7657037072264915294L;
	private int type;
	private String name;
	private String description;
	/**
	 * minFee, discount, visible and maxAliQuickAmount keep these initial values whenever the JSON
	 * has no non-null key of the same name.
	 */
	private int minFee = 0;
	/** 计费系数 */
	private int feeRate;
	private int discount = 100;
	private int visible = 0;
	private int maxAliQuickAmount = 10000; // 支付宝快捷支付最大限额

	/** Percent of the price charged through this channel. */
	private int priceRate = 100;
	/** 0 marks the channel the cashier selects first. */
	private int defaultFlag = 1;
	private String enName;
	private String twName;

	/**
	 * Type codes. Each web and non-web pair, such as 8 and 1, gets the same label and icon in
	 * ChargingRecord.
	 */
	public static final int PAY_CHANNEL_V = 0;
	public static final int PAY_CHANNEL_YILIAN = 7;
	public static final int PAY_CHANNEL_YILIAN_WEB = 4;
	public static final int PAY_CHANNEL_YILIAN_UNKOWN = 3;
	public static final int PAY_CHANNEL_YILIAN_UNKOWN2 = 12;
	public static final int PAY_CHANNEL_YILIAN_UNKOWN3 = 13;
	public static final int PAY_CHANNEL_TENPAY = 9;
	public static final int PAY_CHANNEL_TENPAY_WEB = 2;
	public static final int PAY_CHANNEL_ALIPAY = 8;
	public static final int PAY_CHANNEL_ALIPAY_WEB = 1;
	public static final int PAY_CHANNEL_SHENZHOUFU = 10;
	public static final int PAY_CHANNEL_SHENZHOUFU_WEB = 5;
	public static final int PAY_CHANNEL_DIANKA = 27;
	public static final int PAY_CHANNEL_DIANKA_WEB = 6;

	public static final int PAY_CHANNEL_YOUHUIQUAN = 14;
	public static final int PAY_CHANNEL_CHONGZHIFANLI = 15;
	public static final int PAY_CHANNEL_YINHANG_ZHUANZHANG = 16;// 银行转账
	public static final int PAY_CHANNEL_YIXUNSMSPAY = 24;
	public static final int PAY_CHANNEL_WEIXINPAY = 25;

	public static final int PAY_CHANNEL_UNIONPAY = 21;

	public static final int PAY_CHANNEL_WAP_WEIIXIN = 28;

	public static final int PAY_CHANNEL_COMPUTER = 200;
	public static final int PAY_CHANNEL_ALIPAY_QUICK = 201;
	public static final int PAY_CHANNEL_WEIXINPAY_IAPY = 202;
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDiscount() {
		return discount;
	}

	public void setDiscount(int discount) {
		this.discount = discount;
	}

	/**
	 * The accessor names spell Minfee, while the field and the JSON key use minFee.
	 */
	public int getMinfee() {
		return minFee;
	}

	public void setMinfee(int minfee) {
		this.minFee = minfee;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(int feeRate) {
		this.feeRate = feeRate;
	}

	public String getTwName() {
		return twName;
	}

	public void setTwName(String twName) {
		this.twName = twName;
	}

	public String getEnName() {
		return enName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	/**
	 * priceRate and defaultFlag have no setters, so only parseJson changes them.
	 */
	public int getPriceRate() {
		return priceRate;
	}

	public int getDefaultFlag() {
		return defaultFlag;
	}

	@Override
	public Channel parseJson(JSONObject json) throws JSONException {
		// A null object is reported as a JSONException, so callers handle one exception type for
		// both missing and malformed data.
		if (json == null) {
			throw new JSONException("JSONObject is null");
		} else {
			// isNull is true for a missing key and for JSON null, so either case skips the read.
			// getInt still throws JSONException when a value cannot be read as a number, and the
			// fields set before that point stay changed.
			if (!json.isNull("type")) {
				this.type = json.getInt("type");
			}
			if (!json.isNull("name")) {
				this.name = json.getString("name");
			}
			if (!json.isNull("description")) {
				this.description = json.getString("description");
			}
			if (!json.isNull("minFee")) {
				this.minFee = json.getInt("minFee");
			}
			if (!json.isNull("feeRate")) {
				this.feeRate = json.getInt("feeRate");
			}
			if (!json.isNull("discount")) {
				this.discount = json.getInt("discount");
			}
			if (!json.isNull("visible")) {
				this.visible = json.getInt("visible");
			}
			if (!json.isNull("maxAliQuickAmount")) {
				maxAliQuickAmount = json.getInt("maxAliQuickAmount");
			}
			if (!json.isNull("enName")) {
				enName = json.getString("enName");
			}
			if (!json.isNull("twName")) {
				twName = json.getString("twName");
			}
			// optInt falls back to the current value when the key is missing or not a number, so
			// these two reads never throw: {"priceRate":"x"} leaves priceRate at 100.
			priceRate = json.optInt("priceRate", priceRate);
			defaultFlag = json.optInt("defaultFlag", defaultFlag);
		}
		return this;
	}

	@Override
	public String toString() {
		// Omits description, enName, twName, maxAliQuickAmount, priceRate and defaultFlag.
		return "Type:" + type + " Name:" + name + " Discount:" + discount
				+ " MinFee:" + minFee + " FeeRate:" + feeRate + " Visible:"
				+ visible;
	}

	public int getMaxAliQuickAmount() {
		return maxAliQuickAmount;
	}

	public void setMaxAliQuickAmount(int maxAliQuickAmount) {
		this.maxAliQuickAmount = maxAliQuickAmount;
	}
}
