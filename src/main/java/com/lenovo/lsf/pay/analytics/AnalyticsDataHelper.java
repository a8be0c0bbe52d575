/*
 * Sends analytics events through the AnalyticsTracker singleton and adds app identity and user
 * data to each one. initAnalyticsTracker sets up the tracker, stores the context, app id and
 * channel, and starts a background lookup of the user id. When that lookup finishes, initHandler
 * sends a one-time Init event. Most tracking methods send each event twice, once with a map of
 * SDK-style extras plus event parameters and once with a second map built from the fixed version,
 * token and channel constants plus openappid and lenovoid. All state is static and shared, so
 * events tracked before initialization finishes carry "" for appid, childChannel and lenovoid.
 */
package com.lenovo.lsf.pay.analytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lenovo.lps.reaper.sdk.AnalyticsTracker;
import com.lenovo.lps.reaper.sdk.api.ParamMap;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.Utility;
import com.lenovo.lsf.pay.utils.ToolUtils;

/**
 * Static-only holder: the private constructor blocks instances, and every member is reached
 * through the class.
 */
public class AnalyticsDataHelper {
    /**
     * Chooses whether the first map of each event gets the SDK token, version and app-id extras;
     * it starts true and initAnalyticsTracker sets it to true again.
     */
    private static boolean isSDK = true;
    /**
     * Set to true only after the Init event is sent, so a second MESSAGE_INIT does not send it
     * again.
     */
    static boolean isInitialized = false;
    static String appid = "";
    /**
     * Kept for the background user-id lookup and for the device fields the handler reads later.
     */
    static Context mContext;
    /**
     * Written by the background task; until it finishes, every event sends "" for lenovoid.
     */
    static String lenovoID;
    static String childChannel;//渠道号

    /**
     * Must run before the tracking methods for appid and childChannel to be filled in; calling it
     * again only replaces mContext, because the guarded block runs just once for an uninitialized
     * tracker.
     */
    public static void initAnalyticsTracker(Context context) {
        mContext = context;
        // Everything in this block, including the user-id lookup, is skipped once the tracker
        // reports itself initialized, so at most one lookup is started per successful
        // initialization.
        if (!AnalyticsTracker.getInstance().isTrackerInitialized()) {
            AnalyticsTracker.getInstance().initialize(mContext);
            isSDK = true;
            // Read through Utility.getLenovoMetaData under the key lenovo.open.appid; this value
            // becomes openappid, SPECIAL_CHANNEL and SPECIAL_APPID in later events.
            appid = Utility.getLenovoMetaData("lenovo.open.appid", context);
            childChannel = Utility.getChannelString(context);
            // Runs after appid and childChannel are set, because the init event built later in
            // initHandler reads both.
            getUserId();
        }
    }

    /**
     * Fetches the user id off the main thread, then hands the result to initHandler on the main
     * thread, where the one-time init event is sent.
     */
    private static void getUserId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The token is used for the user-id lookup on the next line and is also returned
                // as the task result, which onPostExecute places in message.obj.
                String stData = LenovoIDApi.getStData(mContext, "cashier.lenovomm.com",true);
                // Stored in the static field rather than returned, so the Init event and every
                // later second map can read it.
                lenovoID = LenovoIDApi.getUserId(mContext, stData, "cashier.lenovomm.com").userId;

