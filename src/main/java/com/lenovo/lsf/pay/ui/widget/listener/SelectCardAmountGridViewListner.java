/*
 * Shows a grid of selectable card amounts, keeps the chosen index and amount, and notifies a
 * GridViewCallBackListener on each click. initLayout builds a vertical LinearLayout around a fully
 * expanded MyGridView, whose ImageAdapter draws one cell per Integer in listBeans with the cell at
 * selectPos highlighted. onItemClick restyles the old and new cells directly and records the
 * choice. It then calls selectChanged, so the callback can read the new value through
 * getSelectedAmount. setListBeans swaps in a new list, resets the selection to the first cell and
 * rebuilds the adapter; it and any click need initLayout to have run first, since both use the
 * grid it creates.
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

import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.util.List;

public class SelectCardAmountGridViewListner implements OnItemClickListener {
    Context mContext;
    SelectCardAmountGridViewListner.MyGridView gridView;
    /**
     * Raw list of Integer amounts read by the adapter, clicks and getSelectedAmount; setListBeans
     * replaces the reference.
     */
    List listBeans;
    LayoutInflater mInflater = null;
    /**
     * Current adapter; initLayout and setListBeans each create a fresh one.
     */
    SelectCardAmountGridViewListner.ImageAdapter adapter;
    /**
     * Called without a null check after each click, so the constructor needs a non-null listener.
     */
    private GridViewCallBackListener mCallBackListener;

    public SelectCardAmountGridViewListner(Context context, List listbeans,
            GridViewCallBackListener callBackListener) {
        mContext = context;
        listBeans = listbeans;
        mInflater = LayoutInflater.from(context);
        mCallBackListener = callBackListener;
    }

    /**
     * Resetting selectPos and selectAmount to 0 makes the first cell draw highlighted and makes
     * getSelectedAmount fall back to the new list's first amount; after switching to [30, 50], it
     * returns 30 until a click.
     */
    public void setListBeans(List listbeans) {
        listBeans = listbeans;
        selectPos = 0;
        selectAmount = 0;
        // Setting a new adapter rather than refreshing the old one makes the grid rebuild every
        // cell from the new list.
        adapter = new SelectCardAmountGridViewListner.ImageAdapter(mContext);
        gridView.setAdapter(adapter);
    }

    public LinearLayout initLayout(int columns) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gridView = new SelectCardAmountGridViewListner.MyGridView(mContext, null);
        gridView.setBackgroundResource(ResourceProxy.color(mContext, "com_lenovo_lsf_pay_transparent_all"));
        gridView.setNumColumns(columns);
        // Spacing values are raw pixels, not density-scaled.
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector hides the grid's own press drawable, so only the colors set in
        // getView and onItemClick mark the choice.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new SelectCardAmountGridViewListner.ImageAdapter(mContext);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        layout.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    public SelectCardAmountGridViewListner.MyGridView getGridView() {
        return gridView;
    }

    public List getListBeans() {
        return listBeans;
    }

    /**
     * 0 at start, so getView highlights the first cell right away; -1, settable through
     * setSelectPos, makes onItemClick skip resetting a previous cell.
     */
    private int selectPos = 0;
    /**
     * Stays 0 until a click or the getSelectedAmount fallback stores a real amount; values of 0 or
     * less mean nothing has been picked.
     */
    private int selectAmount = 0;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        gridView.requestFocus();
        // Returns the previous cell to the unselected look that getView uses.
        if(this.selectPos != -1) {
            View oldChild =  gridView.getChildAt(selectPos);
            TextView oldText = (TextView)oldChild.findViewById(ResourceProxy.id(this.mContext, "tv_select_amount"));
            oldChild.setBackgroundColor(Color.parseColor("#ffffff"));
            oldText.setTextColor(Color.parseColor("#535353"));
            ((RelativeLayout)oldChild.findViewById(ResourceProxy.id(this.mContext, "line_select_amount"))).setVisibility(View.VISIBLE);
        }

        // Applies the same highlighted look that getView uses, so a later redraw leaves the
        // clicked cell unchanged.
        View child = gridView.getChildAt(position);
        TextView textView = (TextView)child.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
        child.setBackgroundColor(Color.parseColor("#0b7cda"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout line = (RelativeLayout)child.findViewById(ResourceProxy.id(mContext, "line_select_amount"));
        line.setVisibility(View.INVISIBLE);
        // Recorded before selectChanged so the callback sees the new choice; clicking index 1 of
        // [30, 50] stores selectPos 1 and selectAmount 50.
        this.selectPos = position;
        this.selectAmount = ((Integer)this.listBeans.get(position)).intValue();
        this.mCallBackListener.selectChanged();
    }

    /**
     * With no positive selection, stores and returns the first amount, so [30, 50] gives 30; an
     * empty list makes get(0) throw.
     */
    public int getSelectedAmount() {
        if(this.selectAmount <= 0) {
            this.selectAmount = ((Integer)this.listBeans.get(0)).intValue();
        }

        return this.selectAmount;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Changes only the index, and no cell is restyled; getView highlights the new index on the
     * next redraw, and onItemClick resets that cell on the next click.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public class MyGridView extends GridView {
        public MyGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps for
         * size; with AT_MOST the grid takes the height of all rows instead of scrolling.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // measure with a very large AT_MOST height so every row is laid out
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
    }

    public class ImageAdapter extends BaseAdapter {
        /**
         * Reassigns the outer mContext to the context it is given.
         */
        public ImageAdapter(Context context) {
            mContext = context;
        }

        public int getCount() {
            return listBeans.size();
        }

        /**
         * Cells take their values straight from listBeans by position, so getItem and getItemId
         * carry no data.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0L;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and looks up the two child views only for new cells; recycled cells reuse
            // the ViewHolder stored in their tag.
            if(convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(ResourceProxy.layout(mContext,
                        "com_lenovo_lsf_pay_select_amount_item"), parent, false);
                holder.line_select_amount = (RelativeLayout)convertView.findViewById(ResourceProxy.id(mContext,
                        "line_select_amount"));
                holder.tv_select_amount = (TextView)convertView.findViewById(ResourceProxy.id(mContext,
                        "tv_select_amount"));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // Highlights the selected item (position 0 after initLayout or setListBeans), so a
            // redraw after a click keeps the clicked item highlighted.
            if(position == selectPos) {
                convertView.setBackgroundColor(Color.parseColor("#0b7cda"));
                holder.tv_select_amount.setTextColor(Color.parseColor("#ffffff"));
                holder.line_select_amount.setVisibility(View.INVISIBLE);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tv_select_amount.setTextColor(Color.parseColor("#535353"));
                holder.line_select_amount.setVisibility(View.VISIBLE);
            }

            // An element of 50 is shown as "50元"; a non-Integer element fails the cast.
            Integer amount = (Integer)listBeans.get(position);
            holder.tv_select_amount.setText(amount + "元");
            return convertView;
        }
    }

    /**
     * Cached child views of one cell, stored in its tag by getView.
     */
    private class ViewHolder {
        RelativeLayout line_select_amount;
        TextView tv_select_amount;
    }
}
