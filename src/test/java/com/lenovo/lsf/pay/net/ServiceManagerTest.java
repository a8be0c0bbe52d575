/*
 * Sends the service manager's asynchronous calls (user info, encrypt key, Alipay contract, QR
 * order and charge query) to a PayServer made fresh before each test, and checks the replies,
 * error codes and the requests the server recorded. Each call gets a listener that stores its
 * BaseResponse, and Reply.get polls until it arrives, so assertions run only after the background
 * reply. Other tests call lower pieces directly: request serialization, HttpPkg sign checks, SIM
 * strings, QR bitmaps and HttpConnectWrapper's handling of a cut-off chunked body from a local
 * socket.
 */
package com.lenovo.lsf.pay.net;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.net.charge.Charge;
import com.lenovo.lsf.pay.net.request.ChargeCashRequest;
import com.lenovo.lsf.pay.net.request.CheckSignedAliQuickRequest;
import com.lenovo.lsf.pay.net.request.EncryptRequest;
import com.lenovo.lsf.pay.net.request.QueryChargingResultRequest;
import com.lenovo.lsf.pay.net.request.UserInfoRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.ChargeAliQuickResponse;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.net.response.CheckSignedAliQuickResponse;
import com.lenovo.lsf.pay.net.response.EncryptResponse;
import com.lenovo.lsf.pay.net.response.QueryChargingResultResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.utils.SMSUtility;
import com.lenovo.lsf.pay.utils.ZXingUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import payserver.PayServer;

