package com.lenovo.lsf.pay.ui.widget.listener;

/**
 * Implemented by the owner of a SelectCardAmountGridViewListner; called after every item click,
 * once the new selection has been stored.
 */
public interface GridViewCallBackListener {
	/**
	 * grid view 选择变化回调
	 */
	void selectChanged ();
}
