/*
 * Builds a vertical layout holding a grid of phone-card amounts and keeps track of which amount
 * the user picked. initLayout must run before setListBeans or onItemClick, because both use the
 * grid it creates. The adapter styles each cell as selected or unselected from selectPos. A click
 * restyles the old and new cells directly, stores the new position and amount, and calls
 * setInputDeno(false) on the context, so that context must be a PhoneCardAmountChooseActivity.
 * getSelectedAmount falls back to the first list entry when nothing has been clicked.
 */
package com.lenovo.lsf.pay.ui.widget.listener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.lsf.pay.ui.PhoneCardAmountChooseActivity;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.util.List;

/**
 * 思路：某些通用的事件响应统一在此类中处理
 */

public class SelectPhoneCardAmountGridViewListner implements OnItemClickListener{
	Context mContext;
	MyGridView gridView;
	LayoutInflater mInflater = null;
	ImageAdapter adapter;
	List listBeans;
	
	/**
	 * Replaces the amounts and resets the selection to the first item. A fresh adapter is set so
	 * the grid redraws with position 0 highlighted. gridView must already exist from initLayout.
	 */
	public void setListBeans(List listBeans) {
		this.listBeans = listBeans;
		selectPos = 0;
		selectAmount = 0;
		adapter = new ImageAdapter(this,mContext);
		gridView.setAdapter(adapter);
	}

	/**
	 * Only stores state and creates the inflater that getView needs; the grid itself is not built
	 * until initLayout.
	 */
	public SelectPhoneCardAmountGridViewListner(Context context,List listBeans){
		this.mContext = context;
		this.listBeans = listBeans;
		mInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Spacing values are in pixels, so the 20-pixel gaps do not scale with screen density.
	 */
	public LinearLayout initLayout(int numColumns){
		LinearLayout main_layout = new LinearLayout(mContext);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		main_layout.setLayoutParams(layoutParams);
		
		gridView = new MyGridView(mContext,null);
		gridView.setBackgroundResource(ResourceProxy.color(mContext,"com_lenovo_lsf_pay_transparent_all"));
		gridView.setNumColumns(numColumns);
		gridView.setHorizontalSpacing(20);
		gridView.setVerticalSpacing(20);
		gridView.setGravity(Gravity.CENTER);
		// A transparent selector means the highlight comes only from the colours set in getView
		// and onItemClick, not from the platform's press state.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		adapter = new ImageAdapter(this,mContext);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(this);
		
		ViewGroup.LayoutParams layoutParams_gridview = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		main_layout.addView(gridView, layoutParams_gridview);
		
		return main_layout;
	}

	
	public MyGridView getGridView() {
		return gridView;
	}
	
	public List getListBeans() {
		return listBeans;
	}

	/**
	 * Items are looked up by position in listBeans. getItem and getItemId return placeholder
	 * values, so callers must use the position.
	 */
	class ImageAdapter extends BaseAdapter {
		/**
		 * Sets the outer mContext to context. Every adapter built in this file passes mContext
		 * itself, so the value does not change.
		 */
		public ImageAdapter(SelectPhoneCardAmountGridViewListner owner,Context context) {
			owner.mContext = context;
		}

		@Override
		public int getCount() {
			// listBeans must be non-null by the time the grid asks for its count.
			return listBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views carry their ViewHolder as a tag, which avoids a second findViewById
			// lookup. Styling is still reapplied every time because a recycled cell may have been
			// the selected one.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(ResourceProxy.layout(mContext, "com_lenovo_lsf_pay_select_amount_item"),parent, false);
								
				holder.line_select_amount = (RelativeLayout)convertView.findViewById(ResourceProxy.id(mContext, "line_select_amount"));
				holder.tv_select_amount = (TextView) convertView.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
				
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The selected item is drawn as selected when views are built (position 0 after a new
			// list), so a rebuilt grid keeps the picked item highlighted.
			if(position==selectPos) { 
				convertView.setBackgroundColor(Color.parseColor("#0b7cda"));
				holder.tv_select_amount.setTextColor(Color.parseColor("#ffffff"));
				holder.line_select_amount.setVisibility(View.INVISIBLE);
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				holder.tv_select_amount.setTextColor(Color.parseColor("#535353"));
				holder.line_select_amount.setVisibility(View.VISIBLE);
			}

			// Each list element must be an Integer; for example, 50 is shown as "50元".
			Integer amount = (Integer)listBeans.get(position);
			holder.tv_select_amount.setText(amount+"元");
			
			return convertView;
		}
	}
	
	class ViewHolder {
		RelativeLayout line_select_amount;
		TextView tv_select_amount;
	}

	/**
	 * The AT_MOST spec with Integer.MAX_VALUE >> 2 keeps the size within the bits a MeasureSpec
	 * can hold. The grid then reports its full height instead of scrolling inside a parent that
	 * scrolls.
	 */
	public class MyGridView extends GridView{
		public MyGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// let the grid take its full height so all items are laid out
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	/**
	 * position is used as a child index with getChildAt; this matches the adapter position because
	 * MyGridView lays out every item.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		((PhoneCardAmountChooseActivity)mContext).setInputDeno(false);
		
		gridView.requestFocus();
		// -1 can only come from setSelectPos and means there is no previously highlighted cell to
		// reset.
		if(selectPos!=-1){
			View view_pre = gridView.getChildAt(selectPos);
			
			TextView tv_pre = (TextView)view_pre.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
			view_pre.setBackgroundColor(Color.parseColor("#ffffff"));
			tv_pre.setTextColor(Color.parseColor("#535353"));
			RelativeLayout line_select_amount_pre = (RelativeLayout)view_pre.findViewById(ResourceProxy.id(mContext, "line_select_amount"));
			line_select_amount_pre.setVisibility(View.VISIBLE);
		}
		
		View view_cur = gridView.getChildAt(position);
		TextView tv_cur = (TextView)view_cur.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
		view_cur.setBackgroundColor(Color.parseColor("#0b7cda"));
		tv_cur.setTextColor(Color.parseColor("#ffffff"));
		RelativeLayout line_select_amount_cur = (RelativeLayout)view_cur.findViewById(ResourceProxy.id(mContext, "line_select_amount"));
		line_select_amount_cur.setVisibility(View.INVISIBLE);
		
		selectPos = position;

		// Caching the amount lets getSelectedAmount answer without touching the views.
		selectAmount = (Integer)listBeans.get(position);
	}	
	
	/**
	 * Starts at 0 to match the first cell, which getView draws as selected; selectAmount 0 means
	 * nothing has been clicked yet.
	 */
	private int selectPos = 0;  
	private int selectAmount = 0;  
	
	/**
	 * With no click yet, this reads and caches the first entry; for example, [30, 50, 100] gives
	 * 30. An empty list makes get(0) throw.
	 */
	public int getSelectedAmount() {
		if(selectAmount<=0){
			selectAmount = (Integer)listBeans.get(0);
		}
		return selectAmount;
	}

	public int getSelectPos() {
		return selectPos;
	}

	/**
	 * Changes only the field; cells are not restyled until getView runs again.
	 */
	public void setSelectPos(int selectPos) {
		this.selectPos = selectPos;
	}
}
