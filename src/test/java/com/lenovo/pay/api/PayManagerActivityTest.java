package com.lenovo.pay.api;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        return SdkTestSupport.openCashier("app-1", waresid);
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
