/*
 * Tests the cashier activity a game opens with a signed order string, checking the result code and
 * extras it finishes with: 1001 after a payment, 1002 on failure and 1003 when the user leaves.
 * Each test starts a fresh test pay server, seeds the user's balance, opens the cashier through
 * SdkTestSupport and taps its buttons, forcing single replies with forceNextCode to reach the
 * error paths. Besides the activity's result, the tests check the balance left on the server, the
 * requests it logged and the RSA signature sent with mobile_pay.
 */
package com.lenovo.pay.api;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.tap;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.net.parameter.Channel;
import com.lenovo.lsf.pay.sign.Base64;
import com.lenovo.lsf.pay.sign.Rsa;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.SdkTestSupport;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Every order here is for app-1, signed with the shared merchant key pair, whose private key
     * also signs mobile_pay.
     */
    private static String order(String waresid) {
        return SdkTestSupport.order("app-1", waresid);
    }

    private PayManagerActivity openCashier(String waresid) {
        return SdkTestSupport.openCashier("app-1", waresid);
    }

    @Test
    public void paysFromTheBalanceAndReturnsPaid() {
        // 1000 fen paying for goods 2, which costs 600, leaves the 400 checked below.
        server.setBalance(USER, 1000, 0);
        PayManagerActivity activity = openCashier("2");
        tap(activity.findViewById(id("btn_pay")));
        waitFor("the result", activity::isFinishing);

        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // resultInfo joins appid, waresid and exorderno with &; signvalue joins the order id and
        // the result code.
        assertEquals("app-1&2&ord-1", data.getStringExtra("resultInfo"));
        assertEquals("ord-1&1001", data.getStringExtra("signvalue"));
        assertEquals(400, server.balance(USER));
        JSONObject paid = server.requests("mobile_pay.xhtml").get(0);
        // Rebuilds the signed text from the fields the request carried, in this fixed order and
        // quoting, then verifies the sent signature with the merchant's public key; any change to
        // the fields or their format breaks the check.
        String signed = String.format("terminalID:\"%s\",oSType:\"%s\",imei:\"%s\",imsi:\"%s\","
                + "macId:\"%s\",feeID:%s,fee:%s", paid.get("terminalID"), paid.get("oSType"),
                paid.get("imei"), paid.get("imsi"), paid.get("macId"), paid.get("feeID"), paid.get("fee"));
        assertTrue(Rsa.verify(signed, server.lastSign("mobile_pay.xhtml"),
                Base64.encode(SdkTestSupport.MERCHANT_KEYS.getPublic().getEncoded()), "utf-8"));
    }

    /** Pays with the given reply forced on mobile_pay; answers its dialog, if one shows. */
    private PayManagerActivity payAnswered(int code) {
        server.setBalance(USER, 1000, 0);
        PayManagerActivity activity = openCashier("2");
        server.forceNextCode("mobile_pay.xhtml", code, "refused " + code);
        tap(activity.findViewById(id("btn_pay")));
        // The pay reply either ends the cashier at once or shows a dialog; confirming with
        // dlg_sure lets it go on to its result.
        waitFor("the pay reply", () -> activity.isFinishing() || dialogShows(null));
        if (!activity.isFinishing()) {
            clickInDialog("dlg_sure");
        }
        return activity;
    }

    @Test
    public void expiredStIsRefreshedAndThePayIsSentOnceMore() {
        // Code 2 makes the cashier refresh the token and send the pay again, so the server sees
        // two mobile_pay requests and the second, answered normally, pays.
        PayManagerActivity activity = payAnswered(2);
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals(2, server.requests("mobile_pay.xhtml").size());
    }

    @Test
    public void finishedOrderEndsAsPaidAndRefusalsEndAsFailed() {
        // 220 is expected to end as paid, 331 and 9 as failed; each call opens its own cashier
        // with the balance reset to 1000.
        assertEquals(1001, shadowOf(payAnswered(220)).getResultCode());
        assertEquals(1002, shadowOf(payAnswered(331)).getResultCode());
        assertEquals(1002, shadowOf(payAnswered(9)).getResultCode());
    }

    @Test
    public void goodsNotFoundReloadsTheInitDataAndKeepsTheCashierOpen() {
        server.setBalance(USER, 1000, 0);
        PayManagerActivity activity = openCashier("2");
        // Init requests so far, to show that code 11 makes a new one.
        int inits = server.requests("mobile_cache.xhtml").size();
        server.forceNextCode("mobile_pay.xhtml", 11, "");
        tap(activity.findViewById(id("btn_pay")));
        String retry = activity.getString(ResourceProxy.string(activity, "com_lenovo_pay_retry_text"));
        // The retry toast shows once the init data has been fetched again.
        waitFor("the new init data", () -> retry.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests("mobile_cache.xhtml").size() > inits);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBalanceThatFellShortShowsNoSufficientFunds() {
        server.setBalance(USER, 1000, 0);
        PayManagerActivity activity = openCashier("2");
        // The server balance drops after the cashier has read 1000, so its own view of the balance
        // is stale when the first tap pays.
        server.setBalance(USER, 0, 0);
        tap(activity.findViewById(id("btn_pay")));
        // The first pay is refused and the balance held in LenovoStTokenHolder falls to 0; only
        // then does the second tap find it short and show the no-funds dialog.
        waitFor("the short-balance reply", () -> server.requests("mobile_pay.xhtml").size() == 1
                && LenovoStTokenHolder.getInstance().balance == 0);
        tap(activity.findViewById(id("btn_pay")));
        waitFor("the dialog", () -> dialogShows("com_lenovo_pay_no_sufficient_funds"));
    }

    @Test
    public void noNetworkFailsTheOrderAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the cashier is expected to end the order with 1002 at once,
        // without a tap.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order("2"));
        PayManagerActivity activity =
                Robolectric.buildActivity(PayManagerActivity.class, intent).setup().get();
        waitFor("the result", activity::isFinishing);
        assertEquals(1002, shadowOf(activity).getResultCode());
    }

    @Test
    public void finalPriceSplitsRatesOverOneHundred() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PayProxy proxy = new PayProxy();
        PayProxy.init(host, "app-1");
        // Starts the pay flow through PayProxy instead of the activity, to reach its PayController
        // and the price maths directly.
        proxy.startpay(host, order("2"), null, proxy);
        PayController cashier = proxy.mPayController;
        // feeInfoSchema is set once the goods reply has come back, which getFinalPrice needs.
        waitFor("the goods", () -> cashier.feeInfoSchema != null);

        // With goods 2 at 600 fen the rate is a percentage: 600 × 150 / 100 = 900 and 600 × 50 /
        // 100 = 300; no channel gives 0.
        assertEquals(900, cashier.getFinalPrice(rate(150)));
        assertEquals(300, cashier.getFinalPrice(rate(50)));
        assertEquals(0, cashier.getFinalPrice(null));
    }

    private static Channel rate(int priceRate) throws Exception {
        return new Channel().parseJson(new JSONObject().put("priceRate", priceRate));
    }

    @Test
    public void backKeyAndCloseIconAskFirstAndEndAsLeft() {
        PayManagerActivity activity = openCashier("2");
        // The back key and the close icon both ask before leaving; cancel keeps the cashier open.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor("the exit dialog", () -> dialogShows("com_lenovo_pay_exit_pay_tip_text"));
        clickInDialog("dlg_cancel");
        assertFalse(activity.isFinishing());

        activity.findViewById(id("iv_main_tab_close")).performClick();
        waitFor("the exit dialog", () -> dialogShows("com_lenovo_pay_exit_pay_tip_text"));
        clickInDialog("dlg_sure");
        // Confirming ends with code 1003, and signvalue carries ord-1&1003.
        assertEquals(1003, shadowOf(activity).getResultCode());
        assertEquals("ord-1&1003", shadowOf(activity).getResultIntent().getStringExtra("signvalue"));
    }
}
