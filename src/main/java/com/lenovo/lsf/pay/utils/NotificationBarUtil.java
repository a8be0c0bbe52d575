/*
 * Looks up two optional methods on android.view.Window by reflection and calls them:
 * romUI_setStatusBarTransparent(true) and romUI_setDarkStatusIcon(dark). A lazily created
 * singleton does both lookups once, in its constructor. setDarkStatus then calls whichever methods
 * were found, and isSupport reports whether the dark-icon method exists on API 19 or later.
 */
package com.lenovo.lsf.pay.utils;

import android.os.Build;
import android.view.Window;

import java.lang.reflect.Method;

public class NotificationBarUtil {
	private static NotificationBarUtil instance;

	private static final String TAG = "NotificationBarUtil";

	private Method methodSetDarkStatusIcon;
	private Method romUI_setStatusBarTransparent;

	/**
	 * The instance is made on the first call, so the reflection lookups normally run once per
	 * process rather than on every status bar change.
	 */
	public static NotificationBarUtil getInstance() {
		if (instance == null) {
			instance = new NotificationBarUtil();
		}
		return instance;
	}

	private NotificationBarUtil() {
		// Each lookup has its own try, so if one method is missing the other is still looked up. A
		// failed lookup leaves that field null, and later calls skip it.
		try {
			methodSetDarkStatusIcon = Class.forName("android.view.Window")
					.getMethod("romUI_setDarkStatusIcon", boolean.class);
		} catch (ClassNotFoundException e) {
			LogUtil.d(TAG,"Exception : " + e.toString());
		} catch (NoSuchMethodException e) {
			LogUtil.d(TAG,"Exception : " + e.toString());
		}

		try {
			romUI_setStatusBarTransparent = Class.forName(
					"android.view.Window").getMethod(
					"romUI_setStatusBarTransparent", boolean.class);
		} catch (ClassNotFoundException e) {
			LogUtil.d(TAG,"Exception : " + e.toString());
		} catch (NoSuchMethodException e) {
			LogUtil.d(TAG,"Exception : " + e.toString());
		}
	}

	public void setDarkStatus(Window window, boolean dark) {
		LogUtil.d(TAG,"setDarkStatus >> window : " + window + " ; dark : " + dark + " ; methodSetDarkStatusIcon : " + methodSetDarkStatusIcon);

		// The transparency call always passes true, whatever dark is, and it runs before the icon
		// call. Any invoke failure, including a null window, is logged and swallowed, so the
		// caller is never told it failed.
		if (romUI_setStatusBarTransparent != null) {
			try {
				romUI_setStatusBarTransparent.invoke(window, true);
			} catch (Exception e) {
				LogUtil.d(TAG,"Exception : " + e.toString());
			}
		}
		if (methodSetDarkStatusIcon != null) {
			try {
				methodSetDarkStatusIcon.invoke(window, dark);
			} catch (Exception e) {
				LogUtil.d(TAG,"Exception : " + e.toString());
			}
		}
	}

	/**
	 * 是否支持设置
	 * */
	public boolean isSupport() {
		// Only the dark-icon method is checked, so a device that has only the transparency method
		// reports false. Below API 19 the result is false even when the method was found.
		if (Build.VERSION.SDK_INT >= 19) {
			// 使用反射方法判断
			if (methodSetDarkStatusIcon != null) {
				return true;
			}
		}
		return false;
	}
}
