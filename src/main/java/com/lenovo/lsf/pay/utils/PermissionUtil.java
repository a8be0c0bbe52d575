/*
 * Launches a system activity, by implicit intent action, that shows a hint for one revoked
 * permission, and reports whether the launch succeeded.
 */
package com.lenovo.lsf.pay.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    /**
     * startActivityForResult with a Bundle argument needs API 16, which is why NewApi is
     * suppressed.
     */
    @SuppressLint("NewApi")
	public static boolean showPermissionDenyTips(Activity activity,String permission, int requestCode) {
        try {
            Intent intent = new Intent("lenovo.security.action.SHOW_REVOKE_PERMISSIONS_HINT");
            intent.putExtra("lenovo.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission});
            // Any exception, such as no activity handling the action, returns false. A true result
            // only means the activity was started, not that the user did anything.
            activity.startActivityForResult(intent, requestCode, null);
            return true;
        } catch (Exception e) {
            LogUtil.e(TAG, "showPermissionDenyTips requestCode:" + requestCode + "  permission: " + permission);
            LogUtil.e(TAG, "showPermissionDenyTips exception:" + e.toString());
            return false;
        }
    }
}
