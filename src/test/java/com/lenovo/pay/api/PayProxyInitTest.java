/*
 * Tests the SDK's start-up calls init, singleInit and reInit, which query the test pay server's
 * mobile_cache for plugin data and may download and offer the plugin. A successful reply is kept
 * in LenovoAccountManager for the cashier, so the tests watch that field as well as the logged
 * requests and the install intents started on the game activity. The network type decides how an
 * upgrade runs, so some tests set the active network first; freshServer clears the kept reply
 * before each test.
 */
package com.lenovo.pay.api;

import static com.lenovo.pay.SdkTestSupport.clickInDialog;
import static com.lenovo.pay.SdkTestSupport.dialogShows;
import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.id;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.lenovo.lsf.pay.utils.Constants;
import com.lenovo.pay.service.LenovoAccountManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import payserver.PayServer;

/** J1 (init, singleInit, reInit and the plugin query) and J9 (the plugin's download and install). */
@RunWith(RobolectricTestRunner.class)
public class PayProxyInitTest {
    /**
     * The content URI through which the install intent hands over the downloaded plugin file.
     */
    private static final String PLUGIN_URI =
            "content://com.lenovo.pay.mobile.updateapk.fileprovider/root/2lenovopayplugin.apk";
    private PayServer server;
    private Activity game;

