/*
 * Logs in to the cashier for app-2 once for each real-name state set on LenovoIDApi. For each
 * login it checks the toast shown and whether the settings mark the real-name check as passed.
 */
package com.lenovo.pay.service;

import static com.lenovo.pay.SdkTestSupport.freshServer;
import static com.lenovo.pay.SdkTestSupport.openCashier;
import static com.lenovo.pay.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.pay.mobile.config.SdkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6: the real-name check at login, for an app whose config asks for it (app-2). */
@RunWith(RobolectricTestRunner.class)
public class RealAuthAtLoginTest {

    @Test
    public void checksOrRegistersTheRealNameAtLogin() {
        freshServer();
        openCashier("app-2", "10"); // this login keeps the app's config
        // Each row gives the real-name state, the toast expected and the checked flag expected;
        // only the adult outcomes set the flag.
        String[][] cases = {
            {"adult", "已实名认证，已成年,请继续游戏", "true"},
            {"registrable", "实名认证成功，已成年,请继续游戏", "true"},
            {"minor", "实名认证成功，未成年,请注意防沉迷", "false"},
            {null, "实名认证失败:系统异常，请重试！", "false"}};
        for (String[] c : cases) {
            LenovoIDApi.setRealName(LenovoIDApi.DEFAULT_USER, c[0]);
            // Clearing the flag and the init response makes the next login run the check again
            // instead of reusing the last outcome.
            SdkSettings.getInstance().setRealAuthChecked(false);
            LenovoAccountManager.setInitResponse(null);
            openCashier("app-2", "10");
            waitFor(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(c[1], Boolean.valueOf(c[2]),
                    SdkSettings.getInstance().isRealAuthChecked());
        }
    }
}