                return stData;
            }

            @Override
            protected void onPostExecute(String result) {
                // The message's what must equal MESSAGE_INIT, because that is the only case
                // initHandler handles.
                Message message = new Message();
                message.obj = result;
                message.what = MESSAGE_INIT;
                initHandler.sendMessage(message);

            }
        }.execute();
    }

    /**
     * Message code shared by getUserId, which sends it, and initHandler, which handles it.
     */
    protected static final int MESSAGE_INIT = 0;

    private static final String appToken = "YOUR_APP_TOKEN";

    //版本号
    private static final String versionName = "LenovoGameCenterV2.6.9.1";

    //版本code
    private static final String versionCode = "1";
    /**
     * versionName, versionCode, appToken and appChannel are constants that fill the SPECIAL_*
     * extras of the Init event and of every second map; they do not depend on isSDK.
     */
    private static final String appChannel = "lestore";


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that runs this static
     * initializer, which is the thread that first loads the class.
     */
    static Handler initHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_INIT:
                    // Messages are handled one at a time on the handler's thread, so checking this
                    // flag and setting it later cannot overlap with another Init.
                    if (!isInitialized) {
                        ParamMap map = new ParamMap();
                        // Slots 1 to 4 hold device identifiers read from ToolUtils through the
                        // stored context; appid and user data go in as extras.
                        map.put(1, "did", ToolUtils.getTerminalId(mContext));
                        map.put(2, "imei1", ToolUtils.getImei(mContext));
                        map.put(3, "mac", ToolUtils.getMacAddress(mContext));
                        map.put(4, "androidid", ToolUtils.getAndroidId(mContext));
                        map.putExtra("openappid", appid);
                        // A null or empty id becomes "", so the extra is always a string.
                        map.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);

                        LogUtil.e("联想统计：SDK初始化 ……init lenovoID=" + lenovoID);

                        map.putExtra("SPECIAL_V_NAME", versionName);
                        map.putExtra("SPECIAL_TOKEN", appToken);
                        map.putExtra("SPECIAL_V_CODE", versionCode);
                        map.putExtra("SPECIAL_CHANNEL", appChannel);
                        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
                        LogUtil.e("test","childChannel = " + childChannel);
                        // The user name is read at send time and becomes the event label rather
                        // than an extra.
                        String lenovoName = LenovoIDApi.getUserName(mContext);
                        // Init is sent once with value 0, using only this map and not the two-map
                        // pattern of the tracking methods.
                        AnalyticsTracker.getInstance().trackEvent("GameCenterEvent", "Init",lenovoName, 0, map);
                        // Set after sending, so if trackEvent throws, the flag stays false and a
                        // later MESSAGE_INIT tries again.
                        isInitialized = true;
                        LogUtil.e("联想统计：SDK开始事件 …… " + " LenovoName:" + lenovoName);
                    }
                    break;
            }
        }
    };

    /**
     * With a non-null map, the caller's own map gets the SDK extras and is sent, and then a new
     * map with the fixed identity extras is sent under the same category, action, label and value.
     * With a null map, one event goes out without parameters.
     */
    public static void trackEvent(String category, String action, String label, int value, ParamMap map) {
        // The caller's map is modified in place, so extras added here stay in that object after
        // the call.
        if (map != null) {
            if (isSDK) {
                map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
                map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
                map.putExtra("SPECIAL_V_CODE", "20141108");
                map.putExtra("SPECIAL_CHANNEL", appid);
                map.putExtra("SPECIAL_APPID", appid);
                //子渠道号
                map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            }
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value, map);

            // A new map, so nothing from the caller's parameters goes into this second event.
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", appid);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value, mapLenovo);
        } else {
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value);
        }
    }

    /**
     * Sends an empty label and value 1 with a new empty map; for example trackEvent("a", "b")
     * sends two events, each with category a, action b, label "" and value 1.
     */
    public static void trackEvent(String category, String action) {
        trackEvent(category, action, "", 1, new ParamMap());
    }

    public static void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, 1, new ParamMap());
    }

    /**
     * Same two-event pattern as trackEvent, but here childChannel is added even when isSDK is
     * false, and the label is also recorded as parameter fail_result in slot 1 of the first map.
     */
    public static void trackEventFail(String category, String action, String label, int value, ParamMap map) {
        if (map != null) {
            if (isSDK) {
                map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
                map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
                map.putExtra("SPECIAL_V_CODE", "20141108");
                map.putExtra("SPECIAL_CHANNEL", appid);
                map.putExtra("SPECIAL_APPID", appid);
            }
            map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);

            map.put(1,"fail_result",label);
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value, map);

            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", appid);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value, mapLenovo);
        } else {
            AnalyticsTracker.getInstance().trackEvent(category, action, label, value);
        }
    }

    /**
     * Always builds its own map, so it always sends two events; the label is "" and the value is
     * 1, and the order id, error code and error message go in slots 1 to 3.
     */
    public static void trackEventChannelFail(String category, String action, String orderId, String errorCode, String errorMsg) {
        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", appid);
            map.putExtra("SPECIAL_APPID", appid);
        }
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);

        map.put(1,"fail_orderid",orderId);
        map.put(2, "fail_errorcode", errorCode);
        map.put(3,"fail_errrormsg",errorMsg);
        AnalyticsTracker.getInstance().trackEvent(category, action, "", 1, map);

        ParamMap mapLenovo = new ParamMap();
        mapLenovo.putExtra("openappid", appid);
        mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
        mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
        mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
        mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
        mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
        mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
        LogUtil.e("test","childChannel = " + childChannel);
        AnalyticsTracker.getInstance().trackEvent(category, action, "", 1, mapLenovo);
    }

    /**
     * Shorthand for trackEventFail with value 1 and a new map, so the non-null branch always runs.
     */
    public static void trackEventFail(String category, String action, String label) {
        trackEventFail(category, action, label, 1, new ParamMap());
    }

    /**
     * Uses the openAppId argument for SPECIAL_CHANNEL, SPECIAL_APPID and openappid instead of the
     * static appid. Null transID, errorCode, resultCode and cardType become "", but openAppId is
     * passed as given.
     */
    public static void dataStatistics_recharge(String rechargePoint, String resultCode, String cardType,
                                               String transID, String errorCode, String openAppId) {


        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", openAppId);
            map.putExtra("SPECIAL_APPID", openAppId);
        }
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);

        map.put(1, "transid", transID == null ? "" : transID);
        map.put(2, "errorCode", errorCode == null ? "" : errorCode);
        map.put(3, "resultcode", resultCode == null ? "" : resultCode);
        map.put(4, "cardtype", cardType == null ? "" : cardType);
        map.put(5, "openappid", openAppId);
        try {
            // An empty or null point becomes the action name "action"; for example rechargePoint
            // null sends two GameCenterEvent events with action "action".
            if (TextUtils.isEmpty(rechargePoint)) {
                rechargePoint = "action";
            }
            // If this call throws, the second event is skipped and the exception goes to
            // trackThrowable instead of reaching the caller.
            AnalyticsTracker.getInstance().trackEvent(
                    "GameCenterEvent", rechargePoint, "", 0, map);

            //联想联网统计地址
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", openAppId);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent(
                    "GameCenterEvent", rechargePoint, "", 0, mapLenovo);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().trackThrowable(e);
        }
    }

    /**
     * Follows the same pattern as dataStatistics_recharge, with openappid as the only numbered
     * parameter in slot 5 and the same "action" fallback for an empty point.
     */
    public static void dataStatistics_back(String backPoint, String openAppId) {

        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", openAppId);
            map.putExtra("SPECIAL_APPID", openAppId);
        }
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);

        map.put(5, "openappid", openAppId);
        try {
            if (TextUtils.isEmpty(backPoint)) {
                backPoint = "action";
            }
            AnalyticsTracker.getInstance().trackEvent(
                    "GameCenterEvent", backPoint, "", 0, map);

            //联想联网统计地址
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", openAppId);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            // This second event sends value 1, while the first one sent value 0.
            AnalyticsTracker.getInstance().trackEvent(
                    "GameCenterEvent", backPoint, "", 1, mapLenovo);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().trackThrowable(e);
        }
    }


    /**
     * Puts the charge fields in as extras, not numbered slots, and sends them under category
     * VBCharge and action vbcharge with value 0; appid here is the static one.
     */
    public static void trackChargeResult(String resultCode, String fee, String vamount, String transID) {
        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", appid);
            map.putExtra("SPECIAL_APPID", appid);
        }
        // These four values are passed as given, with no null-to-"" replacement.
        map.putExtra("transid", transID);
        map.putExtra("fee",fee);
        map.putExtra("vamount",vamount);
        map.putExtra("resultcode",resultCode);
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
        try {
            AnalyticsTracker.getInstance().trackEvent(
                    "VBCharge", "vbcharge", "", 0, map);
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", appid);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent("VBCharge", "vbcharge", "", 0, mapLenovo);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().trackThrowable(e);
        }

    }

    /**
     * Records a phone charge under lenovoid_phone_charge / phone_charge; the user id is an int and
     * is turned into text, so for example 42 is sent as "42".
     */
    public static void trackPhoneChargeResult(String actualAmount, String amount, String transID, int userID, String phoneNumber, String payType) {

        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", appid);
            map.putExtra("SPECIAL_APPID", appid);
        }
        map.putExtra("transid", transID);
        map.putExtra("actual_amount", actualAmount);
        map.putExtra("amount", amount);
        map.putExtra("user_id", String.valueOf(userID));
        map.putExtra("phone_number", phoneNumber);
        map.putExtra("pay_type", payType);
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
        try {
            AnalyticsTracker.getInstance().trackEvent(
                    "lenovoid_phone_charge", "phone_charge", "", 0, map);
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", appid);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent(
                    "lenovoid_phone_charge", "phone_charge", "", 0, mapLenovo);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().trackThrowable(e);
        }

    }

    /**
     * Records a long-inactive device under lenovoid_login / one_month_not_login; the long count
     * becomes text, so for example 3 is sent as upload_times "3".
     */
    public static void trackOneMonthNotLogin(String deviceID, String model, String version, long times) {

        ParamMap map = new ParamMap();
        if (isSDK) {
            map.putExtra("SPECIAL_TOKEN", "YOUR_SDK_APP_TOKEN");
            map.putExtra("SPECIAL_V_NAME", "SDK.V4.3.0");
            map.putExtra("SPECIAL_V_CODE", "20141108");
            map.putExtra("SPECIAL_CHANNEL", appid);
            map.putExtra("SPECIAL_APPID", appid);
        }
        map.putExtra("deviceid", deviceID);
        map.putExtra("model", model);
        map.putExtra("version", version);
        map.putExtra("upload_times", String.valueOf(times));
        map.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
        try {
            AnalyticsTracker.getInstance().trackEvent(
                    "lenovoid_login", "one_month_not_login", "", 0, map);
            ParamMap mapLenovo = new ParamMap();
            mapLenovo.putExtra("openappid", appid);
            mapLenovo.putExtra("lenovoid", TextUtils.isEmpty(lenovoID) ? "" : lenovoID);
            mapLenovo.putExtra("SPECIAL_V_NAME", versionName);
            mapLenovo.putExtra("SPECIAL_TOKEN", appToken);
            mapLenovo.putExtra("SPECIAL_V_CODE", versionCode);
            mapLenovo.putExtra("SPECIAL_CHANNEL", appChannel);
            mapLenovo.putExtra("childChannel", TextUtils.isEmpty(childChannel) ? "" : childChannel);
            LogUtil.e("test","childChannel = " + childChannel);
            AnalyticsTracker.getInstance().trackEvent(
                    "lenovoid_login", "one_month_not_login", "", 0, mapLenovo);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().trackThrowable(e);
        }
    }


    /**
     * Private so the class cannot be instantiated; all use goes through the static methods.
     */
    private AnalyticsDataHelper() {
    }
}
