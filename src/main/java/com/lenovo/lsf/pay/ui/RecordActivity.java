/*
 * Shows a paged list of either charge records or purchase records, chosen once from the
 * "record_type" extra. onCreate reads the type and creates the two lists. initView builds an
 * adapter over each list, attaches the one for the type and starts the first load with a progress
 * dialog. Each load checks the network, requests the current page and, on a non-empty success,
 * appends the records, stores the server totals, advances the page and refreshes the list; the
 * list-or-empty view is then chosen from the stored total. Pulling to load more repeats this after
 * a delay, and tapping a row opens RecordDetailActivity with that record.
 */
package com.lenovo.lsf.pay.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.parameter.ChargingRecord;
import com.lenovo.lsf.pay.net.parameter.ConsumptionRecord;
import com.lenovo.lsf.pay.net.request.ChargingRecordRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.ChargingRecordResponse;
import com.lenovo.lsf.pay.net.response.ConsumptionRecordResponse;
import com.lenovo.lsf.pay.ui.widget.XListView;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.RetCodeConst;
import com.lenovo.lsf.pay.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

//点击充值菜单后，显示充值历史list，点击购买菜单后，显示消费（购买）历史list 
//在创建这个activity之前要指定record_type，0：充值  1：购买
public class RecordActivity extends BaseActivity implements XListView.IXListViewListener {

	Context mContext;

	/**
	 * Count of charge records appended so far. It is used as the insert index for the next page,
	 * so it must stay equal to mChargeDataList.size().
	 */
	int mChargeItemCount = 0;
	int mPayItemCount = 0;

	private ProgressDialog progressBar;
	/**
	 * One-based number of the next page to request. It advances only after a successful non-empty
	 * page, so a failed or empty load leaves it unchanged.
	 */
	int mChargeCurPageNum = 1;
	int mPayCurPageNum = 1;

	private int mChargePageRecordNum = 10;// 一页中显示10条记录
	private int mPayPageRecordNum = 10;// 一页中显示10条记录
	/**
	 * Total record count reported by the server. It stays 0 until a non-empty page arrives, and
	 * showChargeList uses it to choose between the list and the empty-state view.
	 */
	int mChargeRecordSize = 0; // 总共充值数据
	int mPayRecordSize = 0; // 总共消费数据
	/**
	 * Last page number reported by the server; onLoadMore requests another page only while the
	 * current page number is not past it.
	 */
	int mChargeRecordPageSize = 0;
	int mPayRecordPageSize = 0;

	XListView sListView;
	/**
	 * Raw lists that the adapters read directly. The charge list holds ChargingRecord and the buy
	 * list holds ConsumptionRecord, and getView casts to those types.
	 */
	List mChargeDataList;
	List mBuyDataList;

	TradeRecordAdapter mChargeTradeRecordAdapter;
	TradeRecordAdapter mPayTradeRecordAdapter;

	private Handler sHandler;

	private TextView mNoTradeRecordTipTv;
	private View ll_no_record;
	/**
	 * Its payFail is called when the user confirms the invalid-token dialog.
	 */
	ChargePayActivity mPayActivity = new ChargePayActivity();

	/**
	 * Row adapter that reads the activity's lists in place. The flag picks the list, the row
	 * layout and the fields bound; it keeps no copy, so every change to a list must be followed by
	 * notifyDataSetChanged.
	 */
	static class TradeRecordAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private boolean mbChargeTradeRecord;
		final RecordActivity activity;

		public TradeRecordAdapter(RecordActivity recordact, boolean chargeTradeRecord) {
			activity = recordact;
			mbChargeTradeRecord = chargeTradeRecord;
			mInflater = LayoutInflater.from(recordact);
		}

		@Override
		public int getCount() {
			if (mbChargeTradeRecord) {
				return activity.mChargeDataList.size();
			} else {
				return activity.mBuyDataList.size();
			}
		}

