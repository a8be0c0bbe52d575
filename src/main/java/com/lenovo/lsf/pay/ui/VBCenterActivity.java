package com.lenovo.lsf.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.pay.PayManager;
import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargeParams;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.StringUtil;
import com.lenovo.lsf.pay.utils.Utility;

/**
 * The V-coin centre: the balance, the charge channels of the cached channel list and the entries
 * for the charge and purchase records. The cashier starts it for result (action
 * com.lenovo.lsf.account.VB_TYPE_CHOOSE) with its charge_params; once a charge has raised the
 * balance it returns RESULT_OK with charge_result = {"balance": n}. The result screens come back
 * to it with CLEAR_TOP, so it is singleTop and keeps the intent it was started with.
 */
public class VBCenterActivity extends BaseActivity {

	private PreferencesHelper mHelper;
	private boolean fromCashier;
	private int startBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new PreferencesHelper(this);
		ChargeParams params = new ChargeParams(getIntent().getStringExtra("charge_params"));
		// Valid charge_params mean the cashier started this screen. They then replace the session
		// token, balance, account name and app id.
		fromCashier = params.isValid();
		if (fromCashier) {
			UserInfoManager.getInstance().setSt(params.getStData());
			UserInfoManager.getInstance().setBalance(params.getBalance());
			UserInfoManager.getInstance().accountName = params.getAccountName();
			PayManager.getInstance().setmPayAppId(params.getAppId());
		} else if (PayManager.getInstance().getmPayAppId() == null) {
			PayManager.getInstance().setmPayAppId(Utility.getLenovoMetaData(Utility.GAME_APPID, this));
		}
		// Read after the session is set, so onResume compares against the balance the cashier
		// sent.
		startBalance = UserInfoManager.getInstance().balance;
		setContentView(layout("com_lenovo_lsf_pay_activity_vbcenter"));

		// the charge channels (visible bit 2) the two charge screens serve
		InitResponse cache = new InitResponse();
		// With no cached list, "[]" gives no channel buttons.
		cache.setChannelList(mHelper.getString("ChannelList", "[]"));
		LinearLayout channels = (LinearLayout) findViewById(id("vbcenter_channels"));
		for (final Channel channel : cache.getChargeChannelList()) {
			int type = channel.getType();
			// Only these four channel types get a button; any other type in the list is skipped.
			final Class<?> screen = type == Channel.PAY_CHANNEL_SHENZHOUFU ? PhoneCardAmountChooseActivity.class
					: type == Channel.PAY_CHANNEL_ALIPAY || type == Channel.PAY_CHANNEL_TENPAY
							|| type == Channel.PAY_CHANNEL_YILIAN ? AmountChooseActivity.class : null;
			if (screen == null) {
				continue;
			}
			Button button = new Button(this);
			button.setText(channel.getName());
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(VBCenterActivity.this, screen);
					intent.putExtra("charge_channel", channel.getType());
					intent.putExtra("charge_from_sdk", fromCashier ? 1 : -1);
					intent.putExtra("charge_openappid", PayManager.getInstance().getmPayAppId());
					// The same charge_params go on unchanged, so both charge screens send this
					// order's key, order id and description.
					intent.putExtra("charge_params", getIntent().getStringExtra("charge_params"));
					startActivity(intent);
				}
			});
			channels.addView(button);
		}
		openRecords("vbcenter_charge_record", 0);
		openRecords("vbcenter_pay_record", 1);
	}

	private void openRecords(String button, final int recordType) {
		findViewById(id(button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(VBCenterActivity.this, RecordActivity.class)
						.putExtra("record_type", recordType));
			}
		});
	}

	/**
	 * Back from a charge: shows the balance, and hands it to the cashier once it has grown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		int balance = UserInfoManager.getInstance().balance;
		((TextView) findViewById(id("vbcenter_balance"))).setText(
				StringUtil.getAibeibi(mHelper, balance) + StringUtil.getUnit(mHelper));
		// Only a raised balance ends the screen for the cashier; an equal or lower one keeps it
		// open. Opened without charge_params, it never closes here.
		if (fromCashier && balance > startBalance) {
			Intent data = new Intent();
			data.putExtra("charge_result", "{\"balance\":" + balance + "}");
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public String getCustomTitle() {
		return getString(ResourceProxy.string(this, "com_lenovo_lsf_pay_vbcenter_title"));
	}
}
