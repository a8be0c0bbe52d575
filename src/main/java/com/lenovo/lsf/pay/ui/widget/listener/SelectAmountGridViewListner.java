/*
 * Builds a grid of selectable amounts and tracks which one the user picked. initLayout wraps a
 * fully expanded MyGridView in a vertical LinearLayout. It gives the grid an ImageAdapter that
 * draws one cell per Integer in listBeans, and registers this object as the grid's click listener.
 * Clicks restyle the previously selected cell and the clicked cell directly, then store selectPos
 * and selectAmount, which getView also reads so redrawn cells keep the same highlight. initLayout
 * must run before any click, because onItemClick uses the grid it creates, and the context must be
 * an AmountChooseActivity because clicks cast it to one.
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

import com.lenovo.lsf.pay.ui.AmountChooseActivity;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.util.List;

public class SelectAmountGridViewListner implements OnItemClickListener {
    /**
     * Shared with the inner ImageAdapter, whose constructor reassigns it to the context it is
     * given.
     */
    Context mContext;
    MyGridView gridView;
    /**
     * Raw list expected to hold Integer amounts; getView, onItemClick and getSelectedAmount all
     * cast its elements to Integer, and the reference passed to the constructor is stored as is.
     */
    List listBeans;
    LayoutInflater mInflater = null;

    public SelectAmountGridViewListner(Context context, List listbeans) {
        mContext = context;
        listBeans = listbeans;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * columns is the column count. When selectFirst is true, position 0 is drawn highlighted,
     * matching the initial selectPos of 0.
     */
    public LinearLayout initLayout(int columns, boolean selectFirst) {

        LinearLayout view = new LinearLayout(mContext);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        gridView = new MyGridView(mContext, null);
        gridView.setBackgroundResource(ResourceProxy
                .color(mContext, "com_lenovo_lsf_pay_transparent_all"));
        gridView.setNumColumns(columns);
        // Spacing values are raw pixels, not density-scaled.
        gridView.setHorizontalSpacing(20);
        gridView.setVerticalSpacing(20);
        gridView.setGravity(Gravity.CENTER);
        // A transparent selector hides the grid's own press drawable, so only the colors set by
        // getView and onItemClick show which amount is chosen.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // selectFirst reaches the adapter, so initLayout(3, true) shows three columns with the
        // first amount highlighted before any click.
        gridView.setAdapter(new ImageAdapter(mContext, selectFirst));
        gridView.setOnItemClickListener(this);
        view.addView(gridView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public MyGridView getGridView() {
        return gridView;
    }

    public List getListBeans() {
        return listBeans;
    }

    public class MyGridView extends GridView {

        public MyGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Integer.MAX_VALUE >> 2 is the largest size that fits the 30 bits a MeasureSpec keeps for
         * size, because the top two bits hold the mode; with AT_MOST the grid takes the height of
         * all its rows instead of scrolling inside its parent.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // measure with a very large AT_MOST height so every row is laid out
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

        }
    }

    public class ImageAdapter extends BaseAdapter {


        /**
         * Only decides whether position 0 starts highlighted; once a positive amount is stored in
         * selectAmount, that drives the highlight instead.
         */
        private boolean defaultSelect = false;

        public ImageAdapter(Context context, boolean defaultSelect) {
            mContext = context;
            this.defaultSelect = defaultSelect;
        }

        @Override
        public int getCount() {
            return listBeans.size();
        }

        /**
         * Cells read their values straight from listBeans by position, so getItem and getItemId
         * carry no data.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and looks up the two child views only for new cells; recycled cells reuse
            // the ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(
                        ResourceProxy.layout(mContext, "com_lenovo_lsf_pay_select_amount_item"),
                        parent, false);
                holder.line_select_amount = (RelativeLayout) convertView
                        .findViewById(ResourceProxy.id(mContext, "line_select_amount"));
                holder.tv_select_amount = (TextView) convertView
                        .findViewById(ResourceProxy.id(mContext, "tv_select_amount"));

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Highlights the selected item: position 0 at first only when defaultSelect is set,
            // then the clicked item, so a redraw keeps the chosen amount highlighted.
            if (position == selectPos && (defaultSelect || selectAmount > 0)) {
                // When the first amount is positive, the getSelectedAmount fallback also makes
                // selectAmount positive, which from then on highlights selectPos on redraw even
                // without defaultSelect.
                convertView.setBackgroundColor(Color.parseColor("#0b7cda"));
                holder.tv_select_amount.setTextColor(Color.parseColor("#ffffff"));
                holder.line_select_amount.setVisibility(View.INVISIBLE);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.tv_select_amount.setTextColor(Color.parseColor("#535353"));
                holder.line_select_amount.setVisibility(View.VISIBLE);
            }

            // An element of 50 is shown as "50元"; a non-Integer element fails the cast.
            Integer amount = (Integer) listBeans.get(position);
            holder.tv_select_amount.setText(amount + "元");

            return convertView;
        }

    }

    /**
     * Index of the highlighted cell, 0 at start; -1, set only through setSelectPos, tells
     * onItemClick there is no previous cell to restyle.
     */
    private int selectPos = 0;
    /**
     * Stays 0 until a click or the getSelectedAmount fallback stores a real amount; values of 0 or
     * less mean nothing is chosen yet.
     */
    private int selectAmount = 0;

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((AmountChooseActivity)mContext).setInputDeno(false);
        gridView.requestFocus();
        // Restores the previous cell to the unselected look that getView uses, and is skipped when
        // selectPos is -1.
        if(selectPos != -1) {
            View oldChild = gridView.getChildAt(selectPos);
            TextView textView = (TextView) oldChild.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
            oldChild.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#535353"));
            RelativeLayout relativeLayout = (RelativeLayout)oldChild.findViewById(ResourceProxy.id(mContext, "line_select_amount"));
            relativeLayout.setVisibility(View.VISIBLE);

        }

        // Gives the clicked cell the same highlighted look that getView uses, so a later redraw
        // shows no change.
        View child = gridView.getChildAt(position);
        TextView textView = (TextView) child.findViewById(ResourceProxy.id(mContext, "tv_select_amount"));
        child.setBackgroundColor(Color.parseColor("#0b7cda"));
        textView.setTextColor(Color.parseColor("#ffffff"));
        RelativeLayout relativeLayout = (RelativeLayout)child.findViewById(ResourceProxy.id(mContext,"line_select_amount"));
        relativeLayout.setVisibility(View.INVISIBLE);

        // Stored after restyling, so the next click knows which cell to reset and getView keeps it
        // highlighted; clicking index 2 of [10, 50, 100] sets selectPos 2 and selectAmount 100.
        selectPos = position;
        selectAmount = (Integer) listBeans.get(position);
    }

    /**
     * With no positive selection, falls back to the first amount and stores it, so [10, 50, 100]
     * with no click returns 10; an empty list makes get(0) throw.
     */
    public int getSelectedAmount() {

        if (selectAmount <= 0) {
            selectAmount = (Integer) listBeans.get(0);
        }
        return selectAmount;
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * Changes only the index, and no cell is restyled; getView uses the new index on the next
     * redraw, and onItemClick resets that cell instead of the old one.
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    /**
     * Cached child views of one cell, kept in the cell's tag by getView.
     */
    private class ViewHolder {
        RelativeLayout line_select_amount;
        TextView tv_select_amount;
    }

}
