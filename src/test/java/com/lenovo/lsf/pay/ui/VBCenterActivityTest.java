/*
 * Walks the V-coin centre under Robolectric: reached from the cashier's charge button, fed by its
 * charge_params extra, and handing the charged balance back to the cashier, which then pays or
 * reports a shortfall. No screen is launched for real; each test reads the recorded start intent,
 * builds the next activity from it by hand, and completes results with receiveResult. The test pay
 * server logs each request, so the tests check the fields the SDK sent as well as the balance it
 * keeps.
 */
package com.lenovo.lsf.pay.ui;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.openCashier;
import static com.lenovo.pay.SdkTestSupport.started;
import static com.lenovo.pay.SdkTestSupport.tap;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.PayManager;
import com.lenovo.lsf.pay.net.StartTask;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.pay.api.PayManagerActivity;
import com.lenovo.pay.api.PayRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/** J5 (top up from the cashier, then pay) and J11 (the V-coin centre). */
@RunWith(RobolectricTestRunner.class)
public class VBCenterActivityTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    /**
     * A new server per test from freshServer, which also clears sign-ins and the cached init
     * reply.
     */
    private PayServer server;

    @Before
    public void setUp() {
        server = freshServer();
    }

    /**
     * Finds a channel by its button label inside vbcenter_channels; every child is cast to Button,
     * and a label that no button shows fails the test.
     */
    private static View channelButton(Activity centre, String name) {
        ViewGroup channels = centre.findViewById(id("vbcenter_channels"));
        for (int i = 0; i < channels.getChildCount(); i++) {
            if (((Button) channels.getChildAt(i)).getText().toString().equals(name)) {
                return channels.getChildAt(i);
            }
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void topsUpFromTheCashierThenPaysTheOrder() {
        // An order for goods 2 of app-1, signed with a plain key string rather than the shared
        // merchant key pair.
        PayRequest order = new PayRequest();
        order.addParam("appid", "app-1");
        order.addParam("waresid", "2");
        order.addParam("exorderno", "ord-5");
        order.addParam("price", 600);
        order.addParam("rsaVer", "1");
        Intent pay = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order.genSignedUrlParamString("key"));
        PayManagerActivity cashier = Robolectric.buildActivity(PayManagerActivity.class, pay)
                .setup().get();
        // Polls until the charge button exists and is visible, as the cashier fills its layout
        // after a background reply.
        waitFor("the charge button", () -> cashier.findViewById(id("btn_charge")) != null
                && cashier.findViewById(id("btn_charge")).getVisibility() == View.VISIBLE);
        // tap spaces clicks more than a second apart, since the cashier drops quicker ones.
        tap(cashier.findViewById(id("btn_charge")));
        waitFor("the V-coin centre's start",
                () -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        Intent toCentre = shadowOf(cashier).getNextStartedActivityForResult().intent;
        // The cashier starts the centre for result by this action, not by class name.
        assertEquals("com.lenovo.lsf.account.VB_TYPE_CHOOSE", toCentre.getAction());

        ActivityController<VBCenterActivity> centre =
                Robolectric.buildActivity(VBCenterActivity.class, new Intent(toCentre)).setup();
        channelButton(centre.get(), "支付宝").performClick();
        AmountChooseActivity amounts = Robolectric.buildActivity(AmountChooseActivity.class,
                started(centre.get(), AmountChooseActivity.class)).setup().get();
        // Sets what the payment library's task answers for the next payment, before the charge
        // button starts one.
        PayTask.answerNext("9000");
        amounts.findViewById(id("amount_charge_btn")).performClick();
        waitFor("the charge order", () -> server.lastChargeTransID() != null);
        JSONObject charge = server.requests("mobile_charge_for_sdk.xhtml").get(0);
        // The cashier puts its st signature into charge_params as stEncrptKey; the charge request
        // must forward that same non-empty value as stSign, with the game's order id as cpOrderID.
        String stSign = new JSONObject(toCentre.getStringExtra("charge_params")).getString("stEncrptKey");
        assertFalse(stSign.isEmpty());
        assertEquals(stSign, charge.getString("stSign"));
        assertEquals("ord-5", charge.getString("cpOrderID"));
        // Once the server marks the charge paid, the amount screen goes on to the result screen,
        // whose charge_result the test expects to be 0.
        server.markChargePaid(server.lastChargeTransID());
        assertEquals(0, started(amounts, ChargeResultActivity.class)
                .getIntExtra("charge_result", -1));

        centre.pause().resume(); // back at the centre (the result screen's CLEAR_TOP)
        assertTrue(centre.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(centre.get()).getResultCode());
        Intent chargeResult = shadowOf(centre.get()).getResultIntent();
        // The centre returns the new balance, 1000 fen, as JSON in charge_result.
        assertEquals(1000, new JSONObject(chargeResult.getStringExtra("charge_result"))
                .getInt("balance"));
        // Fed that result, the cashier pays the order: 1000 − 600 leaves 400 fen on the server,
        // and the cashier ends with 1001, the paid result.
        shadowOf(cashier).receiveResult(toCentre, Activity.RESULT_OK, chargeResult);
        waitFor("the cashier's result", cashier::isFinishing);
        assertEquals(1001, shadowOf(cashier).getResultCode());
        assertEquals(400, server.balance(USER));
    }

    @Test
    public void showsTheChargedBalanceWhenItStillFallsShort() {
        // 200 fen before charging; goods 3 costs 3000 fen.
        server.setBalance(USER, 200, 0);
        PayManagerActivity cashier = openCashier("app-1", "3"); // 3000 fen
        tap(cashier.findViewById(id("btn_charge")));
        waitFor("the V-coin centre's start",
                () -> shadowOf(cashier).peekNextStartedActivityForResult() != null);
        // The charge result is delivered directly: 1700 fen is still below 3000, so the cashier
        // cannot pay.
        shadowOf(cashier).receiveResult(shadowOf(cashier).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("charge_result", "{\"balance\":1700}"));
        String shortTip = cashier.getString(ResourceProxy.string(cashier,
                "com_lenovo_pay_error_insufficient_aftercharging_text"));
        waitFor("the still-short toast", () -> shortTip.equals(ShadowToast.getTextOfLatestToast()));
        // 1700 fen shows as 170 V-coins, at 10 fen per V-coin.
        assertEquals("(余额170V币)", ((TextView) cashier.findViewById(id("balance_text"))).getText()
                .toString());
        // The shortfall keeps the cashier open rather than ending the order.
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void showsTheBalanceAndOpensTheRecordsAndTheChargeScreens() {
        String st = LenovoIDApi.signIn(USER);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = {false};
        // The centre is opened only after initLogin's callback has run for app-1.
        new StartTask(game).initLogin(game, "app-1", false, (code, user, appUser) -> done[0] = true);
        waitFor("the session's init", () -> done[0]);
        // charge_params as the cashier sends them: app id, the signed-in token and a balance of
        // 250 fen.
        String params = new JSONObject().put("appId", "app-1").put("st", st).put("balance", 250)
                .toString();
        VBCenterActivity centre = Robolectric.buildActivity(VBCenterActivity.class,
                new Intent("com.lenovo.lsf.account.VB_TYPE_CHOOSE").putExtra("charge_params", params))
                .setup().get();

        // 250 fen shows as 25 V-coins.
        assertEquals("25V币", ((TextView) centre.findViewById(id("vbcenter_balance"))).getText()
                .toString());
        // Opening the centre copies st and appId from charge_params into UserInfoManager and
        // PayManager.
        assertEquals(st, UserInfoManager.getInstance().mSt);
        assertEquals("app-1", PayManager.getInstance().getmPayAppId());
        // Type 0 is the charge-record entry and 1 the purchase-record entry; each click must start
        // RecordActivity with that number as record_type.
        for (int type = 0; type < 2; type++) {
            centre.findViewById(id(type == 0 ? "vbcenter_charge_record" : "vbcenter_pay_record"))
                    .performClick();
            Intent records = shadowOf(centre).getNextStartedActivity();
            assertEquals("com.lenovo.lsf.pay.ui.RecordActivity", records.getComponent().getClassName());
            assertEquals(type, records.getIntExtra("record_type", -1));
        }
        // A channel click starts an amount screen with the channel code, the app id and the
        // from-SDK flag 1; the test expects code 9 here and 10 for the phone-card channel, which
        // opens its own amount screen.
        channelButton(centre, "财付通").performClick();
        Intent cash = started(centre, AmountChooseActivity.class);
        assertEquals(9, cash.getIntExtra("charge_channel", 0));
        assertEquals("app-1", cash.getStringExtra("charge_openappid"));
        assertEquals(1, cash.getIntExtra("charge_from_sdk", -1));
        channelButton(centre, "手机充值卡").performClick();
        assertEquals(10, started(centre, PhoneCardAmountChooseActivity.class)
                .getIntExtra("charge_channel", 0));
        // Four channel buttons in all, counting the two clicked above and the one the first test
        // uses.
        assertEquals(4, ((ViewGroup) centre.findViewById(id("vbcenter_channels"))).getChildCount());
    }
}
