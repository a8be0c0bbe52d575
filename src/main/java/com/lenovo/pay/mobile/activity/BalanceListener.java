/*
 * Handles the reply to the balance check that BalanceRequester sends. On success, or on an
 * insufficient-balance reply with a balance of zero or more, it copies the user's account fields
 * into the shared LenovoStTokenHolder singleton and into CashierView's package fields. It then
 * redraws the cashier screen if the activity is still open. Whatever the outcome, StDataLoader's
 * callback, if one was given, is called afterwards with 0.
 */
package com.lenovo.pay.mobile.activity;

import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.utils.RetCodeConst;

class BalanceListener
	implements IServiceListener
{

	/**
	 * The chain through stDataLoader reaches the CashierView being filled and the optional
	 * callback from refresh.
	 */
	final BalanceRequester balanceRequest;

	BalanceListener(BalanceRequester balancerequester)
	{
		super();
		balanceRequest = balancerequester;
	}

	public void finishProgressDialog()
	{
	}

	public void onPostExeute(BaseResponse baseresponse)
	{
		/******账户信息返回错误********/
		if (baseresponse.getErrorCode() != RetCodeConst.SUCCESS && baseresponse.getErrorCode() != RetCodeConst.PAY_ACCOUNT_INSUFFICIENT)
		{
			// Only codes other than success and insufficient balance count as failure here.
			// Insufficient balance is treated like success, so its user info is still copied.
			SdkInitHelper.trackStatus("mobile_check_balance", "fail", null);
		} else
		{
			SdkInitHelper.trackStatus("mobile_check_balance", "ok", null);
			// The cast assumes the service returns a UserInfoResponse for both accepted codes; any
			// other type would throw ClassCastException.
			UserInfoResponse resp = (UserInfoResponse)baseresponse;
			// A negative balance skips all copying and the redraw, though the callback below still
			// fires.
			if (resp.getBalance() >= 0)
			{
				/******账户信息返回成功********/
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setUserId(resp.getUserID());
				balanceRequest.stDataLoader.cashierView.userId = resp.getUserID();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setVip(resp.getVip());
				balanceRequest.stDataLoader.cashierView.vip = resp.getVip();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setBalance(resp.getBalance());
				balanceRequest.stDataLoader.cashierView.balance = resp.getBalance();
				// The (int) casts narrow the response's values to the int fields that both the
				// holder and the view store.
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setCashBalance((int)resp.getCashBalance());
				balanceRequest.stDataLoader.cashierView.cashBalance = (int)resp.getCashBalance();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setCashCost((int)resp.getCashCost());
				balanceRequest.stDataLoader.cashierView.cashCost = (int)resp.getCashCost();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setFinalPrice((int)resp.getFinalPrice());
				balanceRequest.stDataLoader.cashierView.finalPrice = (int)resp.getFinalPrice();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setRealauthName(resp.getRealauthName());
				balanceRequest.stDataLoader.cashierView.realauthName = resp.getRealauthName();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setRealauthId(resp.getRealauthId());
				balanceRequest.stDataLoader.cashierView.realauthId = resp.getRealauthId();
				com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setGuiding(resp.getGuiding());
				balanceRequest.stDataLoader.cashierView.guiding = resp.getGuiding();

					// Overlimit is stored only in the holder; CashierView has no field for it.
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setOverlimit(resp.getOverlimit());
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setIsVerified(resp.getIsVerified());
					balanceRequest.stDataLoader.cashierView.isVerified = resp.getIsVerified();
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setRealNameTip(resp.getRealNameTip());
					balanceRequest.stDataLoader.cashierView.realNameTip = resp.getRealNameTip();
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setShowRealAuth(resp.getShowRealAuth());
					balanceRequest.stDataLoader.cashierView.showRealAuth = resp.getShowRealAuth();
					// The holder reads the value back from the view field just assigned, so both
					// carry the same show flag.
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setRealAuthShowFlag(balanceRequest.stDataLoader.cashierView.showRealAuth);
					balanceRequest.stDataLoader.cashierView.showNameId = resp.getShowNameId();
					com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setShowNameId(balanceRequest.stDataLoader.cashierView.showNameId);
				    LogUtil.d("test", "====maintab resp.getShowNameId()===" + resp.getShowNameId());
				    
				    balanceRequest.stDataLoader.cashierView.rechargeCode = resp.getRechargeCode();
				    com.lenovo.pay.service.message.parameter.LenovoStTokenHolder.getInstance().setRechargeCode(balanceRequest.stDataLoader.cashierView.rechargeCode);

					// Redraws only while the activity is alive; the fields above are updated
					// either way. The order matters: selectDefaultPayment sets the channel before
					// updateDiscountAndButtons chooses between the pay and charge buttons.
					if (!balanceRequest.stDataLoader.cashierView.cashier.activity.isFinishing())
					{
						balanceRequest.stDataLoader.cashierView.updateAccountInfo();
						balanceRequest.stDataLoader.cashierView.updatePriceText();
						balanceRequest.stDataLoader.cashierView.selectDefaultPayment();
						balanceRequest.stDataLoader.cashierView.updateDiscountAndButtons();
					}

			}
		}

		// The callback is null when the refresh came from show(). Otherwise it fires with 0 even
		// after a failed check.
		if (balanceRequest.stDataLoader.callBack != null)
		{
			balanceRequest.stDataLoader.callBack.onCallBack(0);
		}
	}

	public void onPreExecute()
	{
	}
}
