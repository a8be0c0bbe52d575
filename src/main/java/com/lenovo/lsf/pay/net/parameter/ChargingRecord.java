/*
 * Represents one top-up record from the server and turns its raw fields into display text and icon
 * ids. parseJson fills the fields, reading payType into channel, payName into payTypeName and
 * createDate into strCreateData. The getters then map status, amounts and channel codes to
 * resources, using ResourceProxy lookups by name and the Channel constants. Amounts are stored as
 * integers and are divided by 10 before display with a V币 suffix.
 */
package com.lenovo.lsf.pay.net.parameter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.StringUtil;

import java.io.Serializable;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargingRecord implements IParseJSON, Serializable {

	private static final long serialVersionUID = -1060949630977161577L;

	/**
	 * Only 1 counts as success in getResult. The default 0, from a record without this key, reads
	 * as failed.
	 */
	private int chargeStatus;
	private String orderId;
	private String chargeFromName;
	private int rmbAmount;
	private int successAmount;
	private int channel;
	/**
	 * Label supplied by the server; when it is non-empty it takes priority over the channel
	 * mapping in getInputType.
	 */
	private String payTypeName;
	/**
	 * Kept as the raw createDate string; nothing here parses or formats it.
	 */
	private String strCreateData;

	public String getResult(Context mContext) {
		if (chargeStatus == 1)
			return mContext.getResources()
					.getString(
							ResourceProxy
									.string(mContext,
											"com_lenovo_lsf_pay_trade_record_success"));
		else
			return mContext.getResources()
					.getString(
							ResourceProxy
									.string(mContext,
											"com_lenovo_lsf_pay_trade_record_failed"));
	}

	/**
	 * Divides by 10.0, formats with one decimal in the default locale, then passes the text
	 * through StringUtil.getStringIgnoreZero before adding the unit. For example, 125 becomes
	 * 12.5, which formats as 12.5, or as 12,5 in a locale that uses a comma.
	 */
	public String getAibeibi(int amount) {
		double num = amount / 10.0;//爱贝币
		String res = String.format(Locale.getDefault(), "%1.1f", num);
		res = StringUtil.getStringIgnoreZero(res);
		return res + "V币";
	}

	public String getRmbAmount() {
		return "+" + getAibeibi(rmbAmount);
	}

	/**
	 * TextUtils.isEmpty treats null and an empty string alike, so both fall through to the code
	 * mapping.
	 */
	public String getInputType(Context mContext) {
		if (!TextUtils.isEmpty(payTypeName)) {
			return payTypeName;
		} else {
			String type = "";
			switch (channel) {
			case Channel.PAY_CHANNEL_ALIPAY:
			case Channel.PAY_CHANNEL_ALIPAY_WEB:
				type = mContext.getResources()
						.getString(
								ResourceProxy
										.string(mContext,
												"com_lenovo_lsf_pay_goods_zhifubao_text"));
				break;
			case Channel.PAY_CHANNEL_TENPAY:
			case Channel.PAY_CHANNEL_TENPAY_WEB:
				type = mContext.getResources()
						.getString(
								ResourceProxy
										.string(mContext,
												"com_lenovo_lsf_pay_goods_caifutong_text"));
				break;
			// UNIONPAY shares the bank-card label here but has its own icon in getPayTypeIcon.
			case Channel.PAY_CHANNEL_YILIAN:
			case Channel.PAY_CHANNEL_YILIAN_WEB:
			case Channel.PAY_CHANNEL_YILIAN_UNKOWN:
			case Channel.PAY_CHANNEL_YILIAN_UNKOWN2:
			case Channel.PAY_CHANNEL_YILIAN_UNKOWN3:
			case Channel.PAY_CHANNEL_UNIONPAY:
				type = mContext.getResources()
						.getString(
								ResourceProxy
										.string(mContext,
												"com_lenovo_lsf_pay_traderecord_bankcard_text"));
				break;
			case Channel.PAY_CHANNEL_SHENZHOUFU:
			case Channel.PAY_CHANNEL_SHENZHOUFU_WEB:
				type = mContext.getResources()
						.getString(
								ResourceProxy
										.string(mContext,
												"com_lenovo_lsf_pay_goods_chargecard_text"));
				break;
			case Channel.PAY_CHANNEL_DIANKA:
			case Channel.PAY_CHANNEL_DIANKA_WEB:
				type = mContext.getResources()
						.getString(
								ResourceProxy
										.string(mContext,
												"com_lenovo_lsf_pay_goods_gamecard_text"));
				break;
			// Codes with no label, such as 16, 24 or 25, return an empty string.
			default:
				break;
			}
			return type;
		}
	}

	/**
	 * Unlike getInputType, this ignores payTypeName. Every branch assigns res from a
	 * ResourceProxy.drawable lookup, and the default branch gives the generic icon for unmatched
	 * codes.
	 */
	public int getPayTypeIcon(Context mContext) {
		int res = -1;
		switch (channel) {
		case Channel.PAY_CHANNEL_ALIPAY:
		case Channel.PAY_CHANNEL_ALIPAY_WEB:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_zhifubao");
			break;
		case Channel.PAY_CHANNEL_TENPAY:
		case Channel.PAY_CHANNEL_TENPAY_WEB:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_caifutong");
			break;
		case Channel.PAY_CHANNEL_YILIAN:
		case Channel.PAY_CHANNEL_YILIAN_WEB:
		case Channel.PAY_CHANNEL_YILIAN_UNKOWN:
		case Channel.PAY_CHANNEL_YILIAN_UNKOWN2:
		case Channel.PAY_CHANNEL_YILIAN_UNKOWN3:
		// Code 16 gets the bank-card icon, although getInputType gives it no label.
		case Channel.PAY_CHANNEL_YINHANG_ZHUANZHANG:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_bankcard");
			break;
		case Channel.PAY_CHANNEL_SHENZHOUFU:
		case Channel.PAY_CHANNEL_SHENZHOUFU_WEB:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_chargecard");
			break;
		case Channel.PAY_CHANNEL_DIANKA:
		case Channel.PAY_CHANNEL_DIANKA_WEB:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_gamecard");
			break;
		case Channel.PAY_CHANNEL_YIXUNSMSPAY:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_chargesms");
			break;
		case Channel.PAY_CHANNEL_WEIXINPAY:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_wechat");
			break;
		case Channel.PAY_CHANNEL_UNIONPAY:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_unionpayicon");
			break;
		default:
			res = ResourceProxy.drawable(mContext,
					"com_lenovo_lsf_pay_other");
			break;
		}
		return res;
	}

	/**
	 * Returns a fixed zero fee and reads no field.
	 */
	public String getFee() {
		return "0.00" + "元";
	}

	/**
	 * Uses the same formatting as getRmbAmount, but takes successAmount, which is parsed
	 * separately from rmbAmount.
	 */
	public String getSuccessAmount() {
		return "+" + getAibeibi(successAmount);
	}

	public String getCreateDate() {
		return strCreateData;
	}

	public int getChargeStatus() {
		return chargeStatus;
	}

	public void setChargeStatus(int chargeStatus) {
		this.chargeStatus = chargeStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPlatForm() {
		return chargeFromName;
	}

	@Override
	public ChargingRecord parseJson(JSONObject json) throws JSONException {

		if (json == null) {
			throw new JSONException("JSONObject is null");
		} else {
			// Each key is read only when it is present and not null, so an absent key keeps the
			// field's prior value. A non-numeric chargeStatus, rmbAmount, successAmount or payType
			// makes getInt throw JSONException partway through, after the earlier fields are
			// already set.
			if (!json.isNull("chargeStatus")) {
				this.chargeStatus = json.getInt("chargeStatus");
			}
			if (!json.isNull("orderId")) {
				this.orderId = json.getString("orderId");
			}
			if (!json.isNull("rmbAmount")) {
				this.rmbAmount = json.getInt("rmbAmount");
			}
			if (!json.isNull("successAmount")) {
				this.successAmount = json.getInt("successAmount");
			}
			if (!json.isNull("payType")) {
				// The JSON payType is stored in channel, the code that getInputType and
				// getPayTypeIcon switch on.
				this.channel = json.getInt("payType");
			}
			if (!json.isNull("payName")) {
				this.payTypeName = json.getString("payName");
			}
			if (!json.isNull("chargeFromName")) {
				this.chargeFromName = json.getString("chargeFromName");
			}
			if (!json.isNull("createDate")) {
				this.strCreateData = json.getString("createDate");
			}
		}
		return this;
	}
}
