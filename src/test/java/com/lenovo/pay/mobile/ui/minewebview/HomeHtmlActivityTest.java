/*
 * Opens the H5 payment page with a URL and order extras and checks its web view. The URL is
 * loaded, and a weixin: link is handed to another app and closes the page with the order extras as
 * its result. A load error swaps in an empty view whose tap reloads, and without a URL no web view
 * is made.
 */
package com.lenovo.pay.mobile.ui.minewebview;

import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J10: the H5 page. */
@RunWith(RobolectricTestRunner.class)
public class HomeHtmlActivityTest {
    private static final String URL = "http://vb.vendor.example/h5/pay";

    /**
     * The three order extras are what the page copies into its result when it hands the payment
     * over.
     */
    private HomeHtmlActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeHtmlActivity.class)
                .putExtra("EXTRA_BBS_URL", url).putExtra("tradeNo", "t-1")
                .putExtra("merchantOrderId", "ord-1").putExtra("merchantId", "app-1");
        return Robolectric.buildActivity(HomeHtmlActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlAndAWeixinLinkHandsThePaymentOver() {
        HomeHtmlActivity page = open(URL);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(URL, web.getLastLoadedUrl());

        // true means the web view does not load the link itself; instead the page starts an
        // activity with the link as its data.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "weixin://wap/pay?prepayid=1"));
        assertEquals("weixin://wap/pay?prepayid=1",
                shadowOf(page).getNextStartedActivity().getData().toString());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        // From marks where the result came from, alongside the three extras passed in by open.
        assertEquals("H5WEIXIN_RETURN", result.getStringExtra("From"));
        assertEquals("t-1", result.getStringExtra("tradeNo"));
        assertEquals("ord-1", result.getStringExtra("merchantOrderId"));
        assertEquals("app-1", result.getStringExtra("merchantId"));
    }

    @Test
    public void aLoadErrorShowsTheEmptyViewWhoseTapReloads() {
        HomeHtmlActivity page = open(URL);
        ShadowWebView web = shadowOf(page.webView);
        web.getWebViewClient().onReceivedError(page.webView, -2, "no network", URL);
        // The empty view may not exist right after the error, so the test polls for it.
        waitFor("the empty view", () -> page.findViewById(id("gw_empty_des")) != null);
        TextView message = page.findViewById(id("gw_empty_des"));
        assertEquals(page.getString(com.lenovo.lsf.pay.utils.ResourceProxy.string(page, "gw_empty_network")),
                message.getText().toString());

        // The message's parent is the tappable empty view; a tap hides it and reloads exactly
        // once.
        View empty = (View) message.getParent();
        empty.performClick();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void withoutAUrlThereIsNoPage() {
        HomeHtmlActivity page = open(null);
        // With a null URL the page creates no web view and leaves its frame empty.
        assertNull(page.webView);
        assertEquals(0, ((FrameLayout) page.findViewById(id("base_html_web_view_frame_layout"))).getChildCount());
    }
}
