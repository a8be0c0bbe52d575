/*
 * Sends payment, balance-charge, card-charge, encryption-key and Alipay quick-sign requests
 * through the ServiceManager singleton and turns each server reply into a callback or a dialog.
 * Every public method stores the activity in mContext and passes a ProgressServiceListener that
 * shows the processing text; its onPostExeute closes that progress dialog and then branches on the
 * response's error code. Successful replies are cast to the method's response type and handed to
 * IChargeCallback. Failures mostly show a non-cancelable MyMessageDialog whose confirm button may
 * call payFail or paySucc on the ChargePayActivity, and charge and cardCharge also report every
 * outcome to analytics.
 */
package com.lenovo.lsf.pay.net.charge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lenovo.lsf.pay.PayManager;
import com.lenovo.lsf.pay.analytics.AnalyticsDataHelper;
import com.lenovo.lsf.pay.net.ProgressServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.StartTask;
import com.lenovo.lsf.pay.net.request.ChargeCardRequest;
import com.lenovo.lsf.pay.net.request.ChargeRequest;
import com.lenovo.lsf.pay.net.request.CheckSignedAliQuickRequest;
import com.lenovo.lsf.pay.net.request.EncryptRequest;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.net.response.CheckSignedAliQuickResponse;
import com.lenovo.lsf.pay.net.response.EncryptResponse;
import com.lenovo.lsf.pay.net.response.NullResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.lsf.pay.ui.MyClickListener;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.IAccountCallback;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.RetCodeConst;
import com.lenovo.pop.utility.ToastUtils;

/**
 * Holds no state besides mContext; each call builds its own listener, so replies are handled
 * independently of one another apart from that shared field.
 */
public class Charge {
	/**
	 * Set to the given activity at the start of each public method and read later inside the
	 * listeners to resolve resource ids, so it holds whichever activity was passed last; a second
	 * request on the same instance before the first reply arrives changes the context the earlier
	 * listener resolves resources through.
	 */
	Context mContext;

