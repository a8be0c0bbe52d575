/*
 * Builds and shows one pay dialog at a time from a shared layout, with an optional title, tip,
 * caller view and up to two buttons. Taps, cancels and Back presses are reported to an
 * AlertDialogOperate. The three showLenovoDialog variants differ in whether title and tip arrive
 * as resource names, resource ids or text, and showLenovoDialogKeep wraps the int-tip variant so
 * the dialog stays open after OK. All of them share static fields: each show first dismisses the
 * previous dialog and detaches the previous caller view, then replaces both, and dismiss() closes
 * whichever dialog is current. The public methods are synchronized on the class, and the OK
 * listeners take the same lock to read keep.
 */
package com.lenovo.lsf.pay.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Description: public dialog util for pay.
 */
public class DialogUtil {

    /**
     * Log tag for the exceptions that are swallowed around dismiss, addView and show.
     */
    private static final String TAG = "DialogUtil";

    /**
     * The one dialog this class manages; each show dismisses it before replacing it, so a second
     * show closes the first.
     */
    private static Dialog dialog = null;
    /**
     * The caller's view placed in the current dialog, remembered so it can be removed from its
     * container before reuse; Android refuses to add a view that still has a parent.
     */
    private static View myExtraView = null;
    /**
     * Container in the current dialog's layout that holds myExtraView; it belongs to the dialog
     * built last, and every removal goes through it.
     */
    private static LinearLayout extralayout = null;
    /**
     * Tip wrapper that only the two variants with a String title look up; it is hidden together
     * with the tip text when there is no tip.
     */
    private static RelativeLayout tipLayout = null;

    /**
     * Converts dp to pixels by screen density, adding 0.5 before the int cast to round positive
     * values to nearest: 15 dp at density 1.5 gives 22.5 + 0.5 = 23, and 16 dp at density 2.0
     * gives 32.5, cast to 32.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Makes the next OK tap run the callback without closing the dialog. dismiss(), a cancel and
     * a new dialog that replaces it clear it, so it lasts for a single dialog only.
     */
    static boolean keep = false;

    /**
     * Shows the dialog through the int-tip variant, then sets keep when asked. OK then calls
     * operate() and leaves the dialog open until dismiss(), Cancel, Back or a cancel closes it.
     * Passing false leaves keep as the show left it.
     */
    @SuppressWarnings("deprecation")
    public synchronized static void showLenovoDialogKeep(
            final Context context, String title, int tip, View myView,
            int resourceOK, int resourceCancel, boolean cancelable,
            final AlertDialogOperate operate, boolean keep) {
        showLenovoDialog(context, title, tip, myView, resourceOK,
                resourceCancel, cancelable, operate);
        // Set after the show, which clears the flag of the dialog it replaces; the OK listener
        // reads it at each tap.
        if (keep) {
            DialogUtil.keep = keep;
        }
    }

