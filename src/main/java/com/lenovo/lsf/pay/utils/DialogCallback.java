/*
 * Callback contract: three button hooks and a physicalclose hook, none taking arguments.
 */
package com.lenovo.lsf.pay.utils;

public interface DialogCallback {

	void physicalclose();

	void button1();

	void button2();

	void button3();
}
