/*
 * Callbacks an alert dialog invokes on confirm, on cancel, or when closed by a key.
 */
package com.lenovo.lsf.pay.utils;

public interface AlertDialogOperate {
	void operate();
	void cancel();
	/*通过按键退出Alert*/
	void physicalclose();
}
