/*
 * Keeps at most one modal loading dialog open at a time, held in a static field that both
 * synchronized methods guard with the class lock. show closes any earlier dialog, builds a new
 * non-cancelable one from theme and layout resources looked up by name, sets its message from a
 * string resource id and displays it. dismiss closes it and drops the reference.
 */
package com.lenovo.pay.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.lenovo.lsf.pay.utils.ResourceProxy;

public class LoadingDialogHelper {
    private static Dialog dialog;

    public synchronized static void show(Context context, int resId) {
        if (context == null)
            return;

        // A leftover dialog is closed first, and the finally clears the field even if closing
        // throws. dismiss() itself clears the field only for a showing dialog, so the finally is
        // what guarantees the field is cleared here.
        if (dialog != null) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dialog = null;
            }
        }

        dialog = new Dialog(context, ResourceProxy.getStyle(context, "com_lenovo_pay_theme_dialog"));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(ResourceProxy.getLayout(context, "com_lenovo_pay_process_dialog"));

        // Any failure here, such as a missing view id giving a null TextView, is printed and
        // leaves the dialog unshown. The dialog is still held in the field until the next show
        // replaces it.
        try {
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(ResourceProxy.getColor(context,
                    "com_lenovo_pay_transparent_color"));
            TextView textView = (TextView) window.findViewById(ResourceProxy.getId(context, "txt_progress"));
            textView.setText(resId);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field only when the dialog is showing. A held dialog that is not showing stays
     * referenced until show builds the next one.
     */
    public synchronized static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
