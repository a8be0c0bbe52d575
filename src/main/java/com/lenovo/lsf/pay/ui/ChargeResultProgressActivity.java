/*
 * Shows a waiting screen after a charge is submitted and polls the server for the order's status
 * until it settles. onCreate reads the amount, transaction id, channel, card type and app id from
 * the intent, and initView fills in the text and sends the first query. Each reply either ends the
 * flow in success or failure or, while the order is still pending, starts a six-second CountDown.
 * When that CountDown finishes it calls reset, which counts the attempt and queries again. Success
 * and failure are reported to AnalyticsDataHelper for the two card channels before the screen
 * changes or closes.
 */
package com.lenovo.lsf.pay.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.charge.IChargeCallback;
import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.request.QueryChargingResultRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.QueryChargingResultResponse;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.PayConstants;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.StringUtil;

public class ChargeResultProgressActivity extends BaseActivity {

	private Button btn_continue;
	private Context mContext;
	private TextView result_not_account, result_description_tv,
			result_charging_description, result_kefu;
	/**
	 * Timer for the wait while an order is pending. It is set when a pending reply arrives,
	 * cleared by CountDown.onFinish, and cancelled in onDestroy so that no query fires after the
	 * screen is gone.
	 */
	CountDown timer;
	Button btn30S;
	private int amount, channel;
	private String transID;
	/**
	 * Format string taking one number, the seconds left, which CountDown.onTick fills in on the
	 * countdown button.
	 */
	String countDownString;// 30秒自动跳转 xxx秒返回的标示
	/**
	 * Caller kind from the charge_from_sdk extra, -1 when absent. The success branch compares it
	 * with the SDK constants to choose between returning a result and opening
	 * ChargeResultActivity.
	 */
	int isFromSDK;
	private String cardType;
	private String openAppid;
	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(ResourceProxy.layout(mContext,
				"com_lenovo_lsf_pay_activity_charge_result_progress"));
		amount = getIntent().getIntExtra("charge_amount", 0);
		transID = getIntent().getStringExtra("charge_transid");
		channel = getIntent().getIntExtra("charge_channel", -100);
		cardType = getIntent().getStringExtra("charge_szf_cardtype");
		openAppid = getIntent().getStringExtra("charge_openappid");
		// A zero amount or empty transaction id closes the screen before any query is sent.
		if (amount == 0 || TextUtils.isEmpty(transID)) {
			finish();
			return;
		}
		// mHelper must exist before initView, which uses it to format the amount; toFail uses it
		// later.
		mHelper = new PreferencesHelper(this);
		initView();
		isFromSDK = getIntent().getIntExtra("charge_from_sdk", -1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public String getCustomTitle() {
		return getString(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_charge_result"));
	}

	private void initView() {
		btn30S = (Button) findViewById(ResourceProxy.id(mContext, "btn_auto_return"));
		btn_continue = (Button) findViewById(ResourceProxy.id(mContext, "btn_continue"));
		btn_continue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnToCaller();
			}
		});
		result_not_account = (TextView) findViewById(ResourceProxy.id(
				mContext, "result_not_account"));
		result_kefu = (TextView) findViewById(ResourceProxy.id(mContext,
				"result_kefu"));
		result_description_tv = (TextView) findViewById(ResourceProxy.id(
				mContext, "result_description_tv"));
		result_charging_description = (TextView) findViewById(ResourceProxy.id(
				mContext, "result_charging_description"));
		// Turns the charged amount into the display string that fills the single argument of the
		// charging description format.
		String aibeibi = StringUtil.getAibeibi(mHelper, amount);
		String desc = String.format(
				getString(ResourceProxy.string(mContext,
						"com_lenovo_lsf_pay_result_charging_desc")),
				aibeibi);
		result_charging_description.setText(desc);

		countDownString = getString(ResourceProxy.string(mContext,
				"com_lenovo_lsf_pay_charge_progress_auto_return"));

