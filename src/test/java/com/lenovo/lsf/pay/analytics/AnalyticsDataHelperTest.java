/*
 * Drives one pay through the cashier screen and one top-up through the amount-choosing screen,
 * then reads the events the analytics tracker recorded. Both flows must have reported their
 * actions, while Init must appear exactly once, carrying device ids and the signed-in account.
 * actions() flattens the tracker's events into their action names in the same order, so an index
 * into that list also indexes the event list.
 */
package com.lenovo.lsf.pay.analytics;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.openCashier;
import static com.lenovo.pay.SdkTestSupport.started;
import static com.lenovo.pay.SdkTestSupport.tap;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.ui.AmountChooseActivity;
import com.lenovo.lsf.pay.ui.ChargeResultActivity;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.pay.api.PayManagerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/** J21: what the cashier and the V-coin centre report to the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsDataHelperTest {

    /**
     * Keeps the tracker's order, so the position of an action here is the position of its event in
     * events(), which the Init lookup below relies on.
     */
    private static List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (AnalyticsTracker.Event event : AnalyticsTracker.getInstance().events()) {
            actions.add(event.action);
        }
        return actions;
    }

    @Test
    public void aPayAndATopUpAreReportedAndInitOnlyOnce() {
        PayServer server = freshServer();
        // Resets the static flag so these flows report Init even if an earlier test in the same
        // run already set it; otherwise the Init count could be zero.
        AnalyticsDataHelper.isInitialized = false;
        // A balance of 1000 lets the cashier's pay of goods "2" go through, so the pay-success
        // action can be reported.
        server.setBalance(LenovoIDApi.DEFAULT_USER, 1000, 0);
        String st = LenovoIDApi.signIn(LenovoIDApi.DEFAULT_USER); // signed in on the device already
        PayManagerActivity cashier = openCashier("app-1", "2");
        tap(cashier.findViewById(id("btn_pay")));
        // The cashier finishing marks the end of the pay flow, so its events are recorded before
        // the top-up starts.
        waitFor("the payment", cashier::isFinishing);

        // The top-up runs under the same sign-in token as the pay.
        UserInfoManager.getInstance().setSt(st);
        // Channel 8 is the Alipay charge, and no Alipay answer is set here, so the charge fails
        // and alipay_charge_error is among the expected actions.
        AmountChooseActivity topUp = Robolectric.buildActivity(AmountChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountChooseActivity.class)
                        .putExtra("charge_channel", 8).putExtra("charge_openappid", "app-1"))
                .setup().get();
        topUp.findViewById(id("amount_charge_btn")).performClick();
        // Waiting for the result screen makes sure the charge flow has ended before the events are
        // read.
        started(topUp, ChargeResultActivity.class);

        List<String> actions = actions();
        // containsAll ignores order and extra events, and the message prints the whole list when
        // an action is missing.
        assertTrue(actions.toString(), actions.containsAll(List.of("show_cashier_view",
                "mobile_check_balance_ok", "mobile_pay_req", "cashier_vpay_1", "sdk_paysucess",
                "recharge_click_recharge", "alipay_charge_error")));
        assertEquals(1, actions.stream().filter("Init"::equals).count());
        // indexOf finds the first Init, the only one after the count check.
        AnalyticsTracker.Event init = AnalyticsTracker.getInstance().events().get(actions.indexOf("Init"));
        assertTrue(init.map.params.keySet().containsAll(List.of("1:did", "2:imei1", "3:mac", "4:androidid")));
        assertEquals(LenovoIDApi.DEFAULT_USER, init.map.extras.get("lenovoid"));
    }
}
