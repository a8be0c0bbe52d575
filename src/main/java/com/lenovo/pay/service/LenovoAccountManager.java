/*
 * Drives login and init for the pay SDK. login records the callback, activity and app id, then
 * init sends an InitRequest through PayService carrying the cached config versions. The reply
 * comes back through InitServiceListener to applyInitResponse, which updates the preferences cache
 * and calls the listener. If the Lenovo ID account is online, a thread is started with
 * StartTaskRunnable. StartTaskHandler, on receiving a message, stores st data, reruns init and may
 * start a real-name check.
 */
package com.lenovo.pay.service;

import com.lenovo.lsf.pay.net.IInitListener;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.pay.analytics.SdkInitHelper;
import com.lenovo.lsf.pay.utils.IAccountCallback;
import com.lenovo.pay.api.PAuthResult;
import com.lenovo.pay.mobile.config.SdkSettings;
import com.lenovo.lsf.pay.utils.PreferencesHelper;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.lsf.pay.net.request.InitRequest;
import com.lenovo.lsf.pay.net.response.InitResponse;

import java.util.Map;

public class LenovoAccountManager {

	private String appId;
	/**
	 * Context for preferences and for the init request; login's activity goes to currentActivity
	 * instead.
	 */
	Activity activity;
	private Activity currentActivity;
	IAccountCallback accountCallback;

	/**
	 * Set by InitServiceListener: null after a failed init, the reply after a successful one.
	 */
	static InitResponse initResponse = null;

	public static InitResponse getInitResponse() {
		return initResponse;
	}

	public static void setInitResponse(InitResponse response) {
		initResponse = response;
	}

	private PreferencesHelper preferences;

	public LenovoAccountManager(Activity activity) {
		if (this.activity == null) {
			this.activity = activity;
			preferences = new PreferencesHelper(this.activity);
		}
	}

	public void init() {
		IInitListener listener = new InitListenerAdapter(this);
		fetchInitConfig(listener);
	}

	public void fetchInitConfig(final IInitListener listener) {
		InitRequest request = new InitRequest();
		request.setAppID(appId);
		request.setAuthName(LenovoStTokenHolder.getInstance().stToken);
		// Versions saved by applyInitResponse from earlier replies; empty on first run.
		String cfgVer = preferences.getString(
				"CfgVersion", "");
		String appCfgVer = preferences.getString(
				"AppCfgVersion", "");
		request.setConfigVer(cfgVer);
		request.setAppConfigVer(appCfgVer);
		request.setCashierVer("4.0");
		SdkInitHelper.reportEvent("mobile_cache", "req", null);
		PayService.getInstance().requestInit(activity, request,
				new InitServiceListener(this, listener));
	}

	void applyInitResponse(InitResponse response, IInitListener listener) {
		// CfgVersion is saved whenever the list is non-null, but config entries are merged into
		// preferences only when the list is non-empty.
		if (response.getConfigList() != null) {
			// 更新配置文件内容
			preferences.put("CfgVersion",
					response.getConfigVer());
			Map config = response
					.getConfigList();
			if (config != null && config.size() > 0) {
				preferences.putMap(config);
			}
		}
		// An empty channel list restores the last cached string into the response. For example, a
		// reply with no channels after one that had some gets the old list back. The channel list
		// itself must be non-null.
		if (response.getChargeChannelList().size() > 0) {
			preferences.put("AppCfgVersion",
					response.getAppConfigVer());
			String chanlist = response.getChannelListString();
			preferences.put("ChannelList", chanlist);
		} else {
			String chanlist = preferences.getString("ChannelList",
					"");
			response.setChannelList(chanlist);
		}
		if (listener != null)
			listener.onAfterInit(response.getErrorCode(), response
					.getUserInfo().getUserID(),
					LenovoStTokenHolder.getInstance().stData);
	}

	public void startLenovoIdLogin(boolean autoLogin) {
		LenovoIDApi.init(currentActivity, "cashier.lenovomm.com", null);
		LOGIN_STATUS status = LenovoIDApi.getStatus(currentActivity);
		// Only an online account starts the thread; otherwise nothing beyond init happens. The
		// handler is created on the calling thread, so its messages run on that thread's looper.
		if (status == LOGIN_STATUS.ONLINE) {
			startHandler = new StartTaskHandler(this);
			Runnable r = new StartTaskRunnable(this, autoLogin);
			Thread t = new Thread(r);
			t.start();
		}

	}

	StartTaskHandler startHandler;

	static void registRealAuth(final Context context, final String appId) {
		PAuthResult callback = new RegisterRealAuthResult(context);

		LenovoIDApi.doRegistRealAuth(context, appId, "cashier.lenovomm.com",
				true, callback);
	}

	void checkRealAuth(final Activity activity, final String appId) {
		// The app's config (configList of the last init reply, kept in preferences) asks for it.
		SdkSettings.getInstance().setForceRealAuth("1".equals(preferences.getString(
				"force_real_auth", "")));
		LogUtil.i("realauth",
				"doCheckRealAuth IsChecked:"
						+ SdkSettings.getInstance().isRealAuthChecked());
		LogUtil.i("realauth",
				"doCheckRealAuth getForceRealAuth:"
						+ SdkSettings.getInstance().isForceRealAuth());
		PAuthResult callback = new CheckRealAuthResult(this, activity, appId);
		// Skipped when force is off or realAuthChecked was already set by an earlier adult result.
		if (SdkSettings.getInstance().isForceRealAuth() && !SdkSettings.getInstance()
				.isRealAuthChecked()) {
			LenovoIDApi.doCheckRealAuth(activity, appId, "cashier.lenovomm.com",
					callback);
		}
	}

	public void login(Activity activity, String appId, boolean autoLogin,
			final IAccountCallback callback) {
		// These fields must be set before init, which reads appId, and before startLenovoIdLogin,
		// which reads currentActivity.
		accountCallback = callback;
		currentActivity = activity;
		this.appId = appId;
		init();
		startLenovoIdLogin(autoLogin);
	}

	public void loginWithCallback(final Activity activity, String appId,
			final IAccountCallback callback) {
		String loginPackage = SdkSettings.getInstance().getLoginPackage();
		// autoLogin is true only for a non-empty login package other than "com.lenovo.lsf".
		if (!TextUtils.isEmpty(loginPackage)) {
			if (!"com.lenovo.lsf".equals(loginPackage)) {
				login(activity, appId, true, callback);
			} else {
				login(activity, appId, false, callback);
			}
		} else {
			login(activity, appId, false, callback);
		}
	}

}
