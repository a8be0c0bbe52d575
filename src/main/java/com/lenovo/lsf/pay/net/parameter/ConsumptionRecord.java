/*
 * Represents one spending record parsed from JSON. Its amount is shown as a V币 string after
 * division by 10, with a minus sign from getAmount and no sign from getSuccessAmount.
 */
package com.lenovo.lsf.pay.net.parameter;

import com.lenovo.lsf.pay.utils.StringUtil;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionRecord implements IParseJSON, Serializable {

	private static final long serialVersionUID = -1060949630977161578L;

	private int amount;
	private String wareName;
	private String orderId;
	private String strCreateData;

	/**
	 * Same conversion as ChargingRecord.getAibeibi: 30 becomes 3.0 before
	 * StringUtil.getStringIgnoreZero and the unit suffix.
	 */
	private String getAibeibi(int amount) {
		double num = amount / 10.0;
		String res = String.format(Locale.getDefault(), "%1.1f", num);
		res = StringUtil.getStringIgnoreZero(res);
		return res + "V币";
	}

	public String getAmount() {
		return "-" + getAibeibi(amount);
	}

	public String getSuccessAmount() {
		return getAibeibi(amount);
	}

	/**
	 * Fixed text, independent of any parsed field.
	 */
	public String getResult() {
		return "成功";
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCreateDate() {
		return strCreateData;
	}

	public String getWareName() {
		return wareName;
	}

	public String getOrderId() {
		return orderId;
	}

	@Override
	public ConsumptionRecord parseJson(JSONObject json) throws JSONException {
		// Absent or null keys keep their prior values, and a non-numeric amount makes getInt
		// throw.
		if (json == null) {
			throw new JSONException("JSONObject is null");
		} else {
			if (!json.isNull("amount")) {
				this.amount = json.getInt("amount");
			}
			// The ware name comes from the JSON key code, not from wareName.
			if (!json.isNull("code")) {
				this.wareName = json.getString("code");
			}
			if (!json.isNull("orderId")) {
				this.orderId = json.getString("orderId");
			}
			if (!json.isNull("createDate")) {
				this.strCreateData = json.getString("createDate");
			}
		}
		return this;
	}
}