    @Before
    public void setUp() {
        server = freshServer();
        // A plain activity plays the game that calls the SDK.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Makes the active network a connected one of the given type, Wi-Fi or mobile.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void initWithoutUpgradeKeepsTheReplyForTheCashier() {
        PayProxy.init(game, "app-1");
        // init keeps the reply when no upgrade is needed.
        waitFor("the kept reply", () -> LenovoAccountManager.getInitResponse() != null);
        assertFalse(LenovoAccountManager.getInitResponse().isUpgrade());

        // An order without rsaVer, signed with a plain key string.
        PayRequest order = new PayRequest();
        order.addParam("appid", "app-1");
        order.addParam("waresid", "1");
        order.addParam("exorderno", "ord-1");
        order.addParam("price", 100);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayManagerActivity.class)
                .putExtra(PayManagerActivity.EXTRA_PAY_DATA, order.genSignedUrlParamString("key"));
        PayManagerActivity cashier = Robolectric.buildActivity(PayManagerActivity.class, intent).setup().get();
        waitFor("the cashier", () -> cashier.findViewById(id("btn_charge")) != null
                && cashier.findViewById(id("btn_charge")).getVisibility() == View.VISIBLE);
        // Every mobile_cache request seen must be a plugin query carrying device; the cashier
        // reuses the kept reply instead of an init call of its own.
        for (JSONObject request : server.requests("mobile_cache.xhtml")) {
            assertTrue("only plugin queries, no init call: " + request, request.has("device"));
        }
    }

    @Test
    public void aRefusedPluginQueryLeavesTheCashierToItsOwnInit() {
        // The plugin query is refused with code 9, so no reply should be kept.
        server.forceNextCode("mobile_cache.xhtml", 9, "token error");
        PayProxy.init(game, "app-1");
        // a task queued after the query's finishes after the query's reply has been handled
        final boolean[] handled = new boolean[1];
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... none) {
                return null;
            }

            protected void onPostExecute(Void none) {
                handled[0] = true;
            }
        }.execute();
        waitFor("the refusal handled", () -> handled[0]);
        // The refusal leaves the kept reply null, as freshServer set it.
        assertNull(LenovoAccountManager.getInitResponse());
    }

    @Test
    public void upgradeDownloadsAndInstallsThePlugin() throws Exception {
        // An installed plugin of version code 1, which the query is expected to send as
        // pluginVersionCode.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = Constants.PAY_PLUGIN_PACKAGE_NAME;
        plugin.versionCode = 1;
        shadowOf(game.getPackageManager()).installPackage(plugin);
        // On Wi-Fi the upgrade downloads without asking.
        network(ConnectivityManager.TYPE_WIFI);
        // what an interrupted download left is not the plugin: it is downloaded again
        Files.write(new File(Environment.getExternalStorageDirectory(), "2lenovopayplugin.apk").toPath(),
                "Stand-in".getBytes("UTF-8"));

        PayProxy.init(game, "app-1");
        // An install intent shows that the download has finished.
        waitFor("the install", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(PLUGIN_URI, install.getData().toString());
        assertEquals(1, server.requests("mobile_cache.xhtml").get(0).getInt("pluginVersionCode"));
        // The file on disk now has the size of the server's plugin file, so the bytes written
        // before were replaced.
        assertEquals(Files.size(Path.of("stubs/payserver/files/stand-in.apk")),
                new File(Environment.getExternalStorageDirectory(), "2lenovopayplugin.apk").length());
        assertTrue("the reply is kept for the cashier", LenovoAccountManager.getInitResponse().isUpgrade());

        // Off Wi-Fi the update runs with a listener, whose success keeps the reply.
        LenovoAccountManager.setInitResponse(null);
        network(ConnectivityManager.TYPE_MOBILE);
        PayProxy.init(game, "app-1");
        waitFor("the kept reply", () -> LenovoAccountManager.getInitResponse() != null);
        assertEquals(PLUGIN_URI, shadowOf(game).getNextStartedActivity().getData().toString());
    }

    @Test
    public void singleInitOffersThePluginAndShowsAFailedDownload() {
        // The server reports an upgrade, and the plugin download answers 404.
        server.setPluginUpgrade(true);
        server.forceNextCode("files/lenovopayplugin.apk", 404, null);
        PayProxy.singleInit(game, "app-1", true);
        // singleInit asks first; confirming starts the download.
        waitFor("the offer", () -> dialogShows("com_lenovo_plugin_update_tip_text"));
        clickInDialog("dlg_sure");
        waitFor("the error", () -> dialogShows("com_lenovo_plugin_error_download_text"));
        // After the failed download no install starts and no file is left behind.
        assertNull(shadowOf(game).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "2lenovopayplugin.apk").exists());
    }

    @Test
    public void reInitHandsOverThePluginInfoOrTheError() throws Exception {
        final List<Object> answers = new ArrayList<Object>();
        PluginInfoCallback callback = new PluginInfoCallback() {
            @Override
            public void onPluginInfoResult(PluginInfo info) {
                answers.add(info);
            }

            @Override
            public void onErrorResult(int code, String msg, String desc) {
                answers.add(code + "|" + msg + "|" + desc);
            }
        };
        // An empty app id sends no request and gets no answer, so only the second call adds to
        // answers.
        PayProxy.reInit(game, "", callback);
        PayProxy.reInit(game, "app-1", callback);
        waitFor("the plugin info", () -> answers.size() == 1);
        PluginInfo info = (PluginInfo) answers.get(0);
        byte[] apk = Files.readAllBytes(Path.of("stubs/payserver/files/stand-in.apk"));
        // The plugin info mirrors the server's reply: URL, version 2, name, the MD5 of the file
        // read as UTF-8 text, and its size in bytes; isUpgrade is false here.
        assertEquals("http://vb.vendor.example/files/lenovopayplugin.apk", info.getPluginsDownloadUrl());
        assertEquals(2, info.getPluginVersionCode());
        assertEquals("1.0.2", info.getPluginVersionName());
        assertEquals(PayProxy.MD5(new String(apk, "UTF-8")), info.getPluginMd5());
        assertEquals(apk.length, info.getPluginSize());
        assertFalse(info.isUpgrade());

        server.forceNextCode("mobile_cache.xhtml", 9, "token error");
        PayProxy.reInit(game, "app-1", callback);
        waitFor("the error", () -> answers.size() == 2);
        // An error arrives as code, message and description; here the message is empty and the
        // server's text comes as the description.
        assertEquals("9||token error", answers.get(1));
        // Two requests: the first reInit for app-1 and the refused one.
        assertEquals("the empty app id sent nothing", 2, server.requests("mobile_cache.xhtml").size());
    }
}
