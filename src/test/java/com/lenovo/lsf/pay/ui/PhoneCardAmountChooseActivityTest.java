/*
 * Charges a Unicom phone card through PhoneCardAmountChooseActivity and follows the charge into
 * ChargeResultProgressActivity and ChargeResultActivity against a fresh PayServer. chargeCard
 * fills in the form and returns the intent the card screen started; each test builds the progress
 * screen from that intent by hand, as Robolectric does not launch started activities. The progress
 * screen queries the order until it is paid or its queries run out, and the result screens then
 * lead back to the V-coin centre or close.
 */
package com.lenovo.lsf.pay.ui;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.started;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static com.lenovo.pay.SdkTestSupport.waitWithClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.PreferencesHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** J15 (phone-card charge) and J16 (the charge progress screen and the result screens). */
@RunWith(RobolectricTestRunner.class)
public class PhoneCardAmountChooseActivityTest {
    private PayServer server;
    /**
     * Kept so a test can hand the progress screen's result back to the card screen.
     */
    private PhoneCardAmountChooseActivity cardScreen;

    @Before
    public void setUp() {
        server = freshServer();
        UserInfoManager.getInstance().setSt(LenovoIDApi.signIn(LenovoIDApi.DEFAULT_USER));
        // Unicom card amounts of 30 and 100; position 1 in the grid is the 100 checked as the
        // denomination.
        new PreferencesHelper(RuntimeEnvironment.getApplication()).put("shenzhoufu_pay_unicom", "30#100");
    }

    /** A Unicom card of 100 yuan, as the V-coin centre opens the screen; the progress screen's intent. */
    private Intent chargeCard(int fromSdk) {
        cardScreen = Robolectric.buildActivity(PhoneCardAmountChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCardAmountChooseActivity.class)
                        .putExtra("charge_openappid", "app-1").putExtra("charge_from_sdk", fromSdk)
                        .putExtra("charge_params", "{\"appId\":\"app-1\",\"cpOrderID\":\"ord-15\"}"))
                .setup().get();
        cardScreen.findViewById(id("card_type_unicom")).performClick();
        // Lets the grid for the chosen card type be built before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) cardScreen
                .findViewById(id("amount_grid_container"))).getChildAt(0)).getChildAt(0);
        // Position 1 chooses 100.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ((EditText) cardScreen.findViewById(id("card_number_input"))).setText("1234567890");
        ((EditText) cardScreen.findViewById(id("card_password_input"))).setText("2468");
        cardScreen.findViewById(id("card_charge_btn")).performClick();
        return started(cardScreen, ChargeResultProgressActivity.class);
    }

    @Test
    public void chargesACardAndShowsSuccessOnceItIsPaid() {
        // -1 means opened from the V-coin centre, not from the cashier.
        Intent progress = chargeCard(-1);
        JSONObject sent = server.requests("mobile_charge_for_sdk.xhtml").get(0);
        assertEquals("unicom", sent.getString("cardType"));
        assertEquals(100, sent.getInt("denomination"));
        assertEquals("1234567890", sent.getString("cardID"));
        assertEquals("ord-15", sent.getString("cpOrderID"));
        // The denomination of 100 becomes a charge_amount of 10000, the same factor of 100 seen in
        // the final balance.
        assertEquals(10000, progress.getIntExtra("charge_amount", 0));
        assertEquals(server.lastChargeTransID(), progress.getStringExtra("charge_transid"));

        server.markChargePaid(server.lastChargeTransID());
        ChargeResultProgressActivity shown = Robolectric.buildActivity(
                ChargeResultProgressActivity.class, progress).setup().get();
        // Result 0 is shown once the query finds the charge paid.
        assertEquals(0, started(shown, ChargeResultActivity.class).getIntExtra("charge_result", -1));
        assertEquals(10000, UserInfoManager.getInstance().balance);
    }

    @Test
    public void showsFailureWhenStillUnpaidAfterItsQueries() {
        ChargeResultProgressActivity shown = Robolectric.buildActivity(
                ChargeResultProgressActivity.class, chargeCard(-1)).setup().get();
        View retry = shown.findViewById(id("btn_continue"));
        // The failure view shows only after all the screen's timed queries found the order unpaid,
        // and there were five of them.
        waitWithClock("the failure view", () -> retry.getVisibility() == View.VISIBLE);
        assertEquals(5, server.requests("mobile_query_order.xhtml").size());
        // The failure screen shows the not-credited text and hides the auto-return button.
        assertEquals(View.VISIBLE, shown.findViewById(id("result_not_account")).getVisibility());
        assertEquals(View.GONE, shown.findViewById(id("btn_auto_return")).getVisibility());
        retry.performClick();
        // Retry closes the progress screen.
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aPaidChargeForTheCashierClosesTheChargeScreens() {
        // 1 marks a charge made for the cashier, which closes the charge screens instead of
        // showing a result screen.
        Intent progress = chargeCard(1);
        server.markChargePaid(server.lastChargeTransID());
        ChargeResultProgressActivity shown = Robolectric.buildActivity(
                ChargeResultProgressActivity.class, new Intent(progress)).setup().get();
        waitFor("the progress screen's result", shown::isFinishing);
        // The progress screen closes with RESULT_OK, and feeding that result back makes the card
        // screen close too.
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());
        shadowOf(cardScreen).receiveResult(progress, Activity.RESULT_OK, null);
        assertTrue(cardScreen.isFinishing());
    }

    @Test
    public void resultScreensLeadBackToTheCentre() throws InterruptedException {
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ChargeResultActivity.class);
        ChargeResultActivity success = Robolectric.buildActivity(ChargeResultActivity.class,
                new Intent(result).putExtra("charge_result", 0)).setup().get();
        // The success screen's button returns to VBCenterActivity with CLEAR_TOP as its only flag.
        success.findViewById(id("btn_result1")).performClick();
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(VBCenterActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());

        // Left before its five seconds are up, the success screen opens the centre no more.
        ActivityController<ChargeResultActivity> left = Robolectric.buildActivity(
                ChargeResultActivity.class, new Intent(result).putExtra("charge_result", 0)).setup();
        // The screen is destroyed before its five seconds are up.
        left.pause().stop().destroy();
        // 5.5 seconds, just longer than the delay, so a pending open would have happened by now.
        Thread.sleep(5500);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        ChargeResultActivity failed = Robolectric.buildActivity(ChargeResultActivity.class,
                new Intent(result).putExtra("charge_result", 1)).setup().get();
        // The failure screen has a labelled return button, and continue closes it.
        assertTrue(((TextView) failed.findViewById(id("btn_return"))).getText().length() > 0);
        failed.findViewById(id("btn_continue")).performClick();
        assertTrue(failed.isFinishing());
    }
}
