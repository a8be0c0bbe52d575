package com.lenovo.lsf.pay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    @SuppressLint("NewApi")
	public static boolean showPermissionDenyTips(Activity activity,String premission, int requestCode) {
        try {
            // This action and extra name target a ROM-specific screen; on other devices
            // startActivityForResult throws and the catch handles it.
            Intent intent = new Intent("lenovo.security.action.SHOW_REVOKE_PERMISSIONS_HINT");
            intent.putExtra("lenovo.extra.REQUEST_PERMISSIONS_NAMES", new String[]{premission});
            activity.startActivityForResult(intent, requestCode, null);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "showPermissionDenyTips requestCode:" + requestCode + "  permission: " + premission);
            LogUtil.e(TAG, "showPermissionDenyTips exception:" + e.toString());
            return false;
        }
    }
}