	/**
	 * Submits a PayRequest. Both a success and PAY_ACCOUNT_INSUFFICIENT reach the callback as a
	 * PayResponse, so the caller must read the error code to tell them apart; the activity
	 * parameter is used only from dialog buttons and the goods-refresh path.
	 */
	public void pay(ChargePayActivity activity, Activity context,
			PayRequest request, IChargeCallback callback) {
		mContext = context;
		ServiceManager.getInstance().pay(context, request,
				new ProgressServiceListener(context, context.getResources().getString(
						ResourceProxy.string(mContext,"com_lenovo_lsf_pay_pay_processing_text"))) {
			public void onPostExeute(BaseResponse response) {
				// Closed before branching so the processing message is gone before any result
				// dialog or callback runs.
				finishProgressDialog();
				if (response.getErrorCode() == BaseResponse.RETCODE_SUCCESS||response.getErrorCode() == RetCodeConst.PAY_ACCOUNT_INSUFFICIENT) {
					// The cast assumes the service delivers a PayResponse for these two codes; any
					// other type would throw a ClassCastException here.
					final PayResponse payResponse = (PayResponse) response;
					callback.Callback(payResponse);
				} else if (response.getErrorCode() == RetCodeConst.PAY_UT_ERROR) {
					// PAY_UT_ERROR shows the server's message as is, with no fallback text, and
					// confirming ends the flow through payFail.
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.payFail();
								}
							}).show();
				} else if (response.getErrorCode() == RetCodeConst.ORDER_FINISHED) {
					// An empty server message is replaced with the local finished-order text, and
					// confirming calls paySucc, so this code ends the flow as a success rather
					// than a failure.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext, "com_lenovo_lsf_pay_pay_finish_text")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.paySucc(context);
								}
							}).show();
				} else if (response.getErrorCode() == 9) {
					// Code 9 gets the network-unconnected text as a fallback when the server sent
					// no message, and confirming calls payFail.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext,
										"com_lenovo_lsf_pay_network_unconnent")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.payFail();
								}
							}).show();
				} else if (response.getErrorCode() == RetCodeConst.GOODS_INVALID) {
					// goods expired: re-run init, then refresh the UI and ask the user to retry
					final ProgressDialog dialog = new ProgressDialog(context);
					dialog.setMessage(context.getResources().getString(
							ResourceProxy.string(mContext,
									"com_lenovo_lsf_pay_error_goods_expired_text")));
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
					// The dialog is shown only while the activity is not finishing, and dismissed
					// until it is destroyed, so a finishing activity leaks no window.
					if (!context.isFinishing()) {
						dialog.show();
					}
					// The initLogin callback arrives later, possibly after the activity has been
					// closed, which is why the dismiss below checks isDestroyed first.
					StartTask task = new StartTask(context);
					String appId = PayManager.getInstance().getmPayAppId();
					task.initLogin(context, appId, false, new IAccountCallback() {
								@Override
								public void onCallBackForApp(int retCode,String username,
												String msg) {
									if (!context.isDestroyed()) {
										dialog.dismiss();
									}
									// Only retCode 0 refreshes the activity with the fresh init
									// response and shows the retry toast; any other code just
									// closes the progress dialog and leaves the screen as it was.
									if (retCode == 0) {
										activity.refreshUI(StartTask.getInitResponse());
										ToastUtils
												.makeText(context, context
														.getResources()
														.getString(
																ResourceProxy
																		.string(mContext,
																				"com_lenovo_lsf_pay_pay_retry_text")),
														Toast.LENGTH_LONG)
												.show();
									}

								}
							});
				} else {
					// Every remaining code falls back to a generic try-again text; the confirm
					// handler is empty, so neither payFail nor paySucc is called and the activity
					// stays open.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext,
										"com_lenovo_lsf_pay_failed_again")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
								}
							}).show();
				}

			}
		});

	};

	/**
	 * Submits a ChargeRequest with routing close to pay, except that only RETCODE_SUCCESS reaches
	 * the callback, a no-response network failure gets its own dialog, and every outcome is then
	 * sent to analytics.
	 */
	public void charge(ChargePayActivity activity, Activity context,
			ChargeRequest request, IChargeCallback callback) {
		mContext = context;
		ServiceManager.getInstance().charge(context, request,
				new ProgressServiceListener(context, context.getResources().getString(
						ResourceProxy.string(mContext,"com_lenovo_lsf_pay_pay_processing_text"))) {
			public void onPostExeute(BaseResponse response) {
				finishProgressDialog();
				if (response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
					final ChargeResponse chargeResponse = (ChargeResponse) response;
					callback.Callback(chargeResponse);
				} else if (response.getErrorCode() == BaseResponse.RETCODE_NETWORK_EXCEPTION_NO_RESP) {
					MyMessageDialog dlg = new MyMessageDialog(context);
					// Unlike the other branches, this message is a literal string, not a resource,
					// and any server message is ignored.
					dlg.setMessage("系统忙,请稍后再试!")
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.payFail();
								}
							}).show();
				} else if (response.getErrorCode() == RetCodeConst.ORDER_FINISHED) {
					// As in pay, an order the server reports finished is confirmed through
					// paySucc.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext, "com_lenovo_lsf_pay_pay_finish_text")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.paySucc(context);
								}
							}).show();
				} else if (response.getErrorCode() == 9) {
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext,
										"com_lenovo_lsf_pay_network_unconnent")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.payFail();
								}
							}).show();
				} else {
					// Logs the raw code before choosing between the two dialogs below.
					LogUtil.d("charge", "getErrorMsg="+response.getErrorCode());
					// With no server message, the network-error icon and the network-unconnected
					// text are shown; otherwise the server's own message is shown without an icon.
					// Neither confirm handler calls payFail or paySucc.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						int networkErrorIconId=ResourceProxy.drawable(mContext, "com_lenovo_lsf_pay_network_error");
						Drawable networkErrorIcon = context.getResources().getDrawable(networkErrorIconId);
						MyMessageDialog dlg = new MyMessageDialog(context);
						dlg.setMessage(ResourceProxy.string(mContext,"com_lenovo_lsf_pay_network_unconnent"))
								.setCancelable(false).setIcon(networkErrorIcon).setCanceledOnTouchOutside(false)
								.setOnSureEvent(new MyClickListener() {
									@Override
									public void onDlgClick(View view) {
									}
								}).show();

					} else {
						LogUtil.d("charge", "getErrorMsg else="+response.getErrorMsg());
						MyMessageDialog dlg = new MyMessageDialog(context);
						dlg.setMessage(response.getErrorMsg())
								.setCancelable(false).setCanceledOnTouchOutside(false)
								.setOnSureEvent(new MyClickListener() {
									@Override
									public void onDlgClick(View view) {
									}
								}).show();
					}
				}
				// Runs after whichever branch was taken, failures included, recording the code,
				// the request's fee and denomination, and the response's transaction id.
				AnalyticsDataHelper.trackChargeResult(
						String.valueOf(response.getErrorCode()),
						String.valueOf(request.getFee()),
						String.valueOf(request.getDenomination()),
						response.getPayTransID());
			}

		});

	};

	/**
	 * Same routing as charge for a ChargeCardRequest but without the separate no-response branch,
	 * so RETCODE_NETWORK_EXCEPTION_NO_RESP falls into the generic else branch and gets the icon
	 * dialog or the server message.
	 */
	public void cardCharge(ChargePayActivity activity, Activity context,
			ChargeCardRequest request, IChargeCallback callback) {
		mContext = context;

		ServiceManager.getInstance().cardCharge(context, request,
				new ProgressServiceListener(context, context.getResources().getString(
						ResourceProxy.string(mContext,"com_lenovo_lsf_pay_pay_processing_text"))) {
			public void onPostExeute(BaseResponse response) {
				finishProgressDialog();
				LogUtil.d("cardCharge", "response="+response.getErrorCode()+"=msg="+response.getErrorMsg());
				if (response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
					final ChargeResponse chargeResponse = (ChargeResponse) response;
					callback.Callback(chargeResponse);
				} else if (response.getErrorCode() == RetCodeConst.ORDER_FINISHED) {
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext, "com_lenovo_lsf_pay_pay_finish_text")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.paySucc(context);
								}
							}).show();
				} else if (response.getErrorCode() == 9) {
					// Code 9 is handled the same way as in pay and charge: fallback text, then
					// payFail on confirm.
					if (TextUtils.isEmpty(response.getErrorMsg())) {
						response.setErrorMsg(context.getResources().getString(
								ResourceProxy.string(mContext,
										"com_lenovo_lsf_pay_network_unconnent")));
					}
					MyMessageDialog dlg = new MyMessageDialog(context);
					dlg.setMessage(response.getErrorMsg())
							.setCancelable(false).setCanceledOnTouchOutside(false)
							.setOnSureEvent(new MyClickListener() {
								@Override
								public void onDlgClick(View view) {
									activity.payFail();
								}
							}).show();
				} else {

					if (TextUtils.isEmpty(response.getErrorMsg())) {
						int networkErrorIconId=ResourceProxy.drawable(mContext, "com_lenovo_lsf_pay_network_error");
						Drawable networkErrorIcon = context.getResources().getDrawable(networkErrorIconId);
						MyMessageDialog dlg = new MyMessageDialog(context);
						dlg.setMessage(ResourceProxy.string(mContext, "com_lenovo_lsf_pay_network_unconnent"))
								.setCancelable(false).setIcon(networkErrorIcon).setCanceledOnTouchOutside(false)
								.setOnSureEvent(new MyClickListener() {
									@Override
									public void onDlgClick(View view) {
									}
								}).show();
					} else {
						// Here the confirm handler calls finishProgressDialog, while the progress
						// dialog was already closed at the top of onPostExeute.
						MyMessageDialog dlg = new MyMessageDialog(context);
						dlg.setMessage(response.getErrorMsg())
								.setCancelable(false).setCanceledOnTouchOutside(false)
								.setOnSureEvent(new MyClickListener() {
									@Override
									public void onDlgClick(View view) {
										finishProgressDialog();
									}
								}).show();
					}
				}
				// As in charge, the analytics record is written for every outcome once the
				// callback or dialog has been set up.
				AnalyticsDataHelper.trackChargeResult(
						String.valueOf(response.getErrorCode()),
						String.valueOf(request.getFee()),
						String.valueOf(request.getDenomination()),
						response.getPayTransID());
			}
		});
	};

	/**
	 * Fetches an encryption key and reports outcomes through the callback instead of dialogs: the
	 * EncryptResponse on success, a built unconnected response for a NullResponse, and the raw
	 * response for any other failure.
	 */
	public void makeEncrypt(ChargePayActivity activity, Activity context,
			EncryptRequest request, IChargeCallback callback) {
		mContext = context;
		String msg=context.getResources().getString(
				ResourceProxy.string(mContext, "com_lenovo_lsf_pay_pay_processing_text"));
		ServiceManager.getInstance().getEncryptKey(context, request,
				new ProgressServiceListener(context, msg) {
					public void onPostExeute(BaseResponse response) {
						// Any exception, including a failed cast or one thrown by the callback, is
						// only logged, so on that path the caller receives no callback at all.
						try {
							finishProgressDialog();
							if (response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
							final EncryptResponse encryptResponse = (EncryptResponse) response;
							callback.Callback(encryptResponse);
						} else if (response instanceof NullResponse) {
							// A NullResponse is swapped for a new EncryptResponse coded
							// RETCODE_UNNCONNECT, so the caller receives an EncryptResponse on
							// this path too.
							EncryptResponse nullEncryptResponse = new EncryptResponse();
							nullEncryptResponse.setErrorCode(BaseResponse.RETCODE_UNNCONNECT);
							callback.Callback(nullEncryptResponse);
						} else {
							// A server refusal reaches the caller with its code and message.
							callback.Callback(response);
						}
						}catch (Exception e){
							LogUtil.d("===response.geCode()===="+e.toString());
						}
					}
				});
	};

	/**
	 * Asks the server for the Alipay quick-pay signing state and hands the reply to the callback
	 * whatever its error code, so the caller must inspect the code itself; no dialog is shown
	 * here.
	 */
	public void CheckSignedAliQuick(ChargePayActivity activity, Activity context,
			CheckSignedAliQuickRequest request, IChargeCallback callback) {

		mContext = context;
		String msg=context.getResources().getString(
				ResourceProxy.string(mContext, "com_lenovo_lsf_pay_pay_processing_text"));
		ServiceManager.getInstance().getSignedAliPayInfo(context, request,
				new ProgressServiceListener(context, msg) {
					public void onPostExeute(BaseResponse response) {
						try {
							LogUtil.e("response "+response.getErrorCode());
							finishProgressDialog();

								// No error-code check is made: the cast alone decides, and if the
								// reply is of another type the catch below substitutes a response
								// coded -1.
								final CheckSignedAliQuickResponse checkResponse = (CheckSignedAliQuickResponse) response;
								callback.Callback(checkResponse);

						}catch (Exception e){
							LogUtil.e("response Exception"+e.toString());
							// The catch also fires when the callback itself throws, in which case
							// the callback is invoked a second time with this error response.
							CheckSignedAliQuickResponse errorResponse=new CheckSignedAliQuickResponse();
							errorResponse.setErrorCode(-1);
							callback.Callback(errorResponse);
						}
					}
				});
	};

}
