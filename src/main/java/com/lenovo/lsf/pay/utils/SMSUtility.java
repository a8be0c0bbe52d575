/*
 * Reads SIM and radio state: airplane mode, the IMSI of a slot, whether any SIM is ready, and an
 * operator prefix. getIMSI tries several TelephonyManager methods by reflection. Each fallback
 * runs only while the result is still null or empty. The two getTelephonyManagerInvoke overloads
 * and hasDeclaredMethod turn a missing method or a failed call into null or false instead of an
 * exception. isSimReady builds on getIMSI. When neither slot yields an IMSI, it asks a
 * MultiSIMUtils object obtained through ReflectUtils. All members are static and keep no state
 * between calls.
 */
package com.lenovo.lsf.pay.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SMSUtility {
    public static final String SMS_ACTION = "SMS_SEND_ACTION";
    private static final String TAG = "SMSUtility";
    private static final int REQUEST_CODE = 1;
    private static final String KEY_INVOCK_INIT_METHOD = "getDefault";
    private static final String KEY_INVOCK_CLASS = "android.provider.MultiSIMUtils";

    private SMSUtility() {
    }

    /**
     * 检测飞行模式是否开启
     *
     * @param context
     * @return
     */
    public static boolean isAirplaneModeOn(Context context) {
        // If reading the setting fails, the default 0 stays in place, so the method reports
        // airplane mode as off. Any non-zero stored value counts as on.
        int airplaneMode = 0;
        try {
            airplaneMode = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return airplaneMode != 0;
    }

    public static void deleteLenovoSMS(Context context, String phone) {
    }

    /**
     * 获得sim卡imsi口
     *
     * @param context
     * @return
     */
    public static String getIMSI(Context context, int slotId) {
        // Tries up to four lookups in order, each only while imsi is still null or empty:
        // getSubscriberId(int slot), getSubscriberIdGemini(int slot), getSubscriberId(long slot),
        // then the plain getSubscriberId() of the default SIM. The last fallback ignores slotId.
        // The result can still be null or empty when every lookup fails.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = null;
        try {
            imsi = (String) getTelephonyManagerInvoke(tm, "getSubscriberId", slotId);
        } catch (Exception e) {
        }
        if (null == imsi || imsi.length() == 0) {
            try {
                imsi = (String) getTelephonyManagerInvoke(tm, "getSubscriberIdGemini", slotId);
            } catch (Exception e) {
            }
        }
        if (null == imsi || imsi.length() == 0) {
            try {
                imsi = (String) getTelephonyManagerInvoke(tm, "getSubscriberId", (long) slotId);
            } catch (Exception e) {
            }
        }
        if (null == imsi || imsi.length() == 0) {
            try {
                imsi = tm.getSubscriberId();
            } catch (Exception e) {
            }
        }
        return imsi;
    }

    /**
     * Returns null instead of throwing in three cases: TelephonyManager declares no method of that
     * name, the runtime class has no public overload taking an int, or the call itself fails. The
     * name check ignores parameter types, so the int lookup can still miss and land in the catch.
     */
    private static Object getTelephonyManagerInvoke(TelephonyManager tm, String methodName, int slotId) {
        try {

            if (!hasDeclaredMethod(TelephonyManager.class, methodName)) {
                return null;
            }

            Method method = tm.getClass().getMethod(methodName, new Class[]{int.class});
            return method.invoke(tm, slotId);

        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Same as the int overload but looks up a long parameter; getIMSI uses it for its third
     * attempt.
     */
    private static Object getTelephonyManagerInvoke(TelephonyManager tm, String methodName, long slotId) {
        try {

            if (!hasDeclaredMethod(TelephonyManager.class, methodName)) {
                return null;
            }

            Method method = tm.getClass().getMethod(methodName, new Class[]{long.class});
            return method.invoke(tm, slotId);

        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Matches by name only, and only among the methods the given class itself declares, not
     * inherited ones. Any reflection failure reads as false.
     */
    private static boolean hasDeclaredMethod(Class clazz, String method) {
        try {
            Method methods[] = clazz.getDeclaredMethods();
            for (Method m : methods) {
                if (method.equals(m.getName())) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 检测sim卡状态
     *
     * @param context
     * @return
     */
    public static boolean isSimReady(Context context) {
        // Makes three checks in turn. First, the default getSimState, where any reflection failure
        // counts as 0, not READY. Then, whether slot 0 or slot 1 yields an IMSI through getIMSI;
        // either one is enough. Only when both are empty does it try the MultiSIMUtils route
        // below.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = 0;

        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method m = mTelephonyManager.getClass().getMethod("getSimState");
            if (ReflectUtils.hasMethod(mTelephonyManager.getClass(), "getSimState")) {
                simState = (Integer) m.invoke(mTelephonyManager);
            }
        } catch (Exception e) {
            simState = 0;
        }
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }

        // 检测是否存在IMSI
        String imsi1 = SMSUtility.getIMSI(context, 0);
        String imsi2 = SMSUtility.getIMSI(context, 1);
        if (TextUtils.isEmpty(imsi1) && TextUtils.isEmpty(imsi2)) {
            // Slot 0 is decided first: when it is READY, the answer rests on its subscriber ID
            // alone and slot 1 is never consulted. Slot 1 counts only when slot 0 is not READY. A
            // missing MultiSIMUtils object, a state left at -1, or any exception yields false.
            Object multiSimUtils = ReflectUtils.invokeClass(KEY_INVOCK_CLASS,
                    KEY_INVOCK_INIT_METHOD, new Class[]{Context.class}, context);

            int simState1 = -1;
            int simState2 = -1;
            if (null != multiSimUtils) {
                try {
                    Object state1 = ReflectUtils.invoke(multiSimUtils,
                            "getSimState", new Class[]{int.class}, 0);
                    if (state1 != null) {
                        simState1 = (Integer) state1;
                    }
                    Object state2 = ReflectUtils.invoke(multiSimUtils,
                            "getSimState", new Class[]{int.class}, 1);
                    if (state2 != null) {
                        simState2 = (Integer) state2;
                    }
                    LogUtil.i(TAG, "SimState:::::" + simState1 + "------" + simState2);

                    if (simState1 == TelephonyManager.SIM_STATE_READY) {
                        String subscriberId1 = (String) ReflectUtils.invoke(multiSimUtils,
                                "getSubscriberId", new Class[]{int.class}, 0);
                        if (!TextUtils.isEmpty(subscriberId1)) {
                            LogUtil.i(TAG, "imei1----->" + subscriberId1);
                            return true;
                        } else {
                            return false;
                        }
                    } else if (simState2 == TelephonyManager.SIM_STATE_READY) {
                        String subscriberId2 = (String) ReflectUtils.invoke(multiSimUtils,
                                "getSubscriberId", new Class[]{int.class}, 1);
                        if (subscriberId2 != null && !subscriberId2.equals("")) {
                            LogUtil.i(TAG, "imei2----->" + subscriberId2);
                            return true;
                        }
                        return false;
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 去除返回值中只适配中国移动和联通的sim卡信息
     *
     * @return
     */
    public static String getSimString(String imsi, String sim) {
        // With a blank sim, returns the first five IMSI characters, but only when the IMSI is
        // longer than five, so a five-character IMSI gives null. A comma list picks the first of
        // its first two entries that contains "46" anywhere: "46001,46002" gives "46001",
        // "31026,46000" gives "46000", and "31026,31027" gives null. A value without a comma is
        // returned unchanged.
        String result = null;
        LogUtil.d(TAG, "getSimString  sim  ======= " + sim);
        if (null == sim || sim.trim().length() <= 0) {
            if (null != imsi && imsi.length() > 5) {
                result = imsi.substring(0, 5);
            }
        } else {
            if (sim.contains(",")) {
                String[] sims = sim.split(",");
                if (sims.length > 0) {
                    if (sims[0].contains("46")) {
                        result = sims[0];
                    } else if (sims.length > 1 && sims[1].contains("46")) {
                        result = sims[1];
                    }
                } else {
                    // split drops trailing empty strings, so an input made only of commas, such as
                    // ",,", yields an empty array and falls back to the IMSI prefix.
                    if (null != imsi && imsi.length() > 5) {
                        result = imsi.substring(0, 5);
                    }
                }
            } else {
                result = sim;
            }
        }
        return result;
    }
}
