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
import com.lenovo.lsf.pay.sign.Base64;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.api.PayManagerActivity;
import com.lenovo.pay.api.PayRequest;
import com.lenovo.pay.service.LenovoAccountManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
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
        // Static sign-ins, analytics and the cached init reply would otherwise carry over from one
        // test to the next.
        LenovoIDApi.reset();
        AnalyticsTracker.getInstance().reset();
        // Null makes the cashier run its own init, unless a test's PayProxy.init keeps a reply
        // again.
        LenovoAccountManager.setInitResponse(null);
        return PayServer.start();
    }

    /** The merchant's key pair: an order carries the private key, which signs mobile_pay. */
    public static final KeyPair MERCHANT_KEYS = merchantKeys();

    private static KeyPair merchantKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A 1024-bit RSA pair; generating it cannot fail on a standard JVM, so any exception
            // becomes an assertion error.
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A game's order string for one goods of an app. */
    public static String order(String appId, String waresid) {
        PayRequest order = new PayRequest();
        order.addParam("appid", appId);
        order.addParam("waresid", waresid);
        order.addParam("exorderno", "ord-1");
        order.addParam("price", 100);
        order.addParam("rsaVer", "1");
        // Signs with the Base64 of the PKCS#8-encoded private key; every order from here uses
        // exorderno "ord-1".
        return order.genSignedUrlParamString(Base64.encode(MERCHANT_KEYS.getPrivate().getEncoded()));
    }

    /** Opens the cashier as a game does and waits for its balance. */
    public static PayManagerActivity openCashier(String appId, String waresid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order(appId, waresid));
        final PayManagerActivity activity =
                Robolectric.buildActivity(PayManagerActivity.class, intent).setup().get();
        waitFor("the cashier's balance", () -> cashierReady(activity));
        return activity;
    }

    /** Runs the main looper until the condition holds (background threads go on meanwhile). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A 15-second wall-clock deadline; fail throws, so a timeout ends the test.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs only the main-looper tasks already due; the looper's clock does not advance
            // here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The sleep gives background threads time to post their replies.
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
            // Each poll moves the clock 500 ms, so the virtual time passed can far exceed the
            // 15-second real deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    /** The intent of the latest screen started (recorded only), once it is one of that class. */
    public static Intent started(Activity activity, Class<?> screen) {
        waitWithClock(screen.getSimpleName(), () -> {
            // Only the next recorded start is peeked: a start of another class ahead of it keeps
            // this waiting until the timeout.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(screen.getName());
        });
        // Consumes the intent only once it matched, so a later call sees the start after it.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Whether the cashier shows the account of its balance check (its buttons are then set). */
    public static boolean cashierReady(android.app.Activity cashier) {
        TextView account = cashier.findViewById(id("account_text"));
        // The account text stays empty until the balance check has answered.
        return account != null && account.getText().length() > 0;
    }

    /** Whether an SDK dialog shows the given string resource (any SDK dialog for null). */
    public static boolean dialogShows(String stringName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog never counts, even if it was the latest.
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        // Only dialogs with a dlg_tv message view count as SDK dialogs.
        TextView message = dialog.findViewById(id("dlg_tv"));
        return message != null && (stringName == null || message.getText().toString()
                .equals(RuntimeEnvironment.getApplication().getString(
                        ResourceProxy.string(RuntimeEnvironment.getApplication(), stringName))));
    }

    /**
     * Static, so the spacing also holds between test methods run in one JVM.
     */
    private static long lastTap;

    /** Taps a cashier button, a second after the last tap: the cashier drops quicker ones. */
    public static void tap(View view) {
        // 1100 ms is the cashier's second plus a margin; a last tap at 0 ms with now at 300 ms
        // sleeps 800 ms.
        long wait = lastTap + 1100 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** Taps a view of the latest dialog, e.g. "dlg_sure". */
    public static void clickInDialog(String idName) {
        // Throws NullPointerException when there is no dialog or no such view.
        View view = ShadowDialog.getLatestDialog().findViewById(id(idName));
        view.performClick();
    }

    public static int id(String name) {
        return ResourceProxy.id(RuntimeEnvironment.getApplication(), name);
    }
}
