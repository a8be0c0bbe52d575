/*
 * Reads the channel from the intent and lays out a grid of fixed amounts above a free input. The
 * charge button turns the chosen amount into a ChargeRequest filled from the session, the device
 * and the charge_params string passed in. handlerFor wraps that request in the channel's handler
 * and overrides onAfterHandler so every channel's outcome reaches showResult. The grid and the
 * input exclude each other through setInputDeno.
 */
package com.lenovo.lsf.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.request.ChargeRequest;
import com.lenovo.lsf.pay.plugin.IHandler;
import com.lenovo.lsf.pay.plugin.alipay.AliPayHandler;
import com.lenovo.lsf.pay.plugin.tenpay.TenPayHandler;
import com.lenovo.lsf.pay.plugin.yilian.YilianHandler;
import com.lenovo.lsf.pay.ui.widget.listener.SelectAmountGridViewListner;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargeParams;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.PayConstants;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.ToolUtils;

import java.util.Arrays;

/**
 * Cash charge (Alipay, TenPay, Yilian): an amount in yuan from the grid or the input, charged
 * through the channel's handler; its outcome opens ChargeResultActivity (1 paid, -999999 the
 * user left the payment and stays here, other codes failed).
 */
public class AmountChooseActivity extends BaseActivity {

	/**
	 * Amounts in yuan, in grid order; charge() turns the chosen one into fen by multiplying by
	 * 100.
	 */
	private static final Integer[] AMOUNTS = {10, 20, 50, 100, 200, 500};

	private SelectAmountGridViewListner grid;
	private EditText amountInput;
	private int channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handlerFor treats every value other than TenPay or Yilian as Alipay, so a missing or
		// unknown channel also charges through Alipay.
		channel = getIntent().getIntExtra("charge_channel", Channel.PAY_CHANNEL_ALIPAY);
		setContentView(layout("com_lenovo_lsf_pay_activity_amount_choose"));
		grid = new SelectAmountGridViewListner(this, Arrays.asList(AMOUNTS));
		((LinearLayout) findViewById(id("amount_grid_container"))).addView(grid.initLayout(3, true));
		amountInput = (EditText) findViewById(id("amount_input"));
		amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only typing while a cell is selected resets the grid; typing with no cell
				// selected changes nothing, and clearing the input never reselects a cell.
				if (s.length() > 0 && grid.getSelectPos() != -1) {
					setInputDeno(true);
				}
			}
		});
		findViewById(id("amount_charge_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				charge();
			}
		});
	}

	/**
	 * true: the amount typed in counts, no grid cell is chosen; false: a grid cell was tapped, the
	 * input is cleared.
	 */
	public void setInputDeno(boolean inputDeno) {
		if (inputDeno) {
			// -1 is the "no cell" marker that both charge() and the text watcher test; the fresh
			// adapter redraws the grid so the old highlight goes.
			grid.setSelectPos(-1);
			grid.getGridView().setAdapter(grid.new ImageAdapter(this, false));
		} else {
			amountInput.setText("");
		}
	}

	final void charge() {
		String input = amountInput.getText().toString();
		// A selected cell wins over typed text: with the 50 cell selected and "30" typed, the
		// amount is 50. With no cell and an empty input the amount is 0, and the check below
		// returns without charging.
		int amount = grid.getSelectPos() != -1 ? grid.getSelectedAmount()
				: TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
		if (amount <= 0) {
			return;
		}
		ChargeRequest request = new ChargeRequest();
		request.setAppID(getIntent().getStringExtra("charge_openappid"));
		// The session token of the logged-in user is the authName; the order fields below come
		// from the charge_params string the V-coin centre passed on unchanged.
		request.setAuthName(UserInfoManager.getInstance().mSt);
		request.setChannel(channel);
		request.setDenomination(amount);
		// Fee is in fen: 50 yuan gives 5000.
		request.setFee(amount * 100);
		request.setTerminalID(ToolUtils.getTerminalId(this));
		request.setIMEI(ToolUtils.getImei(this));
		request.setIMSI(ToolUtils.getImsi(this));
		request.setMacID(ToolUtils.getMacAddress(this));
		ChargeParams params = new ChargeParams(getIntent().getStringExtra("charge_params"));
		request.setStEncrptKey(params.getStEncrptKey());
		request.setCpOrderID(params.getCpOrderID());
		request.setOrderDesc(params.getOrderDesc());
		// The handler runs the payment; its outcome arrives later through onAfterHandler, not as a
		// return value here.
		handlerFor(request).handler();
	}

	private IHandler handlerFor(ChargeRequest request) {
		ChargePayActivity payActivity = new ChargePayActivity();
		// All three branches differ only in the handler class; each override sends the handler's
		// error code to showResult.
		if (channel == Channel.PAY_CHANNEL_TENPAY) {
			return new TenPayHandler(payActivity, this, request) {
				@Override
				public void onAfterHandler(int errorCode) {
					showResult(errorCode);
				}
			};
		} else if (channel == Channel.PAY_CHANNEL_YILIAN) {
			return new YilianHandler(payActivity, this, request) {
				@Override
				public void onAfterHandler(int errorCode) {
					showResult(errorCode);
				}
			};
		}
		return new AliPayHandler(payActivity, this, request) {
			@Override
			public void onAfterHandler(int errorCode) {
				showResult(errorCode);
			}
		};
	}

	final void showResult(int errorCode) {
		// A cancelled payment opens nothing and leaves this screen up for another try. Code 1 maps
		// to the success result and any other code to the failed one; for example, -1 opens the
		// failed result.
		if (errorCode != PayConstants.CHARGE_CANCELED) {
			startActivity(new Intent(this, ChargeResultActivity.class)
					.putExtra("charge_result", errorCode == 1 ? PayConstants.CHARGE_RESULT_SUCCESS
							: PayConstants.CHARGE_RESULT_FAILED));
		}
	}

	@Override
	public String getCustomTitle() {
		return getString(ResourceProxy.string(this, "com_lenovo_lsf_pay_amount_choose_title"));
	}
}