/** J20: the older SDK's service calls against the pay-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {
    private PayServer server;
    private Activity activity;
    private String st;
    /**
     * The singleton is shared by every test; per-test state comes only from the server and the
     * fields set in setUp.
     */
    private final ServiceManager manager = ServiceManager.getInstance();

    @Before
    public void setUp() {
        // A fresh server per test keeps request counts, such as the two checked in the offline
        // test, from carrying over.
        server = freshServer();
        // The token of user 10001, used as the auth name in the calls below.
        st = LenovoIDApi.signIn("10001");
        // A plain activity is enough as the Context the calls are made with.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that keeps the reply; wait for it with reply(). */
    private static class Reply implements IServiceListener {
        /**
         * An AtomicReference, because the reply is set by the callback while the test thread polls
         * it.
         */
        final AtomicReference<BaseResponse> response = new AtomicReference<BaseResponse>();

        /**
         * Left empty: the tests look only at the reply.
         */
        public void onPreExecute() {
        }

        public void finishProgressDialog() {
        }

        /**
         * Stores the reply; the first non-null value ends the wait in get().
         */
        public void onPostExeute(BaseResponse baseResponse) {
            response.set(baseResponse);
        }

        /**
         * Polls until a reply has been stored, then returns it.
         */
        BaseResponse get() {
            waitFor("the reply", () -> response.get() != null);
            return response.get();
        }
    }

    @Test
    public void userInfoEncryptKeyAndContractAnswerForTheSignedInUser() {
        // The balance 250 set here comes back in the reply and at the end of its toString.
        server.setBalance("10001", 250, 0);
        Reply info = new Reply();
        manager.userInfo(activity, new UserInfoRequest(st), info);
        UserInfoResponse user = (UserInfoResponse) info.get();
        assertEquals(250, user.getBalance());
        assertEquals("10001", user.getUserID());
        assertTrue(user.toString().endsWith(" Balance:250"));
        // Scans every captured log message to make sure the token text appears in none of them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertTrue("the token is not logged", !String.valueOf(item.msg).contains(st));
        }

        EncryptRequest encrypt = new EncryptRequest();
        encrypt.setAuthName(st);
        encrypt.setAppID("app-1");
        Reply key = new Reply();
        manager.getEncryptKey(activity, encrypt, key);
        // Only checks that a key came back, as its content is not fixed.
        assertTrue(((EncryptResponse) key.get()).getEncryptKey().length() > 0);

        // A ProgressServiceListener subclass rather than Reply, so the call is made with the
        // progress-dialog listener type.
        final AtomicReference<BaseResponse> contract = new AtomicReference<BaseResponse>();
        manager.getSignedAliPayInfo(activity, new CheckSignedAliQuickRequest(st),
                new ProgressServiceListener(activity, "") {
                    public void onPostExeute(BaseResponse response) {
                        contract.set(response);
                    }
                });
        waitFor("the contract", () -> contract.get() != null);
        // Result code 0 and the signed-in user's id mean the contract answer belongs to this user.
        assertEquals(0, ((CheckSignedAliQuickResponse) contract.get()).getResultCode());
        assertEquals("10001", ((CheckSignedAliQuickResponse) contract.get()).getUserId());
    }

    @Test
    public void refusalsReachTheCallerAndASerializedRequestIsSent() throws Exception {
        EncryptRequest encrypt = new EncryptRequest();
        encrypt.setAuthName(st);
        encrypt.setAppID("app-1");
        // Round-trips the request through Java serialization, so the request sent below is the
        // deserialized copy; the appID check at the end proves its fields survived.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(encrypt);
        EncryptRequest copy = (EncryptRequest) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // Makes the server answer the next encrypt call with code 9 and that message.
        server.forceNextCode("st_pressure_tight_for_sdk.xhtml", 9, "token error");
        AtomicReference<Object> reply = new AtomicReference<Object>();
        // The callback stores whatever Charge hands back, and the wait ends on the first non-null
        // reply.
        new Charge().makeEncrypt(null, activity, copy, reply::set);
        waitFor("the refusal", () -> reply.get() != null);
        assertEquals(9, ((EncryptResponse) reply.get()).getErrorCode());
        assertEquals("app-1", server.requests("st_pressure_tight_for_sdk.xhtml").get(0).getString("appID"));

        // Parses a refusal body directly, with no network involved: resultCode 9 together with
        // errorMsg leaves the message readable, and toString gives the text "null" for it.
        ChargeAliQuickResponse alipay = new ChargeAliQuickResponse();
        alipay.parseJson("{\"resultCode\":9,\"errorMsg\":\"token error\"}");
        assertEquals("token error", alipay.getErrorMsg());
        assertEquals("null", alipay.toString());
    }

    @Test
    public void qrCodeOrderGivesAPayUrlThatBecomesAQrBitmap() {
        ChargeCashRequest request = new ChargeCashRequest();
        request.setOutTradeNo("out-1");
        request.setBody("100 V-coin");
        request.setMerchantId("app-1");
        Reply reply = new Reply();
        // The order for trade "out-1" comes back as a ChargeResponse whose payInfo holds the URL
        // to pay.
        manager.getQRCode(activity, request, reply);
        ChargeResponse order = (ChargeResponse) reply.get();
        assertEquals(0, order.getErrorCode());
        assertTrue(order.toString().endsWith(" PayInfo:" + order.getPayInfo()));

        // Asks for 200 by 200; the check accepts a bitmap narrower than asked, but not wider and
        // not a near-empty one of 20 or less.
        Bitmap qr = ZXingUtils.createQRImage(order.getPayInfo(), 200, 200);
        assertNotNull(qr);
        assertTrue(qr.getWidth() > 20 && qr.getWidth() <= 200);
    }

    @Test
    public void chargeQueryAnswersPendingUntilTheChargeIsPaid() {
        // Records an unpaid charge of 500 for the user, and lastChargeTransID gives its id for the
        // query.
        server.addChargeRecord("10001", 500, false);
        String transID = server.lastChargeTransID();
        QueryChargingResultRequest query = new QueryChargingResultRequest();
        query.setPayTransID(transID);
        Reply pending = new Reply();
        manager.queryChargingResult(activity, query, pending);
        // Status 0 while the charge is unpaid.
        assertEquals(0, ((QueryChargingResultResponse) pending.get()).getOrderStatus());

        server.markChargePaid(transID);
        Reply paid = new Reply();
        manager.queryChargingResult(activity, query, paid);
        assertEquals(1, ((QueryChargingResultResponse) paid.get()).getOrderStatus());
        // Once it is paid, status becomes 1 and the balance is the charge's 500, since no balance
        // was set for this user here.
        assertEquals(500, ((QueryChargingResultResponse) paid.get()).getBalance());
    }

    @Test
    public void simStringOfSmsPayKeepsTheOperatorPartOrGivesNone() {
        // Takes the part after the comma: "31026,46001" gives "46001", while "31026," has nothing
        // after the comma and gives null.
        assertEquals("46001", SMSUtility.getSimString(null, "31026,46001"));
        assertNull(SMSUtility.getSimString(null, "31026,"));
    }

    @Test
    public void formCallsAnswerTextAndARefusalGivesTheFailureCode() {
        // These calls return their answers as plain text rather than through a listener: the pay
        // types include "8" and the channel text is not empty.
        assertTrue(manager.getPayType(activity, st, "cashier.lenovomm.com", "1").contains("8"));
        assertTrue(manager.getPayChannel(activity, st, "cashier.lenovomm.com", "1").length() > 0);
        // With code 500 forced on the order endpoint, getPayOrder returns the failure code
        // USS-0x0203 in place of an order.
        server.forceNextCode("common/applay_order.xhtml", 500, "");
        assertEquals("USS-0x0203", manager.getPayOrder(activity, 8, "cashier.lenovomm.com", 10,
                "ord-1", "coins", "", st));
    }

    @Test
    public void serverCodesReachTheListenerAndNoNetworkGivesMinusTwo() {
        server.forceNextCode("mobile_check_balance.xhtml", 9, "session expired");
        Reply refused = new Reply();
        manager.userInfo(activity, new UserInfoRequest(st), refused);
        // The forced code 9 and its message reach the listener unchanged.
        assertEquals(9, refused.get().getErrorCode());
        assertEquals("session expired", refused.get().getErrorMsg());

        Reply badToken = new Reply();
        manager.userInfo(activity, new UserInfoRequest("unknown"), badToken);
        // A token the server does not know ends in -2.
        assertEquals(-2, badToken.get().getErrorCode());

        ConnectivityManager connectivity =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline; the call still answers its
        // listener, with -2.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Reply offline = new Reply();
        manager.userInfo(activity, new UserInfoRequest(st), offline);
        assertEquals(-2, offline.get().getErrorCode());
        // Two requests: the refused one and the bad-token one. The offline call added none.
        assertEquals("the offline call sends nothing", 2,
                server.requests("mobile_check_balance.xhtml").size());
    }

    @Test
    public void replyChecksTakeOnlyTheSameSign() {
        // A reply passes only when its stored sign equals the one checked, and a package built
        // without a sign passes no check.
        assertTrue(new HttpPkg("sign-1", "{}").checkBodySign("sign-1"));
        assertFalse(new HttpPkg("sign-1", "{}").checkBodySign("sign-2"));
        assertFalse(new HttpPkg("{}").checkBodySign("sign-1"));
    }

    @Test
    public void aReplyCutOffInItsBodyIsNoReply() throws Exception {
        // Port 0 takes any free port on the loopback address, with a backlog of one connection.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The thread acts as a server: it reads the request, then sends a chunked reply
            // announcing 0x40 (64) bytes but writing only the 15 bytes of {"resultCode":0 before
            // the socket closes.
            new Thread(() -> {
                try (Socket client = listener.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(
                            client.getInputStream(), StandardCharsets.UTF_8));
                    // readLine returns an empty string at the blank line that ends the request
                    // headers.
                    while (!in.readLine().isEmpty()) {
                    }
                    // Reads the two characters of the "{}" body that was posted.
                    in.read(new char[2]);
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\n"
                            + "Transfer-Encoding: chunked\r\n\r\n40\r\n{\"resultCode\":0")
                            .getBytes(StandardCharsets.UTF_8));
                } catch (Exception e) {
                }
            }).start();
            // The body ends before its announced chunk size, so httpPost returns null rather than
            // the partial JSON.
            assertNull(new HttpConnectWrapper().httpPost("http://127.0.0.1:"
                    + listener.getLocalPort() + "/mobile_pay.xhtml", "{}", new Hashtable()));
        }
    }
}
