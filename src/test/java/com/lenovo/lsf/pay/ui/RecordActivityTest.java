/*
 * Drives the record screen under Robolectric against a fresh test pay server, one list per
 * record_type extra: 0 for charges, 1 for purchases. setUp signs the default user in and puts the
 * token into UserInfoManager before any screen opens; the first test expects that token back as
 * authName in a list request. Each test seeds the server first, then opens the screen and polls
 * with waitFor until the reply from the background has filled the list or shown a tip.
 */
package com.lenovo.lsf.pay.ui;

import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.ServiceManager;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.ui.widget.XListView;
import com.lenovo.lsf.pay.userdata.UserInfoManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import payserver.PayServer;

/** J17: the charge and purchase records, as the V-coin centre opens them. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private static final String USER = LenovoIDApi.DEFAULT_USER;
    private PayServer server;
    /**
     * Kept so the first test can match it against authName in a later list request.
     */
    private String st;

    @Before
    public void setUp() {
        server = freshServer();
        // The signed-in user's token, as VBCenterActivity seeds it from the cashier's charge params.
        st = LenovoIDApi.signIn(USER);
        UserInfoManager.getInstance().setSt(st);
    }

    /**
     * Builds the screen and runs it through create, start and resume with the given record type;
     * the tests use 0 for charges and 1 for purchases.
     */
    private RecordActivity open(int recordType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra("record_type", recordType);
        return Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
    }

    private static XListView list(Activity activity) {
        return activity.findViewById(id("xListView"));
    }

    /** The footer's text: the last row of the list. */
    private static View footer(XListView list) {
        // Asks the adapter for the row at count − 1 and takes its first child, so the footer's
        // state is read without layout; the cast fails if that row is not a ViewGroup.
        return ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
    }

    private static String text(Activity activity, String idName) {
        return ((TextView) activity.findViewById(id(idName))).getText().toString();
    }

    @Test
    public void chargeRecordsLoadPageByPageAndOpenTheirDetail() {
        // Twelve charges of 100 to 1200 fen, more than one page: the first page holds ten of them
        // and the second the last two.
        for (int i = 1; i <= 12; i++) {
            server.addChargeRecord(USER, i * 100, true);
        }
        RecordActivity activity = open(0);
        XListView list = list(activity);
        waitFor("the first page", () -> list.getCount() == 12);   // header + 10 rows + footer
        // A visible footer means more pages remain; once the second page is in it is expected
        // GONE.
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        // The pay time is shown as a yyyy-MM-dd date followed by the time.
        assertTrue(((TextView) row.findViewById(id("tv_pay_time"))).getText().toString()
                .matches("\\d{4}-\\d\\d-\\d\\d .*"));
        assertEquals("支付宝", ((TextView) row.findViewById(id("tv_product_name"))).getText().toString());

        // A load-more the server refuses appends nothing; the next one fetches that page again.
        server.forceNextCode("mobile_record.xhtml?c=list1", 1, "busy");
        footer(list).performClick();
        // idleFor moves the main looper's clock two seconds on, so posts the load-more delayed
        // come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the refusal", () -> dialogShows(null));
        footer(list).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the second page", () -> list.getCount() == 14);
        assertEquals(View.GONE, footer(list).getVisibility());
        // Request 0 is the first page, 1 the refused load-more and 2 its retry; curPage 2 shows
        // the retry asked for the same page again instead of skipping to page 3.
        JSONObject second = server.requests("mobile_record.xhtml?c=list1").get(2);
        assertEquals(st, second.getString("authName"));
        assertEquals(2, second.getInt("curPage"));

        // Newest first: row 1 is the 12th charge, 1200 fen = 120 V-coins.
        list.performItemClick(null, 1, 1);
        // The click is only recorded by Robolectric, so the detail screen is built by hand from
        // the recorded intent.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity shown = Robolectric.buildActivity(RecordDetailActivity.class, detail)
                .setup().get();
        assertEquals(server.lastChargeTransID(), text(shown, "orderid_tv"));
        assertEquals("+120V币", text(shown, "charge_mount"));
    }

    @Test
    public void purchaseRecordsShowThePaidOrders() {
        // 1000 fen, enough for goods 2; the purchase below then shows as 60 V-coins.
        server.setBalance(USER, 1000, 0);
        PayRequest pay = new PayRequest();
        pay.setAuthName(st);
        pay.setAppID("app-1");
        pay.setFeeID("2");
        pay.setQuantity(1);
        pay.setCpOrderID("ord-1");
        AtomicBoolean paid = new AtomicBoolean();
        // Pays through ServiceManager directly with the signed-in token, so the server holds one
        // paid order for this user; only onPostExeute matters, marking success on error code 0.
        ServiceManager.getInstance().pay(Robolectric.setupActivity(Activity.class), pay,
                new IServiceListener() {
                    public void onPreExecute() {
                    }

                    public void finishProgressDialog() {
                    }

                    public void onPostExeute(BaseResponse response) {
                        paid.set(response.getErrorCode() == 0);
                    }
                });
        waitFor("the purchase", paid::get);

        RecordActivity activity = open(1);
        XListView list = list(activity);
        // Three rows: header, the single purchase and the footer, which stays GONE as there is no
        // further page.
        waitFor("the purchase records", () -> list.getCount() == 3);
        assertEquals(View.GONE, footer(list).getVisibility());
        View row = list.getAdapter().getView(1, null, list);
        // The 600-fen purchase shows as a debit of 60 V-coins, at 10 fen per V-coin.
        assertEquals("-60V币", ((TextView) row.findViewById(id("tv_pay_amount"))).getText().toString());
    }

    @Test
    public void withoutNetworkShowsTheDialogAndSendsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        open(0);
        // A plain idle instead of waitFor: the dialog is expected before any background work.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialogShows("com_lenovo_lsf_pay_network_unconnent"));
        assertTrue(server.requests("mobile_record.xhtml").isEmpty());
    }

    @Test
    public void noChargeRecordsShowsTheNoRecordsTip() {
        // A fresh server holds no charges for this user, so the first page comes back empty.
        RecordActivity activity = open(0);
        waitFor("the no-records tip",
                () -> activity.findViewById(id("ll_no_record")).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(activity).getVisibility());
        // The expected tip is looked up by resource name through getIdentifier, so the test needs
        // no generated R class.
        assertEquals(activity.getString(activity.getResources().getIdentifier(
                "com_lenovo_lsf_pay_traderecord_no_charge_tip_text", "string",
                activity.getPackageName())), text(activity, "no_traderecord_tv"));
    }
}
