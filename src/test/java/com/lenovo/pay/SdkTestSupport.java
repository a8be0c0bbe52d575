package com.lenovo.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.api.PayManagerActivity;
import com.lenovo.pay.api.PayRequest;
import com.lenovo.pay.service.LenovoAccountManager;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import payserver.PayServer;

/** Shared set-up of the SDK tests: fresh stand-ins, and waiting for background work. */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    /** Starts a fresh pay-server stand-in and forgets every sign-in and cached init reply. */
    public static PayServer freshServer() {
        LenovoIDApi.reset();
        AnalyticsTracker.getInstance().reset();
        LenovoAccountManager.setInitResponse(null);
        return PayServer.start();
    }

    /** Opens the cashier as a game does, for one goods of an app, and waits for its balance. */
    public static PayManagerActivity openCashier(String appId, String waresid) {
        PayRequest order = new PayRequest();
        order.addParam("appid", appId);
        order.addParam("waresid", waresid);
        order.addParam("exorderno", "ord-1");
        order.addParam("price", 100);
        order.addParam("rsaVer", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order.genSignedUrlParamString("key"));
        final PayManagerActivity activity =
                Robolectric.buildActivity(PayManagerActivity.class, intent).setup().get();
        // The account shows once the balance reply is handled.
        waitFor("the cashier's balance", () -> activity.findViewById(id("account_text")) != null
                && ((TextView) activity.findViewById(id("account_text"))).length() > 0);
        return activity;
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The showing SDK dialog whose message is the given string resource, or null. */
    public static boolean dialogShows(String stringName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        TextView message = dialog.findViewById(id("dlg_tv"));
        return message != null && message.getText().toString()
                .equals(RuntimeEnvironment.getApplication().getString(
                        ResourceProxy.string(RuntimeEnvironment.getApplication(), stringName)));
    }

    /** Taps a view of the latest dialog, e.g. "dlg_sure". */
    public static void clickInDialog(String idName) {
        View view = ShadowDialog.getLatestDialog().findViewById(id(idName));
        view.performClick();
    }

    public static int id(String name) {
        return ResourceProxy.id(RuntimeEnvironment.getApplication(), name);
    }
}
