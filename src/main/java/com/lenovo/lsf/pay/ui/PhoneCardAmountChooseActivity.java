/*
 * Shows a grid of face values for the card type picked in the radio group, rebuilt from the cached
 * config each time the type changes. The charge button checks the card fields and sends a
 * ChargeCardRequest through Charge.cardCharge. In its callback it opens the progress screen for
 * result, passing the amount in fen, the transaction id, the channel, the card type, the app id
 * and the charge_from_sdk flag. onActivityResult closes this screen when that screen returns
 * RESULT_OK.
 */
package com.lenovo.lsf.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lenovo.lsf.pay.net.charge.Charge;
import com.lenovo.lsf.pay.net.charge.IChargeCallback;
import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.net.request.ChargeCardRequest;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.plugin.PayConfigHelper;
import com.lenovo.lsf.pay.ui.widget.listener.SelectPhoneCardAmountGridViewListner;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargeParams;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone-card charge: card type (the denominations of each are the cached shenzhoufu_pay_* values,
 * e.g. "10#20#50"), face value, card number and password; a charge the server takes goes on to
 * ChargeResultProgressActivity, whose RESULT_OK (a paid charge for the cashier) closes this screen
 * too.
 */
public class PhoneCardAmountChooseActivity extends BaseActivity {

	/**
	 * The order must match the radio group's children, since onCheckedChanged indexes this array
	 * by the checked button's position. cardType starts at the first entry before any button is
	 * checked.
	 */
	private static final String[] CARD_TYPES = {"szx", "unicom", "telecom"};

	private SelectPhoneCardAmountGridViewListner grid;
	private String cardType = CARD_TYPES[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout("com_lenovo_lsf_pay_activity_phonecard_charge"));
		grid = new SelectPhoneCardAmountGridViewListner(this, denominations(cardType));
		((LinearLayout) findViewById(id("amount_grid_container"))).addView(grid.initLayout(3));
		((RadioGroup) findViewById(id("card_type_group"))).setOnCheckedChangeListener(
				new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The button's position among the group's children picks the type: the
						// third child gives "telecom".
						cardType = CARD_TYPES[group.indexOfChild(group.findViewById(checkedId))];
						// The grid is handed the new type's face values in place of the old ones.
						grid.setListBeans(denominations(cardType));
					}
				});
		findViewById(id("card_charge_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				charge();
			}
		});
	}

	private List<Integer> denominations(String type) {
		List<Integer> amounts = new ArrayList<Integer>();
		// The key is the prefix plus the type, e.g. shenzhoufu_pay_unicom. A null list yields an
		// empty one, so the grid is empty and charge() returns without sending.
		ArrayList list = PayConfigHelper.getInstance(this).getShenZhouFuPayList("shenzhoufu_pay_" + type);
		for (Object amount : list == null ? new ArrayList() : list) {
			// Each cached entry is trimmed and then parsed, so " 20" becomes 20; Integer.valueOf
			// throws NumberFormatException on an entry that is not a whole number.
			amounts.add(Integer.valueOf(amount.toString().trim()));
		}
		return amounts;
	}

	/**
	 * A card's face value is always one of the grid's: there is no amount to type in.
	 */
	public void setInputDeno(boolean inputDeno) {
	}

	final void charge() {
		String cardId = ((EditText) findViewById(id("card_number_input"))).getText().toString().trim();
		String cardPwd = ((EditText) findViewById(id("card_password_input"))).getText().toString().trim();
		// Nothing is sent when there are no face values or the number or password is blank after
		// trimming, and no message is shown.
		if (grid.getListBeans().isEmpty() || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(cardPwd)) {
			return;
		}
		// Face value in yuan from the grid; the fee below is in fen, so 20 gives 2000. It and
		// openAppId are final so the callback can read them.
		final int amount = grid.getSelectedAmount();
		final String openAppId = getIntent().getStringExtra("charge_openappid");
		ChargeCardRequest request = new ChargeCardRequest();
		request.setAppID(openAppId);
		request.setAuthName(UserInfoManager.getInstance().mSt);
		request.setChannel(Channel.PAY_CHANNEL_SHENZHOUFU);
		request.setCardType(cardType);
		request.setCardID(cardId);
		request.setCardPwd(cardPwd);
		request.setDenomination(amount);
		request.setFee(amount * 100);
		request.setTerminalID(ToolUtils.getTerminalId(this));
		request.setIMEI(ToolUtils.getImei(this));
		request.setIMSI(ToolUtils.getImsi(this));
		request.setMacID(ToolUtils.getMacAddress(this));
		ChargeParams params = new ChargeParams(getIntent().getStringExtra("charge_params"));
		request.setStEncrptKey(params.getStEncrptKey());
		request.setCpOrderID(params.getCpOrderID());
		request.setOrderDesc(params.getOrderDesc());
		// The callback receives the server's ChargeResponse, whose transaction id is passed on to
		// the progress screen.
		new Charge().cardCharge(new ChargePayActivity(), this, request,
				new IChargeCallback<ChargeResponse>() {
					@Override
					public void Callback(ChargeResponse response) {
						Intent intent = new Intent(PhoneCardAmountChooseActivity.this,
								ChargeResultProgressActivity.class);
						// The amount goes as fen, the same value as the request's fee.
						intent.putExtra("charge_amount", amount * 100);
						intent.putExtra("charge_transid", response.getPayTransID());
						intent.putExtra("charge_channel", Channel.PAY_CHANNEL_SHENZHOUFU);
						intent.putExtra("charge_szf_cardtype", cardType);
						intent.putExtra("charge_openappid", openAppId);
						// The flag is forwarded as this screen received it, -1 when absent;
						// VBCenterActivity sets 1 when the cashier started it.
						intent.putExtra("charge_from_sdk", getIntent().getIntExtra("charge_from_sdk", -1));
						// Request code 0 is never checked; onActivityResult looks only at the
						// result code.
						startActivityForResult(intent, 0);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the progress screen, keeps this screen open so
		// another card can be tried.
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	public String getCustomTitle() {
		return getString(ResourceProxy.string(this, "com_lenovo_lsf_pay_phonecard_title"));
	}
}
