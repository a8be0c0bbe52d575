/*
 * Runs one purchase end to end against a fresh local pay server. It funds the default user, builds
 * an order, signs it with a freshly generated RSA key, opens the cashier with the order string and
 * taps pay if that button shows. It then prints either the result intent or a note that a top-up
 * was offered, and finally the account's balances. Amounts, app id, ware id and order number can
 * be overridden with system properties.
 */
package com.lenovo.pay.examples;

import static com.lenovo.pay.SdkTestSupport.cashierReady;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.sign.Base64;
import com.lenovo.pay.api.PayManagerActivity;
import com.lenovo.pay.api.PayRequest;

import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/**
 * The start: a game sells one item through the cashier.
 * mvn -B -q test -Dtest=PayExample [-Dprice=100] [-Dbalance=500] (amounts in fen)
 */
@RunWith(RobolectricTestRunner.class)
public class PayExample {

    @Test
    public void pay() throws Exception {
        PayServer server = freshServer();
        String user = LenovoIDApi.DEFAULT_USER;
        // The default balance of 500 covers the default price of 100; a price above the balance
        // leaves the cashier open with a top-up instead of finishing.
        server.setBalance(user, Integer.getInteger("balance", 500), 0);

        PayRequest order = new PayRequest();
        order.addParam("appid", System.getProperty("appid", "app-1"));
        order.addParam("waresid", System.getProperty("waresid", "1"));
        // The default order number comes from the clock, so repeated runs get new ones.
        order.addParam("exorderno", System.getProperty("exorderno", "order-" + System.currentTimeMillis()));
        order.addParam("price", Integer.getInteger("price", 100));
        order.addParam("rsaVer", "1");
        // the merchant's private key, which signs the pay request
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        // getEncoded gives the private key in PKCS#8 form, and its Base64 text is the key
        // genSignedUrlParamString signs with.
        String cpKey = Base64.encode(keys.generateKeyPair().getPrivate().getEncoded());
        String data = order.genSignedUrlParamString(cpKey);
        // A null string means PayRequest refused the order, for example an exorderno property
        // holding & or =.
        if (data == null) {
            System.out.println("the order was refused (PayRequest gave no order string): no cashier");
            return;
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, data);
        PayManagerActivity cashier =
                Robolectric.buildActivity(PayManagerActivity.class, start).setup().get();

        // The cashier either finishes at once or becomes ready, so the wait accepts both and does
        // not hang when it finishes early.
        waitFor("the cashier", () -> cashier.isFinishing() || cashierReady(cashier));
        if (shown(cashier, "btn_pay")) {
            cashier.findViewById(id("btn_pay")).performClick();
            waitFor("the result", cashier::isFinishing);
        }
        if (cashier.isFinishing()) {
            Intent result = shadowOf(cashier).getResultIntent();
            System.out.println("result code: " + shadowOf(cashier).getResultCode());
            System.out.println("resultInfo:  " + result.getStringExtra("resultInfo"));
            System.out.println("signvalue:   " + result.getStringExtra("signvalue"));
        } else {
            System.out.println("the balance does not cover the price: the cashier offers a top-up");
        }
        System.out.println("account " + user + ": balance " + server.balance(user) + ", cash balance "
                + server.cashBalance(user));
    }

    /**
     * Returns false when the layout has no such view, as well as when the view is hidden.
     */
    private static boolean shown(PayManagerActivity cashier, String button) {
        View view = cashier.findViewById(id(button));
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