		@Override
		public Object getItem(int position) {
			if (mbChargeTradeRecord) {
				return activity.mChargeDataList.get(position);
			} else {
				return activity.mBuyDataList.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions; nothing relies on stable ids.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			Holder holder = null;

			// Holder pattern: a new row is inflated once and its child views are cached in the
			// tag. A recycled view is rebound from its holder without another findViewById.
			if (view == null) {
				holder = new Holder();
				if (mbChargeTradeRecord) {
					// Inflated with a null parent, which is why the InflateParams lint warning is
					// suppressed.
					view = mInflater.inflate(ResourceProxy.layout(activity.mContext,
							"com_lenovo_lsf_pay_traderecord_list_item"), null);
				} else {
					view = mInflater.inflate(ResourceProxy.layout(activity.mContext,
							"com_lenovo_lsf_pay_activity_traderecord_pay_list_item"), null);
				}
				holder.timeTv = (TextView) view.findViewById(ResourceProxy.id(
						activity.mContext, "tv_pay_time"));
				holder.nodeIv = (ImageView) view.findViewById(ResourceProxy.id(
						activity.mContext, "charge_type_icon"));
				holder.chargeAmountTv = (TextView) view.findViewById(ResourceProxy
						.id(activity.mContext, "tv_pay_amount"));
				holder.chargeWayTv = (TextView) view.findViewById(ResourceProxy.id(
						activity.mContext, "tv_product_name"));
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			if (mbChargeTradeRecord) {
				ChargingRecord record = (ChargingRecord) activity.mChargeDataList
						.get(position);

				holder.timeTv.setText(record.getCreateDate());
				holder.chargeAmountTv.setText(record.getSuccessAmount());
				holder.chargeWayTv.setText(record.getInputType(activity));

				// A return of -1 means no icon was found, so the background is left unchanged.
				int iconId = record.getPayTypeIcon(activity.mContext);
				if (iconId != -1) {
					holder.nodeIv.setBackgroundResource(iconId);
				}

			} else {
				// Purchase rows show the amount and ware name, and no icon is set for them.
				ConsumptionRecord record = (ConsumptionRecord) activity.mBuyDataList
						.get(position);
				holder.timeTv.setText(record.getCreateDate());
				holder.chargeAmountTv.setText(record.getAmount());
				holder.chargeWayTv.setText(record.getWareName());
			}

			return view;
		}

		static class Holder {
			public TextView timeTv;
			public TextView chargeAmountTv;
			public TextView chargeWayTv;
			public ImageView nodeIv;
		}
	}

	/**
	 * Zero means charge records; any other value is treated as purchases.
	 */
	int type = 0;// 要求创建者传递该参数，表示显示的是充值记录0：充值,1: 消费/购买

	private static final String TAG = "RecordActivity";
	private static final int CHARGE = 0;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;

		Intent intent = getIntent();
		// A missing extra defaults to 0, so the screen then shows charge records.
		type = intent.getIntExtra("record_type", 0);

		setContentView(ResourceProxy.layout(mContext,
				"com_lenovo_lsf_pay_activity_record"));

		// Both lists must exist before initView, because the adapters read them and initView
		// starts the first load.
		mChargeDataList = new ArrayList<ChargingRecord>();
		mBuyDataList = new ArrayList<ConsumptionRecord>();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {

		sListView = (XListView) findViewById(ResourceProxy.id(mContext,
				"xListView"));

		mChargeTradeRecordAdapter = new TradeRecordAdapter(this, true);
		mPayTradeRecordAdapter = new TradeRecordAdapter(this, false);

		if (type == CHARGE) {
			sListView.setAdapter(mChargeTradeRecordAdapter);
		} else {
			sListView.setAdapter(mPayTradeRecordAdapter);
		}

		// Load-more stays off until a loaded page shows that more records exist. Refresh stays
		// off, and onRefresh only stops the indicators.
		sListView.setPullLoadEnable(false);
		sListView.setPullRefreshEnable(false);
		sListView.setXListViewListener(this);

		sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				if (type == CHARGE) {
					// The list has a header row at position 0, so data rows start at 1 and map to
					// adapter index position - 1; for example, tapping position 1 opens record 0.
					// Positions outside 1..count, such as the header, are ignored.
					if (position > 0 && position <= mChargeTradeRecordAdapter.getCount()) {
						ChargingRecord item = (ChargingRecord) mChargeTradeRecordAdapter
								.getItem(position - 1); // 不包括head，position起点为0
						Intent intent = new Intent(RecordActivity.this,
								RecordDetailActivity.class);
						intent.putExtra("record_type", type);
						// This putExtra call compiles only if the record type is Serializable or
						// Parcelable.
						intent.putExtra("record_data", item);
						startActivity(intent);
					}
				} else {
					if (position > 0 && position <= mPayTradeRecordAdapter.getCount()) {
						ConsumptionRecord item = (ConsumptionRecord) mPayTradeRecordAdapter
								.getItem(position - 1); // 不包括head，position起点为0
						Intent intent = new Intent(RecordActivity.this,
								RecordDetailActivity.class);
						intent.putExtra("record_type", type);
						intent.putExtra("record_data", item);
						startActivity(intent);
					}
				}
			}
		});

		// Created on the UI thread in onCreate, so the delayed runnables for refresh and load-more
		// run on the UI thread.
		sHandler = new Handler();

		mNoTradeRecordTipTv = (TextView) findViewById(ResourceProxy.id(mContext,
				"no_traderecord_tv"));
		ll_no_record = findViewById(ResourceProxy.id(mContext,
				"ll_no_record"));

		// The first load shows the progress dialog; later load-more calls pass false.
		loadData(true);

	}

	@Override
	public String getCustomTitle() {
		if (type == CHARGE) {
			return getString(ResourceProxy.string(mContext,
					"com_lenovo_lsf_pay_charge_record"));
		} else {
			return getString(ResourceProxy.string(mContext,
					"com_lenovo_lsf_pay_record"));
		}
	}

	@Override
	public void onRefresh() {
		// Loads nothing; after 2 seconds it only stops the indicators.
		sHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				onLoad();
			}
		}, 2000);
	}

	/**
	 * Runs 2 seconds after the pull. The next page is fetched only while it is not past the last
	 * page number reported by the server; the page number advances only when a fetched page is
	 * appended, so a failed load fetches the same page again. onLoad is always called so the
	 * load-more indicator stops even when no page is fetched.
	 */
	@Override
	public void onLoadMore() {
		sHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (type == CHARGE) {

					if (mChargeCurPageNum <= mChargeRecordPageSize) {
						loadData(false);
					}
				} else {

					if (mPayCurPageNum <= mPayRecordPageSize) {
						loadData(false);
					}
				}

				onLoad();
			}
		}, 2000);
	}

	/**
	 * Stops both the refresh and load-more indicators; load-more calls this even when no page was
	 * requested.
	 */
	final void onLoad() {
		sListView.stopRefresh();
		sListView.stopLoadMore();
	}

	final void loadData(boolean bShowProgressbar) {
		// Without a network, a dialog with a no-op OK button is shown and nothing is requested.
		// Page counters stay unchanged and neither show method is called.
		if (!ToolUtils
				.isNetworkAvailable(RecordActivity.this)) {
			Drawable drawable = getResources().getDrawable(
					ResourceProxy.drawable(mContext,
							"com_lenovo_lsf_pay_network_error"));
			new MyMessageDialog(this)
					.setMessage(
							ResourceProxy
									.string(mContext,
											"com_lenovo_lsf_pay_network_unconnent"))
					.setCancelable(false).setIcon(drawable)
					.setCanceledOnTouchOutside(false)
					.setOnSureEvent(new MyClickListener() {

						@Override
						public void onDlgClick(View view) {
						}
					}).show();
			return;
		} else {
			if (type == CHARGE) {
				loadChargingData(bShowProgressbar);
			} else {
				loadPayingData(bShowProgressbar);
			}
		}
	}

	private void loadChargingData(boolean bShowProgressbar) {
		LogUtil.e(TAG, "loadChargingData  start");

		// A dialog is always created and stored, even when it is not shown, so the response
		// callback can close it in every case.
		showProgressbar(bShowProgressbar);

		ChargingRecordRequest request = new ChargingRecordRequest();
		request.setAuthName(UserInfoManager.getInstance().mSt);
		// Dates are sent as empty strings and the pay type as -1 on every call; only page size and
		// page number change between requests.
		request.setBeginDate("");
		request.setEndDate("");
		request.setPageSize(mChargePageRecordNum);
		request.setCurPage(mChargeCurPageNum);
		request.setPayType(-1);

		ServiceManager.getInstance().chargingRecord(RecordActivity.this, request,
				new IServiceListener() {

					public void onPreExecute() {
					}

					public void finishProgressDialog() {
					}

					@Override
					public void onPostExeute(BaseResponse response) {
						// Closed first, before any result handling, so the dialog goes away on
						// success, error or a null response.
						closeProgressbar();
						if (response != null) {
							if (response.getErrorCode() == 0) {
								LogUtil.e(TAG, "loadChargingData  sucess");
								ChargingRecordResponse chargingRecordResponse = (ChargingRecordResponse) response;
								// A successful but empty page changes nothing: totals, counters
								// and the page number stay as they were.
								if (chargingRecordResponse.getChargingRecordList().size() > 0) {

									mChargeRecordSize = chargingRecordResponse
											.getTotalElements();
									mChargeRecordPageSize = chargingRecordResponse
											.getLastPageNumber();

									// Because the list only grows here, the insert index equals
									// its size, so the page is appended. Example: after two pages
									// of 10, the index is 20 and the next request is page 3.
									mChargeDataList.addAll(mChargeItemCount,
											chargingRecordResponse
													.getChargingRecordList());

									// Load-more turns off once all records are held. Example: with
									// a total of 23, it turns off after page 3 brings the list to
									// 23.
									if (mChargeRecordSize == mChargeDataList.size())
										sListView.setPullLoadEnable(false);
									else
										sListView.setPullLoadEnable(true);
									mChargeItemCount += chargingRecordResponse
											.getChargingRecordList().size();
									// Advanced only here, after the page has been stored.
									mChargeCurPageNum++;
									mChargeTradeRecordAdapter.notifyDataSetChanged();
								}
							} else if (response.getErrorCode() == RetCodeConst.TOKENID_INVALID) {
								if (TextUtils.isEmpty(response.getErrorMsg())) {
									response.setErrorMsg(getResources().getString(
											ResourceProxy
													.string(mContext,
															"com_lenovo_lsf_pay_network_unconnent")));
								}

								new MyMessageDialog(RecordActivity.this)
										.setMessage(response.getErrorMsg())
										.setCancelable(false)
										.setCanceledOnTouchOutside(false)
										.setOnSureEvent(
												new MyClickListener() {

													@Override
													public void onDlgClick(View view) {
														mPayActivity.payFail();
													}
												}).show();
							} else {
								if (TextUtils.isEmpty(response.getErrorMsg())) {
									response.setErrorMsg(getResources().getString(
											ResourceProxy
													.string(mContext,
															"com_lenovo_lsf_pay_network_unconnent")));
								}

								new MyMessageDialog(RecordActivity.this)
										.setMessage(response.getErrorMsg())
										.setCancelable(false)
										.setCanceledOnTouchOutside(false)
										.setOnSureEvent(
												new MyClickListener() {

													@Override
													public void onDlgClick(View view) {
													}
												}).show();
							}

						}

						// Runs after every callback, including null or error responses, so the
						// empty-state view reflects the stored total.
						showChargeList();
					}
				});
	}

	/**
	 * Nulls the field after dismissing, so repeated calls do nothing. An exception thrown by
	 * dismiss is caught and printed, not propagated.
	 */
	final void closeProgressbar() {
		try {
			if (progressBar != null) {
				progressBar.dismiss();
				progressBar = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showProgressbar(boolean bShow) {

		// Any earlier dialog is dismissed first, so at most one is held at a time.
		closeProgressbar();

		progressBar = new ProgressDialog(this);
		progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
		progressBar.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉对话框顶部标题栏
		// This message is hard-coded rather than loaded through ResourceProxy like the other
		// strings.
		progressBar.setMessage("数据加载中，请稍候...");
		progressBar.setIndeterminate(false);// 设置ProgressDialog 是否为明确
		progressBar.setCancelable(false);
		progressBar.setCanceledOnTouchOutside(false);
		if (bShow)
			progressBar.show();
	}

	/**
	 * Same flow as loadChargingData, but for purchases. It uses consumingRecord, the purchase list
	 * and the pay counters, and still builds a ChargingRecordRequest.
	 */
	private void loadPayingData(boolean bShowProgressbar) {
		LogUtil.e(TAG, "loadPayingData  start");

		showProgressbar(bShowProgressbar);

		ChargingRecordRequest request = new ChargingRecordRequest();
		request.setAuthName(UserInfoManager.getInstance().mSt);
		request.setBeginDate("");
		request.setEndDate("");
		request.setPageSize(mPayPageRecordNum);
		request.setCurPage(mPayCurPageNum);
		request.setPayType(-1);
		ServiceManager.getInstance().consumingRecord(RecordActivity.this, request,
				new IServiceListener() {

					public void onPreExecute() {
					}

					public void finishProgressDialog() {
					}

					@Override
					public void onPostExeute(BaseResponse response) {

						closeProgressbar();

						if (response != null) {
							if (response.getErrorCode() == 0) {
								LogUtil.e(TAG, "loadPayingData  success");
								ConsumptionRecordResponse consumeRecordResponse = (ConsumptionRecordResponse) response;
								// An empty successful page leaves the purchase counters and page
								// number unchanged.
								if (consumeRecordResponse.getConsumptionList().size() > 0) {

									mPayRecordSize = consumeRecordResponse
											.getTotalElements();
									mPayRecordPageSize = consumeRecordResponse
											.getLastPageNumber();

									// Appends at mPayItemCount, which tracks the list size the
									// same way as the charge side.
									mBuyDataList.addAll(mPayItemCount,
											consumeRecordResponse.getConsumptionList());

									// Load-more is disabled once the list size reaches the
									// server's total.
									if (mPayRecordSize == mBuyDataList.size())
										sListView.setPullLoadEnable(false);
									else
										sListView.setPullLoadEnable(true);

									mPayItemCount += consumeRecordResponse
											.getConsumptionList().size();
									mPayCurPageNum++;
									mPayTradeRecordAdapter.notifyDataSetChanged();
								}
							} else if (response.getErrorCode() == RetCodeConst.TOKENID_INVALID) {
								if (TextUtils.isEmpty(response.getErrorMsg())) {
									response.setErrorMsg(getResources().getString(
											ResourceProxy
													.string(mContext,
															"com_lenovo_lsf_pay_network_unconnent")));
								}
								new MyMessageDialog(RecordActivity.this)
										.setMessage(response.getErrorMsg())
										.setCancelable(false)
										.setCanceledOnTouchOutside(false)
										.setOnSureEvent(
												new MyClickListener() {

													@Override
													public void onDlgClick(View view) {
														mPayActivity.payFail();
													}
												}).show();
							} else {
								if (TextUtils.isEmpty(response.getErrorMsg())) {
									response.setErrorMsg(getResources().getString(
											ResourceProxy
													.string(mContext,
															"com_lenovo_lsf_pay_network_unconnent")));
								}
								new MyMessageDialog(RecordActivity.this)
										.setMessage(response.getErrorMsg())
										.setCancelable(false)
										.setCanceledOnTouchOutside(false)
										.setOnSureEvent(
												new MyClickListener() {

													@Override
													public void onDlgClick(View view) {
													}
												}).show();
							}

						}

						// Called even after a null or error response.
						showPayList();
					}
				});
	}

	/**
	 * Chooses the view from the server total, not from the list size: a positive total shows the
	 * list, and zero shows the empty-state layout with the no-purchase text.
	 */
	final void showPayList() {
		if (mPayRecordSize > 0) {
			ll_no_record.setVisibility(View.GONE);
			mNoTradeRecordTipTv.setVisibility(View.GONE);
			sListView.setVisibility(View.VISIBLE);
		} else {
			ll_no_record.setVisibility(View.VISIBLE);
			mNoTradeRecordTipTv.setVisibility(View.VISIBLE);
			mNoTradeRecordTipTv
					.setText(getResources()
							.getString(ResourceProxy
									.string(mContext,
											"com_lenovo_lsf_pay_traderecord_no_pay_tip_text")));
			sListView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same choice for charge records: the list when the server total is positive, otherwise the
	 * empty-state layout with the no-charge text.
	 */
	final void showChargeList() {
		if (mChargeRecordSize > 0) {
			ll_no_record.setVisibility(View.GONE);
			mNoTradeRecordTipTv.setVisibility(View.GONE);
			sListView.setVisibility(View.VISIBLE);
		} else {
			ll_no_record.setVisibility(View.VISIBLE);
			mNoTradeRecordTipTv.setVisibility(View.VISIBLE);
			mNoTradeRecordTipTv
					.setText(getResources()
							.getString(ResourceProxy
									.string(mContext,
											"com_lenovo_lsf_pay_traderecord_no_charge_tip_text")));
			sListView.setVisibility(View.GONE);
		}
	}
}
