/*
 * Reports errors to the user: net() opens a DialogUtil dialog with no title and a single button,
 * and local() shows a long toast. A message is given either as a string resource id or as a
 * resource name that ResourceProxy turns into an id first.
 */
package com.lenovo.lsf.pay.utils;

import android.content.Context;
import android.widget.Toast;

import com.lenovo.pop.utility.ToastUtils;

public class ErrorTip {

    public interface IError {

        void ErrorNet(String messageResId);

        void ErrorLocal(String messageResId);
    }

    public static void net(final Context context, final String messageResId) {
        // -1 hides OK, so the only button is the Cancel slot labeled from lenovouser_btn_ok; with
        // a null operate, tapping it only closes the dialog.
        DialogUtil.showLenovoDialog(context, null, ResourceProxy.getIdentifier(context, "string",
                messageResId), null, -1, ResourceProxy.getIdentifier(context, "string",
                        "lenovouser_btn_ok"), true, null);
    }

    public static void net(final Context context, final int messageResId) {
        DialogUtil.showLenovoDialog(context, null, messageResId, null, -1, ResourceProxy.getIdentifier(context, "string",
                "lenovouser_btn_ok"), true, null);
    }

    /**
     * The name is resolved to a string resource id and shown as a long toast.
     */
    public static void local(final Context context, final String messageResId) {
        ToastUtils.makeText(context, ResourceProxy.getIdentifier(context, "string",
                messageResId), Toast.LENGTH_LONG).show();
    }

    public static void local(final Context context, final int messageResId) {
        ToastUtils.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }

    private ErrorTip() {
    }

}
