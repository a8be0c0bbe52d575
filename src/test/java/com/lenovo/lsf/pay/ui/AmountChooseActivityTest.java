/*
 * Opens the amount-choosing screen as the V-coin centre does and runs Alipay (channel 8), TenPay
 * (9) and Payeco (7) charges against a fresh PayServer, first unpaid and then paid. charge() types
 * an amount, taps charge and waits for the server to record the order. result() reads the
 * charge_result extra of the ChargeResultActivity that was started: 1 when unpaid and 0 when paid.
 * Another test checks that both amount grids keep the tapped cell highlighted after a redraw.
 */
package com.lenovo.lsf.pay.ui;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.latestDialog;
import static com.lenovo.pay.SdkTestSupport.started;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.plugin.tenpay.TenPayWebViewDialog;
import com.lenovo.lsf.pay.ui.widget.listener.SelectCardAmountGridViewListner;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.payeco.android.plugin.PayecoPluginLoadingActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/** J12 (Alipay), J13 (TenPay), J14 (Payeco): each unpaid, and paid where the test says so. */
@RunWith(RobolectricTestRunner.class)
public class AmountChooseActivityTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    private PayServer server;

    @Before
    public void setUp() {
        server = freshServer();
        // The charge screens run under this user's token.
        UserInfoManager.getInstance().setSt(LenovoIDApi.signIn(USER));
    }

    /** The screen as the V-coin centre opens it, with a charge of the amount typed in (or the grid's). */
    private AmountChooseActivity charge(int channel, String typed) {
        AmountChooseActivity screen = Robolectric.buildActivity(AmountChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountChooseActivity.class)
                        .putExtra("charge_channel", channel).putExtra("charge_openappid", "app-1"))
                .setup().get();
        ((EditText) screen.findViewById(id("amount_input"))).setText(typed);
        // The count before the tap, so the wait ends only on this screen's order.
        int before = server.requests("mobile_charge_for_sdk.xhtml").size();
        screen.findViewById(id("amount_charge_btn")).performClick();
        waitFor("the charge order",
                () -> server.requests("mobile_charge_for_sdk.xhtml").size() > before);
        return screen;
    }

    private static int result(AmountChooseActivity screen) {
        // The default -1 makes a missing extra fail both the paid and the unpaid check.
        return started(screen, ChargeResultActivity.class).getIntExtra("charge_result", -1);
    }

    @Test
    public void alipay() {
        // An empty amount falls back to the grid's choice, which the server records as fee 1000.
        AmountChooseActivity unpaid = charge(8, "");
        assertEquals(1, result(unpaid));
        assertEquals(1000, server.requests("mobile_charge_for_sdk.xhtml").get(0).getInt("fee"));
        // The unpaid Alipay path makes no order query.
        assertTrue(server.requests("mobile_query_order.xhtml").isEmpty());

        // The Alipay task answers 9000 this time, and the typed 30 becomes a balance of 3000, so
        // amounts go to the server multiplied by 100.
        PayTask.answerNext("9000");
        AmountChooseActivity paid = charge(8, "30");
        // The charge is marked paid before the result screen reads it.
        server.markChargePaid(server.lastChargeTransID());
        assertEquals(0, result(paid));
        assertEquals(3000, UserInfoManager.getInstance().balance);
    }

    /** Taps the amount at that position, lets the grid redraw its cells, and says which are shown chosen. */
    private static String tapAndRedraw(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        // Idling the main looper lets the grid lay out its redrawn cells before their colours are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String chosen = "";
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = grid.getChildAt(i).findViewById(id("tv_select_amount"));
            // A chosen cell has white text, so each chosen index is appended; a tap on cell 2
            // alone gives "2".
            chosen += cell.getCurrentTextColor() == Color.WHITE ? i : "";
        }
        return chosen;
    }

    @Test
    public void aTappedAmountStaysChosenWhenTheGridRedraws() {
        AmountChooseActivity screen = Robolectric.buildActivity(AmountChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmountChooseActivity.class)
                        .putExtra("charge_openappid", "app-1")).setup().get();
        LinearLayout container = screen.findViewById(id("amount_grid_container"));
        // The amount grid is the first child of the first view in the container.
        assertEquals("2", tapAndRedraw((GridView) ((ViewGroup) container.getChildAt(0)).getChildAt(0), 2));

        // The game-card grid draws its choice the same way.
        SelectCardAmountGridViewListner cards = new SelectCardAmountGridViewListner(screen,
                Arrays.asList(10, 30, 50), () -> { });
        container.addView(cards.initLayout(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("1", tapAndRedraw(cards.getGridView(), 1));
        // Position 1 stands for the second amount, 30.
        assertEquals(30, cards.getSelectedAmount());
    }

    /** TenPay's page (a WebView that loads nothing here) ends on a redirect to the pay server. */
    private static void tenPayRedirects(String payResult) {
        waitFor("the TenPay page", () -> latestDialog() instanceof TenPayWebViewDialog
                && latestDialog().isShowing());
        Dialog page = latestDialog();
        // The WebView sits two layers deep under the dialog's content view.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        // Calls the client's URL hook directly with the return URL, since the WebView loads
        // nothing here. pay_result 1 leaves the charge unpaid, while 0 follows a charge already
        // marked paid.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                PayServer.HOST + "tenpay_return.xhtml?pay_result=" + payResult);
    }

    @Test
    public void tenPay() {
        AmountChooseActivity unpaid = charge(9, "");
        tenPayRedirects("1");
        assertEquals(1, result(unpaid));

        AmountChooseActivity paid = charge(9, "");
        server.markChargePaid(server.lastChargeTransID());
        tenPayRedirects("0");
        assertEquals(0, result(paid));
    }

    private static void payecoAnswers(AmountChooseActivity screen) {
        // The plugin's intent comes from the charge screen, and creating the plugin activity from
        // it makes it answer.
        Intent plugin = started(screen, PayecoPluginLoadingActivity.class);
        Robolectric.buildActivity(PayecoPluginLoadingActivity.class, plugin).create();
    }

    @Test
    public void payeco() {
        AmountChooseActivity unpaid = charge(7, "");
        payecoAnswers(unpaid);
        assertEquals(1, result(unpaid));

        // The plugin answers 0000 this time, and the charge is marked paid before the plugin runs.
        PayecoPluginLoadingActivity.answerNext("0000");
        AmountChooseActivity paid = charge(7, "");
        server.markChargePaid(server.lastChargeTransID());
        payecoAnswers(paid);
        assertEquals(0, result(paid));
    }
}
