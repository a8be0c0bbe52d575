package com.lenovo.pay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.service.LenovoAccountManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    /** As waitFor, with the main looper's clock running on, so that delayed posts come due. */
    public static void waitWithClock(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The intent of the latest screen started (recorded only), once it is one of that class. */
    public static Intent started(Activity activity, Class<?> screen) {
        waitWithClock(screen.getSimpleName(), () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(screen.getName());
        });
        return shadowOf(activity).getNextStartedActivity();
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
