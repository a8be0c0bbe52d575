/*
 * Both rows are TextViews inside LinearLayout rows added once in the constructor, so getCount()
 * counts both. The enable flags decide whether a row shows and may trigger. The busy flags stop
 * repeat calls until the owner calls stopRefresh or stopLoadMore once its data is in; those calls
 * also restore the idle text.
 */
package com.lenovo.lsf.pay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with one header row (refresh) and one footer row (load more), both built here. Each row
 * shows only while its action is on; tapping it, or scrolling to the footer, calls the listener
 * once until stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView mHeader;
	private final TextView mFooter;
	private IXListViewListener mListener;
	/**
	 * The enable flags gate visibility and triggering; mRefreshing and mLoading are the busy flags
	 * cleared by the stop methods.
	 */
	private boolean mRefreshEnable, mLoadEnable, mRefreshing, mLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The rows are added here in the constructor, before any owner can set an adapter.
		mHeader = addRow(context, true);
		mFooter = addRow(context, false);
		setOnScrollListener(this);
	}

	private TextView addRow(Context context, final boolean header) {
		LinearLayout row = new LinearLayout(context);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// The padding is in raw pixels, 24 above and 24 below the text.
		text.setPadding(0, 24, 0, 24);
		// Hidden until setPullRefreshEnable or setPullLoadEnable turns it on.
		text.setVisibility(GONE);
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (header) {
					startRefresh();
				} else {
					startLoadMore();
				}
			}
		});
		row.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		if (header) {
			addHeaderView(row);
		} else {
			addFooterView(row);
		}
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
		mHeader.setVisibility(enable ? VISIBLE : GONE);
		// Turning the action on or off also clears its busy flag and resets the text, so a disable
		// during a refresh leaves no "refreshing" state behind.
		stopRefresh();
	}

	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mFooter.setVisibility(enable ? VISIBLE : GONE);
		stopLoadMore();
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setText("刷新");
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	private void startRefresh() {
		// All three must hold; with no listener set, or while a refresh is running, a tap does
		// nothing.
		if (mRefreshEnable && !mRefreshing && mListener != null) {
			mRefreshing = true;
			mHeader.setText("正在刷新...");
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (mLoadEnable && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scrolled by the user until the footer is in view.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