		// The first status query starts as soon as the views are ready.
		query();
	}

	final void returnToCaller() {
		finish();
	}

	/**
	 * Called when a pending wait ends. checkCount starts at 1, so the first call shows the red
	 * not-arrived notice; each call adds one and queries again. Once checkCount has reached 5, the
	 * next call goes to toFail instead. Traced: the first query plus four repeats make five
	 * queries and five six-second waits, about 30 seconds, before failure.
	 */
	final void reset() {
		if (checkCount == 1) {
			result_description_tv.setTextColor(Color.parseColor("#e51c23"));
			int notArrivedText = ResourceProxy.string(mContext,
					"com_lenovo_lsf_pay_charge_progress_30s_no_arrive");
			result_description_tv.setText(notArrivedText);
		} else if (checkCount >= 5) {
			toFail();
			return;
		}

		checkCount++;
		query();
	}

	/**
	 * Not referenced here; the wait between queries uses SIX_SECONDS.
	 */
	protected static final long HALF_MINITU = 30000;

	/**
	 * Sends one status query for payTransId with the given payResult; the callback is not used,
	 * and every outcome is handled in the listener. The listener shows the waiting text while the
	 * request runs and dismisses it first in onPostExeute. A null reply or a non-zero error code
	 * fails the charge. Otherwise orderStatus 1 stores the new balance, 0 means pending, and any
	 * other value fails.
	 */
	@SuppressWarnings("deprecation")

	private void queryChargeResult(String payTransId, String payResult,final IChargeCallback chargecallback) {
		request = new QueryChargingResultRequest();
		request.setPayTransID(payTransId);
		request.setPayResult(payResult);
		listener=new ProgressServiceListener(
				ChargeResultProgressActivity.this,
				getResources().getString(
						ResourceProxy.string(mContext,
								"com_lenovo_lsf_pay_query_waiting_text"))){
			@Override
			public void onPostExeute(BaseResponse response) {
				finishProgressDialog();
				if (response != null && response.getErrorCode() == 0) {
					QueryChargingResultResponse resp = (QueryChargingResultResponse) response;
					int orderStatus = resp.getOrderStatus();
					if (orderStatus == 1) {
						UserInfoManager.getInstance().setBalance(
								resp.getBalance());
						// SDK callers get RESULT_OK and this screen closes; other callers are sent
						// to ChargeResultActivity with the success code.
						if (isFromSDK == PayConstants.FROM_LENOVOID_SDK
								|| isFromSDK == PayConstants.FROM_GAME_SDK
								|| isFromSDK == PayConstants.FROM_GAME_SDK_NEW) {
							dataCollectSuccess();
							Intent intent = new Intent();
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							toSuccess();
						}
					} else if (orderStatus == 0) {
						// A pending order waits SIX_SECONDS and then calls reset(), which queries
						// again.
						timer = new CountDown(ChargeResultProgressActivity.this,
								SIX_SECONDS);
						timer.start();
					} else {
						toFail();
					}
				} else {
					toFail();
				}
				
			}
			
		};
		ServiceManager.getInstance().queryChargingResult(this,request,listener);
	}

	private void query() {
		// Queries by the stored transaction id with an empty pay result and a callback that does
		// nothing.
		queryChargeResult(this.transID, "", new IChargeCallback<Integer>() {
			public void Callback(Integer result) {
			}
		});
	}

	/**
	 * Leaves the screen in a failure state. It hides the countdown button and shows the service
	 * text only when the stored service_info is non-empty. It then reveals the continue button and
	 * the result_not_account text, leaving the user to close the screen.
	 */
	final void toFail() {
		dataCollectFail();
		btn30S.setVisibility(View.GONE);
		String serviceInfo = mHelper.getString("service_info", "");
		if (!TextUtils.isEmpty(serviceInfo)) {
			result_kefu.setText(serviceInfo);
			result_kefu.setVisibility(View.VISIBLE);
		}
		btn_continue.setVisibility(View.VISIBLE);
		result_not_account.setVisibility(View.VISIBLE);
	}

	/**
	 * Reports failure with status "0" plus a channel-specific error event, only for the two card
	 * channels; any other channel sends nothing.
	 */
	private void dataCollectFail() {
		if (channel == Channel.PAY_CHANNEL_SHENZHOUFU) {
			AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0", cardType,
					transID, null, openAppid);
			AnalyticsDataHelper.trackEventChannelFail("lenovoid_charge",
					"phonecard_charge_error", transID, "",
					"query charge result failed");
		} else if (channel == Channel.PAY_CHANNEL_DIANKA) {
			AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "0", cardType,
					transID,null, openAppid);
			AnalyticsDataHelper.trackEventChannelFail("lenovoid_charge",
					"gameccard_charge_error", transID, "",
					"query charge result failed");
		}
	}

	/**
	 * Opens ChargeResultActivity with the success code; this screen is not finished here.
	 */
	final void toSuccess() {
		dataCollectSuccess();
		Intent intent = new Intent(ChargeResultProgressActivity.this,
				ChargeResultActivity.class);
		intent.putExtra("charge_result", PayConstants.CHARGE_RESULT_SUCCESS);
		startActivity(intent);
	}

	/**
	 * Both card channels send the same event with status "1"; other channels send nothing.
	 */
	final void dataCollectSuccess() {
		if (channel == Channel.PAY_CHANNEL_SHENZHOUFU) {
			AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "1", cardType,
					transID, null, openAppid);
		} else if (channel == Channel.PAY_CHANNEL_DIANKA) {
			AnalyticsDataHelper.dataStatistics_recharge("recharge_click_recharge", "1", cardType,
					transID, null, openAppid);
		}
	}

	/**
	 * Delay before each repeat query while the order is pending.
	 */
	protected static final long SIX_SECONDS = 6000;

	/**
	 * Static class holding an explicit activity reference. It ticks every 500 ms to update the
	 * countdown button and calls reset when the time runs out.
	 */
	private static class CountDown extends CountDownTimer {

		private final ChargeResultProgressActivity activity;

		CountDown(ChargeResultProgressActivity activity, long millisInFuture) {
			super(millisInFuture, 500);
			this.activity = activity;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 5600 ms shows 5. Under one second sec is 0,
			// and the label keeps its last value.
			long sec = millisUntilFinished / 1000;
			if (sec > 0) {
				activity.btn30S.setText(String.format(activity.countDownString,
						sec));
			}
		}

		@Override
		public void onFinish() {
			// Dropping the finished timer first means onDestroy has nothing to cancel unless the
			// next pending reply starts a new one.
			activity.timer = null;
			activity.reset();
		}
	}
	/**
	 * Attempt counter read and advanced by reset; it is 1 during the first query.
	 */
	private int checkCount = 1;
	private QueryChargingResultRequest request;
	private ProgressServiceListener listener;
	private PreferencesHelper mHelper;
}
