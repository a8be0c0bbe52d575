/*
 * Shows the details of a single record, either a charge or a consumption, chosen by the launching
 * intent. onCreate reads the "record_type" and "record_data" extras and picks the matching layout
 * by resource name through ResourceProxy. It then fills that layout's text views from the record.
 * mType is set once in onCreate, and initView and getCustomTitle both branch on it.
 */
package com.lenovo.lsf.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lenovo.lsf.pay.net.parameter.ChargingRecord;
import com.lenovo.lsf.pay.net.parameter.ConsumptionRecord;
import com.lenovo.lsf.pay.utils.ResourceProxy;

public class RecordDetailActivity extends BaseActivity {
   
	private  Context mContext;
	/**
	 * 0 (CHARGE) selects a charging record; any other value selects a consumption record.
	 */
	private int mType =0;
	private static final int CHARGE = 0;
	private static final String TAG = "RecordDetailActivity";
	private ConsumptionRecord mPayRecord;
	private ChargingRecord mChargeRecord;
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// A missing extra defaults to 0, so the screen falls back to the charge view.
		mType = getIntent().getIntExtra("record_type", 0);
		if( mType== CHARGE ){
			mChargeRecord = (ChargingRecord) getIntent().getSerializableExtra(
					"record_data");
			setContentView(ResourceProxy.layout(mContext,
					"com_lenovo_lsf_pay_activity_record_chargedetail"));
		} else { 
			mPayRecord = (ConsumptionRecord) getIntent().getSerializableExtra(
					"record_data");
			setContentView(ResourceProxy.layout(mContext,
					"com_lenovo_lsf_pay_activity_record_paydetail"));
		}
		// Must run after setContentView, because its findViewById lookups only resolve in the
		// layout chosen above.
		initView();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	private void initView() {
		// Only the record field matching mType was filled in onCreate, so each branch reads just
		// that one.
		if( mType== CHARGE ){
			
			TextView tvOrderId = (TextView) findViewById(ResourceProxy.id(mContext,"orderid_tv"));
			TextView tvType = (TextView) findViewById(ResourceProxy.id(mContext,"charge_type"));
			TextView tvMount = (TextView) findViewById(ResourceProxy.id(mContext,"charge_mount"));
			TextView tvDate = (TextView) findViewById(ResourceProxy.id(mContext,"charge_datetime"));

			tvOrderId.setText(mChargeRecord.getOrderId());
			tvType.setText(mChargeRecord.getInputType(this));
			tvMount.setText(mChargeRecord.getSuccessAmount());
			tvDate.setText(mChargeRecord.getCreateDate());
		} else {
			TextView tvOrderId = (TextView) findViewById(ResourceProxy.id(mContext,"orderid_tv"));
			TextView tvType = (TextView) findViewById(ResourceProxy.id(mContext,"product_name"));
			TextView tvMount = (TextView) findViewById(ResourceProxy.id(mContext,"pay_mount"));
			// Both layouts share the "orderid_tv" and "charge_datetime" ids; only the type and
			// amount ids differ.
			TextView tvDate = (TextView) findViewById(ResourceProxy.id(mContext,"charge_datetime"));

			tvOrderId.setText(mPayRecord.getOrderId());
			tvType.setText(mPayRecord.getWareName());
			tvMount.setText(mPayRecord.getSuccessAmount());
			tvDate.setText(mPayRecord.getCreateDate());
			
		}
	}
	@Override
	public String getCustomTitle() {
		// Uses the same mType split as onCreate, so the title matches the layout shown.
		if( mType== CHARGE ){
			return getString(ResourceProxy.string(mContext,
					"com_lenovo_lsf_pay_charge_detail"));
		} else {
			return getString(ResourceProxy.string(mContext,
					"com_lenovo_lsf_pay_detail"));
		}
		
	}
	
}
