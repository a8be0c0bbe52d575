// Stand-in for the sign-in SDK (lenovoid), which can't be had here. It signs one user in on this
// device and makes the token (st) the pay server takes; realms are ignored. Real-name answers come
// from a per-user state that only a test's own call sets (default: not verified, registration
// refused). Every call that takes a listener calls it back, on the caller's thread.
package com.lenovo.lsf.lenovoid;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LenovoIDApi {
    /** The user that quick login signs in. */
    public static final String DEFAULT_USER = "10001";

    private static String currentUser;
    private static String currentSt;
    private static final Map<String, String> usersBySt = new HashMap<String, String>();
    private static final Map<String, String> realNames = new HashMap<String, String>();

    private LenovoIDApi() {
    }

    public static synchronized void init(Context context, String realm, OnAuthenListener listener) {
        if (listener != null) {
            listener.onFinished(currentSt != null, currentSt);
        }
    }

    public static synchronized LOGIN_STATUS getStatus(Context context) {
        return currentSt != null ? LOGIN_STATUS.ONLINE : LOGIN_STATUS.OFFLINE;
    }

    public static void getStDataByQuickLogin(Context context, String realm, OnAuthenListener listener,
            boolean showUi, Bundle extras) {
        // Never fails and ignores showUi and extras: each call signs DEFAULT_USER in with a new
        // token, and older tokens still map to that user.
        listener.onFinished(true, signIn(DEFAULT_USER));
    }

    public static synchronized String getStData(Context context, String realm, boolean autoLogin) {
        return currentSt;
    }

    public static String getStData(Context context, String realm) {
        return getStData(context, realm, false);
    }

    public static synchronized AccountInfo getUserId(Context context, String st, String realm) {
        AccountInfo info = new AccountInfo();
        String user = st == null ? null : usersBySt.get(st);
        // A token this stub never made gives the signed-in user, or an empty id when signed out,
        // not an error.
        info.userId = user != null ? user : (currentUser != null ? currentUser : "");
        return info;
    }

    public static synchronized String getUserName(Context context) {
        return currentUser == null ? null : "user" + currentUser;
    }

    /** Answers "a-b": b is "1" for a verified adult, "0" when not verified. */
    public static void doCheckRealAuth(Activity activity, String appId, String realm,
            OnAuthenListener listener) {
        String state = realNameOf(currentUser);
        listener.onFinished(true, "0-" + ("adult".equals(state) ? "1" : "0"));
    }

    /** Answers "a-b-c": c is "1" adult, "0" minor; refused unless a test allowed it. */
    public static void doRegistRealAuth(Context context, String appId, String realm, boolean showUi,
            OnAuthenListener listener) {
        String state = realNameOf(currentUser);
        if (state == null) {
            listener.onFinished(false, "FAIL_ERROR");
        } else {
            listener.onFinished(true, "0-0-" + ("minor".equals(state) ? "0" : "1"));
        }
    }

    // --- the stand-in's own controls ---

    /** Signs the user in and returns a new token. */
    public static synchronized String signIn(String userId) {
        currentUser = userId;
        currentSt = "st-" + userId + "-" + UUID.randomUUID();
        usersBySt.put(currentSt, userId);
        return currentSt;
    }

    public static synchronized void signOut() {
        currentUser = null;
        currentSt = null;
    }

    /** The user a token was made for, or null for a token this stand-in never made. */
    public static synchronized String userOf(String st) {
        return st == null ? null : usersBySt.get(st);
    }

    /**
     * A test's own call: "adult" (verified adult), "registrable" (registration passes as an
     * adult), "minor" (registration passes as a minor), or null (not verified, refused).
     */
    public static synchronized void setRealName(String userId, String state) {
        realNames.put(userId, state);
    }

    public static synchronized String realNameOf(String userId) {
        return userId == null ? null : realNames.get(userId);
    }

    /** Forgets every user, token and real-name state. */
    public static synchronized void reset() {
        signOut();
        usersBySt.clear();
        realNames.clear();
    }
}
