/*
 * Describes one chargeable fee item from the server; parseJson fills it and returns the same
 * object. feeID, feeName, feeTip, feeType and price are read with isNull checks and get calls,
 * which throw on unreadable values. amountMode, amount, priceType and wareName use opt calls,
 * which fall back to the current value instead.
 */
package com.lenovo.lsf.pay.net.parameter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Fee implements IParseJSON, Serializable {

	private static final long serialVersionUID = -1060949630977161576L;
	private String feeID;
	private String feeName;
	private String feeTip;
	private int feeType;
	private int price;
	/** 1: the price is per unit and multiplies with the quantity. */
	private int amountMode;
	/**
	 * Quantity read from the amount key. It is 0 when the JSON has none and no earlier parse set
	 * it.
	 */
	private int amount;
	/** 1: the merchant's own price is charged instead of this one. */
	private int priceType;
	private String wareName;

	public int getAmountMode() {
		return amountMode;
	}

	public int getAmount() {
		return amount;
	}

	public int getPriceType() {
		return priceType;
	}

	public String getWareName() {
		return wareName;
	}

	public String getFeeID() {
		return feeID;
	}

	public void setFeeID(String feeID) {
		this.feeID = feeID;
	}

	public String getFeeName() {
		return feeName;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public String getFeeTip() {
		return feeTip;
	}

	public void setFeeTip(String feeTip) {
		this.feeTip = feeTip;
	}

	public int getFeeType() {
		return feeType;
	}

	public void setFeeType(int feeType) {
		this.feeType = feeType;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	@Override
	public Fee parseJson(JSONObject json) throws JSONException {
		if (json == null) {
			throw new JSONException("JSONObject is null");
		} else {
			if (!json.isNull("feeID")) {
				this.feeID = json.getString("feeID");
			}
			if (!json.isNull("feeName")) {
				this.feeName = json.getString("feeName");
			}
			if (!json.isNull("feeTip")) {
				this.feeTip = json.getString("feeTip");
			}
			if (!json.isNull("feeType")) {
				this.feeType = json.getInt("feeType");
			}
			if (!json.isNull("price")) {
				this.price = json.getInt("price");
			}
			// optInt returns the fallback for a missing or non-numeric value, so
			// {"amountMode":"x"} keeps amountMode unchanged instead of throwing.
			amountMode = json.optInt("amountMode", amountMode);
			amount = json.optInt("amount", amount);
			priceType = json.optInt("priceType", priceType);
			// optString returns the current wareName when the key is absent.
			wareName = json.optString("wareName", wareName);
		}
		return this;
	}
}
