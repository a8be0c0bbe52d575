package com.lenovo.pay.api;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.lenovoid.LenovoIDApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** J3 and J4: the cashier a game starts for result. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerActivityTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    private PayServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    private PayManagerActivity openCashier(String waresid) {
        PayRequest order = new PayRequest();
        order.addParam("appid", "app-1");
        order.addParam("waresid", waresid);
        order.addParam("exorderno", "ord-1");
        order.addParam("price", 100);
        order.addParam("rsaVer", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order.genSignedUrlParamString("key"));
        ActivityController<PayManagerActivity> controller =
                Robolectric.buildActivity(PayManagerActivity.class, intent).setup();
        final PayManagerActivity activity = controller.get();
        waitFor("the cashier's balance", () -> activity.findViewById(id("btn_pay")) != null
                && server.requests("mobile_check_balance.xhtml").size() > 0
                && activity.findViewById(id("btn_pay")).getVisibility() == View.VISIBLE
                || activity.findViewById(id("btn_charge")) != null
                && activity.findViewById(id("btn_charge")).getVisibility() == View.VISIBLE
                && server.requests("mobile_check_balance.xhtml").size() > 0);
        return activity;
    }

    @Test
    public void paysFromTheBalanceAndReturnsPaid() {
        server.setBalance(USER, 1000, 0);
        PayManagerActivity activity = openCashier("2");
        activity.findViewById(id("btn_pay")).performClick();
        waitFor("the result", activity::isFinishing);

        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("app-1&2&ord-1", data.getStringExtra("resultInfo"));
        assertEquals("ord-1&1001", data.getStringExtra("signvalue"));
        assertEquals(400, server.balance(USER));
    }
}
