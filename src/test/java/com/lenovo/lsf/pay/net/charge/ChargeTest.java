/*
 * Runs the older SDK's Charge.pay against a fresh PayServer, using a pay-screen hook that appends
 * refreshUI, paySucc and payFail calls to the shared outcomes list, next to the pay callback's
 * responses. The pay helper sends one fixed request and waits until outcomes grows or a YDialog is
 * showing, so tests that force a server code click through the dialog to reach their outcome. The
 * last test runs StartTask's init and initLogin in turn and checks what the second sends and
 * keeps.
 */
package com.lenovo.lsf.pay.net.charge;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.latestDialog;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.PayManager;
import com.lenovo.lsf.pay.net.StartTask;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.lsf.pay.ui.YDialog;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.ChargePayActivity;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.lsf.pay.utils.ResourceProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

/** J18: the older SDK's pay (Charge.pay) and its session init (StartTask.initLogin). */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    private PayServer server;
    private Activity game;
    /**
     * Entries are added in the order the callbacks fire, and the tests read them by index.
     */
    private final List<Object> outcomes = new ArrayList<Object>();

    /** The pay screen's hooks, as Charge calls them. */
    private final ChargePayActivity payScreen = new ChargePayActivity() {
        @Override
        public void refreshUI(InitResponse initResponse) {
            outcomes.add(initResponse);
        }

        @Override
        public void paySucc(Activity activity) {
            outcomes.add("paySucc");
        }

        @Override
        public void payFail() {
            outcomes.add("payFail");
        }
    };

    @Before
    public void setUp() {
        server = freshServer();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The pay request below takes its auth name from UserInfoManager's mSt, so the token is
        // placed there first.
        UserInfoManager.getInstance().setSt(LenovoIDApi.signIn(USER));
    }

    /** Pays goods "2" (600) of app-1; waits for the reply's callback, dialog or init. */
    private void pay(Integer forcedCode) {
        // A forced code replaces the server's normal answer for the next pay only.
        if (forcedCode != null) {
            server.forceNextCode("mobile_pay.xhtml", forcedCode, "code " + forcedCode);
        }
        PayRequest request = new PayRequest();
        request.setAppID("app-1");
        request.setAuthName(UserInfoManager.getInstance().mSt);
        request.setFee("600");
        request.setFeeID("2");
        request.setQuantity(1);
        request.setCpOrderID("ord-18");
        // The size before the call, so an outcome left by an earlier pay in the same test does not
        // end this wait.
        int before = outcomes.size();
        new Charge().pay(payScreen, game, request, response -> outcomes.add(response));
        // The wait ends on either reply path: an outcome added, or a YDialog on screen waiting to
        // be confirmed.
        waitFor("the pay reply", () -> outcomes.size() > before
                || latestDialog() instanceof YDialog && latestDialog().isShowing());
    }

    @Test
    public void paysFromTheBalance() {
        // 1000 minus the fee of 600 leaves 400, checked both in the reply and on the server.
        server.setBalance(USER, 1000, 0);
        pay(null);
        assertEquals(0, ((PayResponse) outcomes.get(0)).getErrorCode());
        assertEquals(400, ((PayResponse) outcomes.get(0)).getBalance());
        assertEquals(400, server.balance(USER));
    }

    @Test
    public void aDoneOrderCountsAsPaidAndARefusalAsFailed() {
        // Code 220 counts as a done order and gives paySucc once the dialog is confirmed, while
        // 331 gives payFail; no PayResponse is added for either.
        pay(220);
        clickInDialog("dlg_sure");
        pay(331);
        clickInDialog("dlg_sure");
        assertEquals(List.of("paySucc", "payFail"), outcomes);
    }

    @Test
    public void goodsNotFoundRerunsTheSessionInitAndAsksToRetry() {
        // The refreshed init sends this app id, checked against the recorded mobile_cache request.
        PayManager.getInstance().setmPayAppId("app-1");
        // Code 11 leads to a new session init instead of a result. Its InitResponse comes through
        // refreshUI, the channel list is stored in preferences and the retry toast is shown.
        pay(11);
        waitFor("the refreshed init", () -> !outcomes.isEmpty());
        assertEquals(0, ((InitResponse) outcomes.get(0)).getErrorCode());
        assertEquals("app-1", server.requests("mobile_cache.xhtml").get(0).getString("appID"));
        assertTrue(new PreferencesHelper(game).getString("ChannelList", "").contains("\"type\":10"));
        assertEquals(game.getString(ResourceProxy.string(game, "com_lenovo_lsf_pay_pay_retry_text")),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionInitBeforeLoginAnswersAndTheNextKeepsTheCachedChannels() {
        // Clearing the static response lets the wait below see only the new init's result.
        StartTask.setInitResponse(null);
        new StartTask(game).init();
        waitFor("the first init", () -> StartTask.getInitResponse() != null);
        final boolean[] done = {false};
        // The second init, made after login, is the one whose request is checked.
        new StartTask(game).initLogin(game, "app-1", false, (code, user, appUser) -> done[0] = true);
        waitFor("the second init", () -> done[0]);
        // The second request carries config version "1" from the first init, and the channel list
        // still holds its 4 entries.
        assertEquals("1", server.requests("mobile_cache.xhtml").get(1).getString("appConfigVer"));
        assertEquals(4, StartTask.getInitResponse().getChargeChannelList().size());
    }
}
