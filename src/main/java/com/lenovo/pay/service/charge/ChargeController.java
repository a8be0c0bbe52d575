/*
 * Tops up the account when its balance cannot cover the price. startCharge first requests an
 * encryption key through PaySender, and EncryptKeyCallback receives the reply. startCharging then
 * builds the charge parameters as JSON and opens the charge screen with startActivityForResult.
 * When the charge finishes, onChargeResult parses the returned balance, stores it in the shared
 * LenovoStTokenHolder singleton and posts a ChargeResultTask to the UI thread, which decides
 * whether to pay.
 */
package com.lenovo.pay.service.charge;

import android.content.Intent;
import android.text.TextUtils;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.request.EncryptRequest;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChargeController {

	private int chargeState = 0;
	private boolean useCashBalance = false;
	/**
	 * Cleared to an empty string before each key request; startCharging sends whatever value it
	 * holds at that moment as stEncrptKey.
	 */
	String encryptKey;

	PayController payController;

	public ChargeController(PayController payController) {
		this.payController = payController;
	}

	public void onChargeResult(String balanceInfo) {
		// Null or empty input is ignored. JSON without an int "balance" throws JSONException,
		// which is printed, and nothing is updated.
		if (!TextUtils.isEmpty(balanceInfo)) {
			try {
				JSONTokener jsonParser = new JSONTokener(balanceInfo);
				final JSONObject user = (JSONObject) jsonParser.nextValue();

				LogUtil.i("test", "==onChargeResult==" + user.toString());

				final int balance = user.getInt("balance");

				LenovoStTokenHolder.getInstance().setBalance(balance);

				// The task refreshes the cashier and shows toasts, which Android allows only on
				// the UI thread.
				payController.activity.runOnUiThread(new ChargeResultTask(this,balance));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void startCharge() {
		sendEncryptKeyRequest();
	}

	private void sendEncryptKeyRequest() {
		encryptKey = "";
		EncryptRequest request = new EncryptRequest();
		request.setAppID(payController.getAppId());
		request.setAuthName(LenovoStTokenHolder.getInstance().st);

		new PaySender().sendEncryptKeyRequest(payController, payController.activity, request,
				new EncryptKeyCallback(this));
	}
	
	// Returns -1 without an app id or on a JSON error, 0 when the charge screen
	// was started, 1 when no charge is needed and 2 when starting it failed.
	final int startCharging() {
		int result = -1;
		
		if (!TextUtils.isEmpty(payController.getAppId())) {
			int amount = 0;

			// Example: a price of 1000 with balance 300 and cash balance 200 leaves 500 to charge
			// when cash balance is used and 700 when it is not; 0 or less means the balances
			// already cover the price.
			if (payController.isUseCashBalance()) {
				amount = payController.getFinalPrice(payController.payTypeSchema)
						- LenovoStTokenHolder.getInstance().balance
						- LenovoStTokenHolder.getInstance().cashBalance;
			} else {
				amount = payController.getFinalPrice(payController.payTypeSchema)
						- LenovoStTokenHolder.getInstance().balance;
			}

			if (amount > 0) {
				try {
					JSONObject chargeParam = new JSONObject();
					chargeParam.put("appId", payController.getAppId());
					chargeParam.put("appKey", payController.getCpPrivateKey());

					if (!TextUtils.isEmpty(payController.getChannel())) {
						// With a channel, the order id becomes the order id, then "@@", then the
						// channel, for example "A1@@ch9".
						chargeParam.put("cpOrderID", payController.getExOrderNo()+"@@"+payController.getChannel());
					} else {
						chargeParam.put("cpOrderID", payController.getExOrderNo());
					}

					chargeParam.put("st", LenovoStTokenHolder.getInstance().st);
					chargeParam.put("stEncrptKey", encryptKey);
					// fee carries the full final price, while needCharge carries only the
					// shortfall computed above.
					chargeParam.put("fee", payController.getFinalPrice(payController.payTypeSchema));
					chargeParam.put("needCharge", amount);
					chargeParam.put("balance", LenovoStTokenHolder.getInstance().balance);
					chargeParam.put("accountName", LenovoStTokenHolder.getInstance().accountName);
					chargeParam.put("orderDesc", payController.getWareName());
					String chargeParamString = chargeParam.toString();
					try {
						SdkInitHelper.trackEvent("show_apk_charge_view", null);
						Intent intent = new Intent(
								"com.lenovo.lsf.account.VB_TYPE_CHOOSE");
						intent.setPackage(payController.activity.getPackageName());
						intent.putExtra("charge_params", chargeParamString);
						intent.putExtra("charge_from_game_sdk_new", true);
						intent.putExtra("current_account", LenovoStTokenHolder.getInstance().accountName);
						// Request code 3 identifies this charge screen's result in the activity's
						// onActivityResult.
						payController.activity.startActivityForResult(intent, 3);
						result = 0;
						LogUtil.i("ToolUtils",
								"Local start charging activity.");
					} catch (Exception e) {
						SdkInitHelper.trackEvent(
								"show_apk_charge_view_failed", null);
						result = 2;
						LogUtil.i("ToolUtils",
								"start charging activity failed.");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				result = 1;
			}
		}
	return result;
	}

}
