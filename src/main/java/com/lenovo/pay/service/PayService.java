package com.lenovo.pay.service;

import android.app.Activity;
import android.view.View;

import com.lenovo.lsf.pay.net.HttpConnectWrapper;
import com.lenovo.lsf.pay.net.IServiceListener;
import com.lenovo.lsf.pay.net.request.BaseRequest;
import com.lenovo.lsf.pay.net.request.EncryptRequest;
import com.lenovo.lsf.pay.net.request.InitRequest;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.request.UserInfoRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.EncryptResponse;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.lsf.pay.net.response.NullResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.ui.MyClickListener;
import com.lenovo.lsf.pay.ui.MyMessageDialog;
import com.lenovo.lsf.pay.utils.ResourceProxy;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.pay.api.PayPluginState;
import com.lenovo.pay.api.UpdateMsgListener;
import com.lenovo.pay.mobile.activity.ICallBack;
import com.lenovo.pay.mobile.update.PluginDownloader;
import com.lenovo.pay.service.message.request.ApkUpdateRequest;
import com.lenovo.pay.service.message.request.CreateOrderRequest;
import com.lenovo.pay.service.message.request.PayPluginInfoRequest;
import com.lenovo.pay.service.message.response.ApkUpdateResponse;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The cashier's calls to the pay server. Each one runs through HttpRequestTask, which refreshes
 * an expired st and sends once more.
 */
public class PayService {

	/**
	 * Created eagerly; all callers share its key and stored replies.
	 */
	private static final PayService instance = new PayService();

	/**
	 * The merchant's cpprivatekey (a Base64 PKCS#8 private key); it signs
	 * the pay calls of both transports.
	 */
	public String privateKey;

	/**
	 * The reply of the last plugin query; the plugin downloads take their file from it.
	 */
	private InitResponse pluginReply = new InitResponse();

	/**
	 * The reply of the last apk-update query.
	 */
	private static ApkUpdateResponse apkUpdateReply;

	private PayService() {
	}

	public static PayService getInstance() {
		return instance;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	/**
	 * Each call gets its own HttpRequestTask, which fills the given response object.
	 */
	private void send(Activity context, String path, BaseRequest request, BaseResponse response,
			IServiceListener listener) {
		new HttpRequestTask(this, new ServiceRequest(context, path, request, response, listener))
				.execute();
	}

	public void requestInit(Activity context, InitRequest request, IServiceListener listener) {
		// Same path as the plugin query.
		send(context, "mobile_cache.xhtml", request, new InitResponse(), listener);
	}

	public void checkBalance(Activity context, UserInfoRequest request, IServiceListener listener) {
		send(context, "mobile_check_balance.xhtml", request, new UserInfoResponse(), listener);
	}

	/**
	 * Checks a real name and ID number on the pay server, on the caller's thread. Returns the
	 * reply's code ("0" passed) and its result "a-b-c" ("code-0-0" when it has none); no usable
	 * reply counts as code 3, a communication failure.
	 */
	public String[] verifyRealIdentity(Activity context, String token, String userId,
			String realName, String idNumber) {
		// Body building, sending and parsing share one try, so any failure becomes code 3.
		try {
			String body = new JSONObject().put("body", new JSONObject().put("authName", token)
					.put("userID", userId).put("realName", realName).put("idNumber", idNumber))
					.toString();
			JSONObject reply = new JSONObject(new HttpConnectWrapper().httpPost(
					ToolUtils.getPayServerAddress(context) + "mobile_realname_verify.xhtml", body,
					new Hashtable<String, String>()).getBody());
			String code = reply.optString("resultCode");
			// getJSONObject throws when the reply has no body object, which also ends in code 3.
			return new String[] {code,
					reply.getJSONObject("body").optString("result", code + "-0-0")};
		} catch (Exception e) {
			return new String[] {"3", "3-0-0"};
		}
	}

	public void pay(Activity context, PayRequest request, IServiceListener listener) {
		send(context, "mobile_pay.xhtml", request, new PayResponse(), listener);
	}

	public void getEncryptKey(Activity context, EncryptRequest request, IServiceListener listener) {
		send(context, "st_pressure_tight_for_sdk.xhtml", request, new EncryptResponse(), listener);
	}

	public void createOrder(Activity context, CreateOrderRequest request, IServiceListener listener) {
		send(context, "mobile_create_order.xhtml", request, new NullResponse(), listener);
	}

	/**
	 * The plugin query shares the init call: its reply is also the cashier's init data.
	 */
	public void queryPlugins(Activity context, PayPluginInfoRequest request, IServiceListener listener) {
		// A fresh reply per query, so the plugin download reads only the newest query's data.
		pluginReply = new InitResponse();
		send(context, "mobile_cache.xhtml", request, pluginReply, listener);
	}

	/**
	 * The file's address, version and MD5 come from the reply of the last queryPlugins.
	 */
	private void downloadPlugin(Activity activity, ICallBack callback) {
		new PluginDownloader(activity, 0, pluginReply.getPluginsDownloadUrl(),
				pluginReply.getPlugin().pluginVersionCode, pluginReply.getPlugin().pluginMd5)
				.download(callback, true);
	}

	public void forceInstalledPlugin(Activity activity) {
		// No callback, so the result of this download is not reported.
		downloadPlugin(activity, null);
	}

	public void updatePlugin(final Activity activity, final UpdateMsgListener listener) {
		downloadPlugin(activity, new ICallBack() {
			@Override
			public void onCallBack(Object result) {
				// 0 is success; any other code goes to onError with the localized download error
				// text.
				int code = (Integer) result;
				if (code == 0) {
					listener.onSuccess(PayPluginState.INSTALLED);
				} else {
					listener.onError(code, activity.getString(ResourceProxy.getString(activity,
							"com_lenovo_plugin_error_download_text")));
				}
			}
		});
	}

	/**
	 * Offers the new plugin in a dialog whose button installs it.
	 */
	public void chargeSingleDialog(final Activity activity) {
		new MyMessageDialog(activity)
				.setMessage(activity.getString(ResourceProxy.getString(activity,
						"com_lenovo_plugin_update_tip_text")))
				.setShowChecked(false).setCancelable(false)
				.setOnSureEvent(new MyClickListener() {
					@Override
					public void onDlgClick(View view) {
						// The download runs with no callback, so this dialog learns nothing of its
						// result.
						forceInstalledPlugin(activity);
					}
				}).show();
	}

	public void checkApkUpdate(Activity context, ApkUpdateRequest request, IServiceListener listener) {
		// Replaced before sending, so getApkUpdateInfo only ever reads this latest query's reply.
		apkUpdateReply = new ApkUpdateResponse();
		send(context, "mobile_apk_update.xhtml", request, apkUpdateReply, listener);
	}

	/**
	 * The last apk-update reply once it has succeeded, else null.
	 */
	public static ApkUpdateResponse getApkUpdateInfo() {
		return apkUpdateReply != null && apkUpdateReply.getErrorCode() == 0 ? apkUpdateReply : null;
	}
}
