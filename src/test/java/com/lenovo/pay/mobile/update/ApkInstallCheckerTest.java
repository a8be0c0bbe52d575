/*
 * Walks the install check of ApkInstallChecker on plain host activities. A check shows an update
 * tip, and confirming starts a view intent for the downloaded app through a content URI. The
 * callback gets 5001 when no install is seen within 20 seconds, or 5000 when the account app's
 * package-added broadcast arrives. A second round reuses the download, and a check from a new
 * activity shows its tip on that activity.
 */
package com.lenovo.pay.mobile.update;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.latestDialog;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import payserver.PayServer;

/** J8: the account app is offered, downloaded and installed; the install is waited for. */
@RunWith(RobolectricTestRunner.class)
public class ApkInstallCheckerTest {
    private static final String APK_URI = "content://com.lenovo.pay.fileprovider/root/120lenovoid.apk";

    /**
     * Confirms the tip and returns the install intent, removing it from the started queue so that
     * the next round sees only its own.
     */
    private static Intent offerAndInstall(Activity host) {
        waitFor("the tip", () -> dialogShows("com_lenovo_pay_update_tip_text"));
        clickInDialog("dlg_sure");
        waitFor("the install", () -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void installsTheMissingAppAndReportsTheOutcome() {
        PayServer server = freshServer();
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity host = first.get();
        // Collects each outcome code passed to the callback, in order.
        List<Integer> results = new ArrayList<Integer>();
        ApkInstallChecker checker = ApkInstallChecker.getInstance(host);

        checker.checkApk(results::add);
        Intent install = offerAndInstall(host);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_URI, install.getData().toString());
        // No package broadcast arrives, so after 20 s of simulated time the check reports 5001 on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("no install within 20 s", Arrays.asList(5001), results);

        // Again: the downloaded file is installed at once; only the account app's broadcast counts.
        checker.checkApk(results::add);
        assertEquals(APK_URI, offerAndInstall(host).getData().toString());
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:other.app")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        // The account app's broadcast gives 5000, and the idle after it shows that no timeout code
        // follows.
        host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.lenovo.lsf")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(Arrays.asList(5001, 5000), results);
        // Across both rounds the server saw one update query and one download.
        assertEquals(1, server.requests("mobile_apk_update.xhtml").size());
        assertEquals(1, server.requests("files/lenovoid.apk").size());

        // A later screen's check shows on that screen, not on the first one, which is gone.
        first.destroy();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        ApkInstallChecker.getInstance(next).checkApk(results::add);
        waitFor("the tip", () -> dialogShows("com_lenovo_pay_update_tip_text"));
        // The dialog's context wraps an activity, so its base context shows which screen hosts the
        // tip.
        assertSame(next, ((ContextWrapper) latestDialog().getContext()).getBaseContext());
    }
}
