/*
 * Drives the real-name screen that the cashier opens when an over-limit account pays. openScreen
 * funds the user, marks it over the limit, taps pay until the cashier starts the screen for a
 * result, and builds that screen from the captured intent. Each test then fills in the name and ID
 * fields and counts pay-server requests by page name.
 */
package com.lenovo.pay.mobile.activity;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.latestDialog;
import static com.lenovo.pay.SdkTestSupport.openCashier;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.api.PayManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import payserver.PayServer;

/** J7: the real-name screen of an account over its payment limit. */
@RunWith(RobolectricTestRunner.class)
public class PayOverLimitActivityTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    private static final String VERIFY = "mobile_realname_verify.xhtml";
    private static final String CHECK = "mobile_check_balance.xhtml";
    /**
     * Set by setUp and openScreen and read by the tests; started keeps the intent so that a result
     * can later be fed back to the cashier.
     */
    private PayServer server;
    private PayManagerActivity cashier;
    private IntentForResult started;

    @Before
    public void setUp() {
        server = freshServer();
    }

    /** The real-name screen as the cashier starts it when an over-limit account pays. */
    private PayOverLimitActivity openScreen() {
        server.setBalance(USER, 1000, 0);
        server.setOverLimit(USER, true);
        cashier = openCashier("app-1", "2");
        waitFor("the real-name screen", () -> { // pay is refused within 1 s of the last pay
            cashier.findViewById(id("btn_pay")).performClick();
            return shadowOf(cashier).peekNextStartedActivityForResult() != null;
        });
        // Takes the started intent off the queue, where the peek in the loop above left it.
        started = shadowOf(cashier).getNextStartedActivityForResult();
        PayOverLimitActivity screen =
                Robolectric.buildActivity(PayOverLimitActivity.class, started.intent).setup().get();
        // The screen sets its token after setup, so the tests submit only once it is there.
        waitFor("the st", () -> screen.token != null);
        return screen;
    }

    private static void submit(PayOverLimitActivity screen, String name, String idNumber) {
        ((EditText) screen.findViewById(id("overlimit_name_input"))).setText(name);
        ((EditText) screen.findViewById(id("overlimit_id_input"))).setText(idNumber);
        screen.findViewById(id("overlimit_confirm")).performClick();
    }

    private static String errorShown(PayOverLimitActivity screen) {
        TextView tip = screen.findViewById(id("overlimit_error"));
        // Returns null while the error view is hidden, so a test can tell no error from an empty
        // one.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    @Test
    public void overLimitAccountPassesTheCheckAndTheCashierChecksTheBalanceAgain() {
        PayOverLimitActivity screen = openScreen();
        assertEquals(PayOverLimitActivity.class.getName(),
                started.intent.getComponent().getClassName());
        // Counts are taken against this baseline, so balance checks made while the cashier was
        // opening don't matter.
        int checks = server.requests(CHECK).size();
        submit(screen, "张三", "11010119900307123X");
        waitFor("the screen to close", screen::isFinishing);
        // 1005 is the code a passed check closes with, and the screen also checks the balance once
        // itself.
        assertEquals(1005, shadowOf(screen).getResultCode());
        assertEquals(checks + 1, server.requests(CHECK).size());

        // Feeding 1005 back makes the cashier check the balance again, and no pay request follows.
        shadowOf(cashier).receiveResult(started.intent, 1005, null);
        waitFor("the cashier's balance check", () -> server.requests(CHECK).size() == checks + 2);
        assertEquals(0, server.requests("mobile_pay.xhtml").size());
    }

    @Test
    public void refusesEmptyFieldsAndShowsTheServersRefusalThenBackClosesWith1() {
        PayOverLimitActivity screen = openScreen();
        // An empty ID number fails locally: the tip shows and no verify request is sent.
        submit(screen, "张三", "");
        assertEquals("请填写真实姓名和身份证号码", errorShown(screen));
        assertEquals(0, server.requests(VERIFY).size());

        // A malformed ID reaches the server, whose refusal is shown while the screen stays open.
        submit(screen, "张三", "12345");
        waitFor("the refusal", () -> "实名认证失败:身份证号码错误,请重试".equals(errorShown(screen)));
        assertFalse(screen.isFinishing());

        screen.findViewById(id("overlimit_back")).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
    }

    @Test
    public void retriesCode2AtMostThreeTimes() {
        PayOverLimitActivity screen = openScreen();
        LenovoIDApi.reset(); // the screen's st is no longer known: the server answers 2
        submit(screen, "张三", "11010119900307123X");
        // Code 2 brings one first request and three retries, four in all; waiting for the dialog
        // to close makes sure the last answer was handled.
        waitFor("the last answer", () -> server.requests(VERIFY).size() == 4
                && !latestDialog().isShowing());
        // Running any queued main-thread work before recounting shows that no fifth retry was
        // pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, server.requests(VERIFY).size());
        assertFalse(screen.isFinishing());
    }
}
