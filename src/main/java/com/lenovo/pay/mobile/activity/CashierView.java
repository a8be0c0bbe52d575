/*
 * Builds the main cashier screen inside a given container and keeps it in step with the user's
 * account. show() inflates the layout, binds views and click listeners, and draws from the current
 * fields. It then calls refresh, which fetches the token on a worker thread and starts a balance
 * check; BalanceListener writes the package fields below and calls the update methods. The pay
 * button shows when the remaining price is zero or less; otherwise the charge button shows.
 */
package com.lenovo.pay.mobile.activity;

import static com.lenovo.lsf.pay.utils.ResourceProxy.getDrawable;
import static com.lenovo.lsf.pay.utils.ResourceProxy.getId;
import static com.lenovo.lsf.pay.utils.ResourceProxy.getLayout;
import static com.lenovo.lsf.pay.utils.StringUtil.getPriceIgnoreZero;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.net.parameter.Fee;
import com.lenovo.lsf.pay.net.parameter.Channel;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CashierView {

	public PayController cashier;
	private TextView goodsNameText;// 商品名称view
	private TextView orderPriceText;// 总价view
	private TextView orderRmbText;
	private RelativeLayout discountZLayout;
	private TextView discountValueText;// 优惠券优惠显示view
	private RelativeLayout discountVLayout;

	private TextView vbiValueText;// 打折券优惠显示view
	private RelativeLayout finalDiscountLayout;// 总优惠显示view
	private TextView finalValueText;
	private TextView accountText;// 账户显示view
	private TextView balanceText;// 余额显示view
	private Button payButton;
	private Button chargeButton;
	private ImageView vipIcon;
	private ImageView closeIcon;
	private ImageView titleIcon;

	public ViewGroup container;

	/*****查询用户信息的返回信息****/
	int rechargeCode = 0;
    /**
     * These hold the last balance-check reply. Before the first reply, numbers are 0 (showNameId
     * is 1) and strings are null, so the first draw shows a zero balance.
     */
    int showNameId = 1;
    String realauthId;
    int showRealAuth;
    int vip;
	int balance;
	String isVerified;
	String realNameTip;
	int cashBalance;
	int finalPrice;
	int cashCost;
	String realauthName;
	String guiding;
	String userId;

	public CashierView(PayController cashier, ViewGroup container) {
		this.cashier = cashier;
		this.container = container;
	}

	/**
	 * Requires show() to have bound the views first; before that the view fields are null.
	 */
	public void updateAll() {
		updateAccountInfo();
		updateGoodsInfo();
		selectDefaultPayment();
		updateDiscountAndButtons();
	}

	public void show() {

		View main_layout = LayoutInflater.from(cashier.activity).inflate(
				getLayout(cashier.activity, "com_lenovo_pay_cashier_main"),
				null);

		bindViews(main_layout);
		// Used only for the log: falls back to the fee amount when the controller's finalPrice is
		// 0.
		int price = cashier.finalPrice == 0 ? cashier.feeInfoSchema.getAmount()
				: cashier.finalPrice;
		LogUtil.e("++++++++ mAct.mFinalPrice: " + price);

		// Clearing first keeps repeated show() calls from stacking layouts in the container.
		container.removeAllViews();
		container.addView(main_layout);

		refresh(null);

	}

	public void refresh(ICallBack callBack) {
		// StDataLoader fetches the token off the UI thread and then posts the balance check back
		// to it.
		new Thread(new StDataLoader(this, callBack)).start();
	}

	/**
	 * Static, so a click on the pay or charge button from any instance blocks both buttons for a
	 * second.
	 */
	private static long lastClickTime;

	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Example: an accepted click at 10000 ms, then one at 10600 (a 600 ms gap) returns true
		// and leaves lastClickTime at 10000, so a click at 11100 is accepted. Math.abs also
		// rejects clicks when the clock has moved back by less than a second.
		if (Math.abs(timeD) < 1 * 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	private void bindViews(View mainLayout) {
		// 商品名称view
		goodsNameText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "goods_item_name"));
		// 商品价格view
		orderPriceText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "goods_order_price"));
		// 开始支付按钮
		payButton = (Button) mainLayout.findViewById(getId(cashier.activity,
				"btn_pay"));
		accountText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "account_text"));
		balanceText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "balance_text"));
		vipIcon = (ImageView) mainLayout.findViewById(getId(cashier.activity,
				"vip_icon"));
		LogUtil.d("test", "====vip_icon==="+getId(cashier.activity,
				"vip_icon"));
		titleIcon = (ImageView) mainLayout.findViewById(getId(
				cashier.activity, "title_icon111"));
		closeIcon = (ImageView) mainLayout.findViewById(getId(
				cashier.activity, "iv_main_tab_close"));
		orderRmbText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "goods_order_rmb"));
		//云购券部分布局
		discountZLayout = (RelativeLayout) mainLayout.findViewById(getId(
				cashier.activity, "layout_order_discount_z"));
		// The discount sections start hidden. updateDiscountAndButtons only ever makes them
		// visible, so once shown they stay shown for this layout.
		discountZLayout.setVisibility(View.GONE);
		discountValueText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "zhekouquan_value"));//优惠券优惠显示view
		//折扣券部分布局
		discountVLayout = (RelativeLayout) mainLayout.findViewById(getId(
				cashier.activity, "layout_order_discount_v"));
		discountVLayout.setVisibility(View.GONE);
		vbiValueText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "vbi_value"));//打折券优惠显示view
		//原价布局
		finalDiscountLayout = (RelativeLayout) mainLayout.findViewById(getId(
				cashier.activity, "layout_order_discount_final"));
		finalDiscountLayout.setVisibility(View.GONE);
		finalValueText = (TextView) mainLayout.findViewById(getId(
				cashier.activity, "final_value"));
		//充值按钮
		chargeButton = (Button) mainLayout.findViewById(getId(cashier.activity,
				"btn_charge"));

		payButton.setOnClickListener(new VpayClickListener(this));

		chargeButton.setOnClickListener(new ChargeClickListener(this));

		closeIcon.setOnClickListener(new CloseClickListener(this));

		updateAccountInfo();
		updateGoodsInfo();
		selectDefaultPayment();
		updateDiscountAndButtons();
	}

	final void updateAccountInfo() {
		//云购卷与人民币的汇率
		String yingyongdou = cashier.toYingyongdou(balance);
		//账户部分展示信息
		accountText.setText(userId);
		String balancesStr= "(余额"+yingyongdou+cashier.getYingyongdouUnit()+")";
		balanceText.setText(balancesStr);
		//vip图标展示部分
		String vipValue = "com_lenovo_lsf_pay_vip"+String.valueOf(vip);
		LogUtil.d("test", "====vipValue===" + vip);
		// The icon appears only for levels 1 to 20, using a drawable name built from the level,
		// e.g. vip 3 gives "com_lenovo_lsf_pay_vip3". The icon is not cleared for other levels.
		if (vip > 0 && vip < 21) {
			LogUtil.d("test", "====vipValue===" + getDrawable(cashier.activity, vipValue));
			vipIcon.setBackground(cashier.activity.getResources().getDrawable(
					getDrawable(
							cashier.activity,
							"com_lenovo_lsf_pay_vip"
									+ String.valueOf(vip))));
		}
	}

	/**
	 * Reloads the fee for the current charge point; if none is found a blank Fee is set
	 * so later calls to getAmountMode and getAmount do not hit null.
	 */
	private void updateGoodsInfo() {
		if (cashier.getInitResponse() != null) {
			cashier.feeInfoSchema = cashier.getInitResponse().getFee(cashier.getChargePoint());
			if (cashier.feeInfoSchema != null) {
				goodsNameText.setText(cashier.getWareName());

				// 按购买数量计价
				if (cashier.feeInfoSchema.getAmountMode() == 1) {
					cashier.finalPrice = cashier.getPrice()
							* cashier.getQuantity();
				}
				updatePriceText();
			}
		}

		if (cashier.feeInfoSchema == null) {
			cashier.feeInfoSchema = new Fee();
		}
	}

	final void updatePriceText() {
		int price = 0;
		// Mode 1 shows the controller's computed total; other modes show the fee's fixed amount.
		// Both lines show one price, in the display unit and in yuan.
		if (cashier.feeInfoSchema.getAmountMode() == 1) {
			price = cashier.finalPrice;
			orderPriceText.setText(cashier.toYingyongdou(price)
					+ cashier.getYingyongdouUnit());
			orderRmbText.setText("(" + getPriceIgnoreZero(price, "")
					+ "元)");
		} else {
			price = cashier.feeInfoSchema.getAmount();
			orderPriceText.setText(cashier.toYingyongdou(price)
					+ cashier.getYingyongdouUnit());
			orderRmbText.setText("(" + getPriceIgnoreZero(price, "")
					+ "元)");
		}
	}


	final void updateDiscountAndButtons() {

		LogUtil.d("test", "=handleOrderPriceAndPayButton=cashBalanceValue="
				+ cashBalance + "=cashCostValue=" + cashCost);

		int cashBalanceValue = cashBalance;
		// Zero means no such coupon, so its section stays hidden.
		if (cashBalanceValue != 0) {//当前存在云购卷
			// get cash Balance
			discountZLayout.setVisibility(View.VISIBLE);
			String cashBalanceUnit =  "-"
					+ cashier
							.toYingyongdou(cashBalanceValue)
					+ cashier.getYingyongdouUnit()
					+ "("
					+ getPriceIgnoreZero(
							cashBalanceValue, "") + "元)";
			discountValueText.setText(cashBalanceUnit);
		}

		int cashCostValue = cashCost;
		if (cashCostValue != 0) {//当前存在折扣卷
			// get cash cost
			discountVLayout.setVisibility(View.VISIBLE);
			String cashCostUnit = "-"
					+ cashier
							.toYingyongdou(cashCostValue)
					+ cashier.getYingyongdouUnit()
					+ "("
					+ getPriceIgnoreZero(cashCostValue,
							"") + "元)";
			vbiValueText.setText(cashCostUnit);
		}

		// This is the view's finalPrice from the balance reply, not the controller's
		// cashier.finalPrice.
		String finalUnit = getPriceIgnoreZero(finalPrice,
				"") + "元";
		finalValueText.setText(finalUnit);
		finalDiscountLayout.setVisibility(View.VISIBLE);

		// A zero or negative price, including the 0 default before the first reply, shows the pay
		// button instead.
		if (finalPrice > 0) {// 最终价格高于0，显示充值按钮
			payButton.setVisibility(View.GONE);
			chargeButton.setVisibility(View.VISIBLE);
		} else {
			payButton.setVisibility(View.VISIBLE);
			chargeButton.setVisibility(View.GONE);
		}
	}

	final void selectDefaultPayment() {
		// The loop does not stop early, so the last channel with default flag 0 wins. If none
		// matches, payTypeSchema keeps its earlier value.
		for (Channel paytype : (ArrayList<Channel>) cashier.getPayChannelList()) {
			if (paytype.getDefaultFlag() == 0) {
				cashier.payTypeSchema = paytype;
			}
		}
	}

}