    /**
     * Title is a string resource name and tip is literal text; null for either hides it, and -1
     * for a button's label id hides that button. Unlike the int-tip variant, the setText calls
     * here are not wrapped in try blocks.
     */
    @SuppressWarnings("deprecation")
    public synchronized static void showLenovoDialog(
            final Context context, String title, String tip, View myView,
            int resourceOK, int resourceCancel, boolean cancelable,
            final AlertDialogOperate operate) {
        // Closes the previous dialog before its reference is replaced, and clears keep so it
        // cannot carry over to this dialog.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
            dialog = null;
            keep = false;
        }
        // Detaches the previous caller view from the old container; otherwise adding the same view
        // again below would fail because it still has a parent.
        if (extralayout != null && myExtraView != null
                && myExtraView.getParent() != null) {
            extralayout.removeView(myExtraView);
        }
        myExtraView = myView;
        // Style and layout are resolved by name at run time through ResourceProxy.
        dialog = new Dialog(
                context,
                ResourceProxy.getResource(context, "style",
                        "com_lenovo_lsf_pay_LenovoSDKDialog"));
        dialog.setContentView(ResourceProxy.getResource(context, "layout",
                "com_lenovo_lsf_pay_dialog_lenovo"));
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // the country list dialog takes most of the screen height
        if ("country_select_title".equals(title)) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;
            // Example: a 2000-pixel-high screen gives 2000 × 0.775 + 0.5 = 1550.5, cast to 1550
            // pixels.
            lp.height = (int) (screenHeight * 0.775 + 0.5);
        }
        window.setAttributes(lp);
        View dialog_ok_cancel_mid = window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok_cancel_mid"));
        TextView titletext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_title"));
        RelativeLayout titlelayout = (RelativeLayout) window
                .findViewById(ResourceProxy.getResource(context, "id",
                        "lenovodialog_titlelayout"));
        TextView tiptext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_tip"));
        // Reassigned on every show, so later removals act on the container of the newest dialog.
        extralayout = (LinearLayout) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_extralayout"));
        tipLayout = (RelativeLayout)window.findViewById(ResourceProxy.getResource(context, "id", "lenovodialog_tiplayout"));
        TextView ok = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok"));
        TextView cancel = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_cancel"));
        // The title is a resource name that ResourceProxy.string turns into text; a null title
        // hides the whole title bar.
        if (title != null) {
            titletext.setText(ResourceProxy.string(context, title));
        } else {
            titlelayout.setVisibility(View.GONE);
        }
        // A null tip hides both the text and its wrapper, so no blank tip band is left.
        if (tip != null) {
            tiptext.setText(tip);
        } else {
            tiptext.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
        if (myView != null) {
            extralayout.setVisibility(View.VISIBLE);
            try {
                extralayout.addView(myView);
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
        }
        // OK closes the dialog unless keep is set, then runs operate(). The check takes the class
        // lock because showLenovoDialogKeep writes keep under that lock, and calling the
        // synchronized dismiss() inside it is allowed because Java monitors are reentrant.
        if (resourceOK != -1) {
            ok.setText(resourceOK);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (DialogUtil.class) {
                        if (!keep) {
                            dismiss();
                        }
                    }
                    if (operate != null) {
                        operate.operate();
                    }
                }
            });
        } else {
            // The divider between the buttons is hidden whenever either button is missing, so it
            // shows only when both buttons are present.
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
        }
        if (resourceCancel != -1) {
            // A dialog with this title name gets a Cancel text color taken from a color resource.
            if ("vb_info_title".equals(title)) {
                cancel.setTextColor(context.getResources().getColor(ResourceProxy.color(context, "com_lenovo_pay_lsf_next_button")));
            }
            cancel.setText(resourceCancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel always closes, whatever keep holds, and then reports
                    // operate.cancel().
                    dismiss();
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });

        } else {
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        // cancelable controls both outside and system cancel, and only then is operate.cancel()
        // reported.
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });
        }
        // Back calls physicalclose() instead of cancel(), and consuming the key stops the default
        // cancel path. As a result, cancel() does not also fire. The dialog is closed first, so
        // the callback can open a new dialog through this class.
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (operate != null) {
                        operate.physicalclose();
                    }
                    return true;
                }
                return false;
            }
        });
        try {
            // A failed show is only logged; the static fields still refer to the new, unshown
            // dialog, which the next show or dismiss() closes.
            dialog.show();
        } catch (Exception e) {
            LogUtil.d(TAG,  e.toString());
        }
    }

    /**
     * Same flow as the String-tip variant, but the tip is a string resource id, where -1 hides it.
     * Resource lookups are guarded: a title that cannot be resolved hides the title bar, and a
     * failed tip or label lookup leaves the text the layout holds. showLenovoDialogKeep and both
     * ErrorTip.net methods use this variant.
     */
    @SuppressWarnings("deprecation")
    public synchronized static void showLenovoDialog(
            final Context context, String title, int tip, View myView,
            int resourceOK, int resourceCancel, boolean cancelable,
            final AlertDialogOperate operate) {
        // Same replacement steps as the String-tip variant: close the old dialog, clear keep, then
        // detach the old caller view.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
            dialog = null;
            keep = false;
        }
        if (extralayout != null && myExtraView != null
                && myExtraView.getParent() != null) {
            extralayout.removeView(myExtraView);
        }
        myExtraView = myView;
        dialog = new Dialog(
                context,
                ResourceProxy.getResource(context, "style",
                        "com_lenovo_lsf_pay_LenovoSDKDialog"));
        dialog.setContentView(ResourceProxy.getResource(context, "layout",
                "com_lenovo_lsf_pay_dialog_lenovo"));
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // the country list dialog takes most of the screen height
        if ("country_select_title".equals(title)) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenHeight = dm.heightPixels;
            lp.height = (int) (screenHeight * 0.775 + 0.5);
        }
        window.setAttributes(lp);
        View dialog_ok_cancel_mid = window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok_cancel_mid"));
        TextView titletext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_title"));
        RelativeLayout titlelayout = (RelativeLayout) window
                .findViewById(ResourceProxy.getResource(context, "id",
                        "lenovodialog_titlelayout"));
        TextView tiptext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_tip"));
        extralayout = (LinearLayout) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_extralayout"));
        tipLayout = (RelativeLayout)window.findViewById(ResourceProxy.getResource(context, "id", "lenovodialog_tiplayout"));
        TextView ok = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok"));
        TextView cancel = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_cancel"));
        if (title != null) {
            // An exception while resolving the title name hides the title bar instead of leaving
            // an empty one.
            try {
                titletext.setText(ResourceProxy.string(context, title));
            } catch (Exception e) {
                titlelayout.setVisibility(View.GONE);
            }
        } else {
            titlelayout.setVisibility(View.GONE);
        }
        // A tip of -1 hides the text and its wrapper; a failed lookup for any other id is ignored.
        if (tip != -1) {
            try {
                tiptext.setText(tip);
            } catch (Exception e) {
            }
        } else {
            tiptext.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }
        if (myView != null) {
            extralayout.setVisibility(View.VISIBLE);
            try {
                extralayout.addView(myView);
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
        }
        // A failed label lookup is ignored, but the listener is still set, so the button works
        // with its layout text.
        if (resourceOK != -1) {
            try {
                ok.setText(resourceOK);
            } catch (Exception e) {
            }
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    synchronized (DialogUtil.class) {
                        if (!keep) {
                            dismiss();
                        }
                    }
                    if (operate != null) {
                        operate.operate();
                    }
                }
            });
        } else {
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
        }
        if (resourceCancel != -1) {
            if ("vb_info_title".equals(title)) {
                cancel.setTextColor(context.getResources().getColor(ResourceProxy.color(context, "com_lenovo_pay_lsf_next_button")));
            }
            try {
                cancel.setText(resourceCancel);
            } catch (Exception e) {
            }
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });
        } else {
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel closes a keep dialog too, so it clears keep as dismiss() does.
                    synchronized (DialogUtil.class) {
                        keep = false;
                    }
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });
        }
        dialog.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (operate != null) {
                        operate.physicalclose();
                    }
                    return true;
                }
                return false;
            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtil.d(TAG,  e.toString());
        }
    }

    /**
     * Same as the other variants, but with a title resource id, where -1 hides it. It has no
     * Back-key handler. This variant also never hides the tip container, and its OK button always
     * dismisses, whatever keep is set to.
     */
    @SuppressWarnings("deprecation")
    public synchronized static void showLenovoDialog(
            final Context context, int title, String tip, View myView,
            int resourceOK, int resourceCancel, boolean cancelable,
            final AlertDialogOperate operate) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
            dialog = null;
            keep = false;
        }
        if (extralayout != null && myExtraView != null
                && myExtraView.getParent() != null) {
            extralayout.removeView(myExtraView);
        }
        myExtraView = myView;
        dialog = new Dialog(
                context,
                ResourceProxy.getResource(context, "style",
                        "com_lenovo_lsf_pay_LenovoSDKDialog"));
        dialog.setContentView(ResourceProxy.getResource(context, "layout",
                "com_lenovo_lsf_pay_dialog_lenovo"));
        Window window = dialog.getWindow();
        LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The height is never changed in this variant, so the attributes go back as they were
        // read.
        window.setAttributes(lp);
        View dialog_ok_cancel_mid = window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok_cancel_mid"));
        TextView titletext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_title"));
        RelativeLayout titlelayout = (RelativeLayout) window
                .findViewById(ResourceProxy.getResource(context, "id",
                        "lenovodialog_titlelayout"));
        TextView tiptext = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_tip"));
        extralayout = (LinearLayout) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_extralayout"));
        TextView ok = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_ok"));
        TextView cancel = (TextView) window.findViewById(ResourceProxy
                .getResource(context, "id", "lenovodialog_cancel"));
        // Here the title is a resource id, shown as is; -1 hides the bar.
        if (title != -1) {
            titletext.setText(title);
        } else {
            titlelayout.setVisibility(View.GONE);
        }
        if (tip != null) {
            tiptext.setText(tip);
        } else {
            tiptext.setVisibility(View.GONE);
        }
        if (myView != null) {
            extralayout.setVisibility(View.VISIBLE);
            extralayout.addView(myView);
        }
        if (resourceOK != -1) {
            ok.setText(resourceOK);
            ok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (operate != null) {
                        operate.operate();
                    }
                }
            });
        } else {
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            ok.setVisibility(View.GONE);
        }
        if (resourceCancel != -1) {
            cancel.setText(resourceCancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });
        } else {
            dialog_ok_cancel_mid.setVisibility(View.GONE);
            cancel.setVisibility(View.GONE);
        }
        dialog.setCancelable(cancelable);
        if (cancelable) {
            dialog.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (operate != null) {
                        operate.cancel();
                    }
                }
            });
        }
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtil.d(TAG,  e.toString());
        }
    }

    /**
     * Closes the current dialog and detaches the caller view, so that view can go into a later
     * dialog. keep is cleared first, even when there is no dialog. The dialog field is not set to
     * null, so the next show calls dismiss on this closed dialog again inside its try block.
     */
    public synchronized static void dismiss() {
        keep = false;
        if (dialog != null) {
            try {
                dialog.dismiss();
                if (extralayout != null && myExtraView != null) {
                    extralayout.removeView(myExtraView);
                }
            } catch (Exception e) {
                LogUtil.d(TAG,  e.toString());
            }
        }
    }

    /**
     * Private constructor, since the class has only static members.
     */
    private DialogUtil() {

    }

}
