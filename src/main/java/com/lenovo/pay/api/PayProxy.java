/*
 * Starts a payment from a host activity. A static init step (init, singleInit or reInit) sends the
 * app ID, device and local plugin version data to the pay service. It then keeps the reply in a
 * shared holder, starts a plugin install or update, or hands plugin info to the caller. startpay
 * needs that init flag set first: it parses the order string into a map, gets an account token
 * when the user is not online, and then starts a new PayController with the stored reply. The
 * controller reports back through onPayResult, and key, activity-result and destroy events are
 * forwarded to it.
 */
package com.lenovo.pay.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.OnAuthenListener;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.Utility;
import com.lenovo.pay.core.SdkInitializer;
import com.lenovo.pay.mobile.activity.PayController;
import com.lenovo.lsf.pay.utils.Constants;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.pay.service.LenovoAccountManager;
import com.lenovo.pay.service.PayService;
import com.lenovo.pay.service.message.parameter.LenovoStTokenHolder;
import com.lenovo.pay.service.message.request.PayPluginInfoRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class PayProxy implements IPayManager ,IPayResultCallback{

    private static final String TAG_EQUALS = "=";
    private static final String TAG_AND = "&";

    /**
     * Created anew by each startpay that passes the init check and null before that, which is why
     * the forwarding methods test it.
     */
    PayController mPayController = null;

    /**
     * Replaced on every startpay call, including one that returns early because init had not run.
     */
    private IPayResultCallback mIPayResultCallback;

    /**
     * Static, so one init, singleInit or reInit call marks the whole process, and it stays set.
     */
    private static boolean mInitCalled = false;
    protected static final int MODE_PRIVATE = 0X0000;
    /**
     * Key passed to the meta-data lookup in startpay to find the app ID when init has not been
     * called.
     */
    private static final String GAME_APPID = "lenovo.open.appid";
    /**
     * init要在支付前调用,init可以只调用一次，建议放在onCreate()函数内
     */
    public static void init(final Activity activity, String open_appID)
    {
    	// Set before the app ID check, so even an empty ID stops startpay from falling back to
    	// init.
    	mInitCalled = true;
        if(TextUtils.isEmpty(open_appID))
        {
            LogUtil.i("PayProxy", "open appID不能为空");
            return;
        }
        SdkInitializer.initSdk(activity);
        getPayPluginInfo(activity,open_appID, new IAccountCallback()
        {
            @Override
            public void onFinish(InitResponse response) {
                if (response != null)
                {
                    // The upgrade path is taken only when the reply succeeded, names a download
                    // URL and flags an upgrade. For example, a success reply with an empty URL
                    // goes to the else branch and is stored as it is.
                    if (response.getResultCode() == MessageCode.RESULT_SUCCESS  && !TextUtils.isEmpty(response.getPluginsDownloadUrl())
                            && response.isUpgrade())
                    {
                        // Plugin work is posted to the activity's UI thread, whatever thread
                        // delivered the reply.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            	// On Wi-Fi the reply is stored and the plugin installed at once.
                            	// Otherwise updatePlugin runs and the reply is stored only when it
                            	// reports success, so a failed update leaves the earlier stored
                            	// reply in place.
                            	if(Utility.isWifi(activity))
                                {
                                	LenovoAccountManager.setInitResponse(response);
                                	PayService.getInstance().forceInstalledPlugin(activity);
                                }
                                else
                                {
                                	PayService.getInstance().updatePlugin(activity, new UpdateMsgListener() {
    									@Override
    									public void onSuccess(PayPluginState status) {
                                            LenovoStTokenHolder.getInstance().setStatus(status);
                                            LenovoAccountManager.setInitResponse(response);
                                    		LogUtil.e("paysdk", "updatePlugin success = ");
    									}
    									@Override
    									public void onError(int statusCode, CharSequence errorMessage) {
                                            LogUtil.e("paysdk", "updatePlugin  Error = " + errorMessage);
    									}
                                    });	
                                }
                            }
                        });
                    }



                    else
                    {
                        // only a successful reply is the cashier's init data
                        LenovoAccountManager.setInitResponse(response.getResultCode() == MessageCode.RESULT_SUCCESS ? response : null);
                    }

                }
                else
                {
                    // A missing reply clears the stored reply, so the controller started later
                    // gets null instead of data from an earlier init.
                    LenovoAccountManager.setInitResponse(null);
                    LogUtil.e("paysdk", "init response is null! " );
                }

            }

            @Override
            public void onError(final int code, final CharSequence message)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                        LogUtil.e("PayProxy", "initerror=" + code + "==" + message);
                        // A request error also clears the stored reply, on the UI thread.
                        LenovoAccountManager.setInitResponse(null);

                    }
                });

            }
        });
    }

    public static void singleInit(final Activity activity, String open_appID, final boolean is_singleDialog)
    {
    	mInitCalled = true;
        if(TextUtils.isEmpty(open_appID))
        {
            LogUtil.i("PayProxy", "singleInit open appID不能为空");
            return;
        }
        SdkInitializer.initSdk(activity);
        getPayPluginInfo(activity,open_appID, new IAccountCallback() {
            @Override
            public void onFinish(InitResponse response)
            {
                if (response != null)
                {
                    if (response.getResultCode() == MessageCode.RESULT_SUCCESS && !TextUtils.isEmpty(response.getPluginsDownloadUrl())
                            && response.isUpgrade())
                    {
                        // Unlike init, this upgrade branch writes the reply only to the token
                        // holder, so the reply that login reads keeps whatever was stored before.
                        LenovoStTokenHolder.getInstance().setInitResponse(response);
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run() {
							    // is_singleDialog picks the single-dialog charge flow; otherwise
							    // the plugin is force-installed as in init's Wi-Fi branch.
							    if(is_singleDialog)
                                {
                                    PayService.getInstance().chargeSingleDialog(activity);
                                }
                                else
                                {
                                    PayService.getInstance().forceInstalledPlugin(activity);
                                }
                            }
                        });
                    }
                    else
                    {
                        //联网支付
                        LenovoAccountManager.setInitResponse(response.getResultCode() == MessageCode.RESULT_SUCCESS ? response : null);
                    }
                }
                else
                {
                	 LenovoAccountManager.setInitResponse(null);
                     LogUtil.e("paysdk", "singleInit response is null = ");
                }
            }

            @Override
            public void onError(final int code, final CharSequence message)
            {
                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run() {
                    	 LenovoAccountManager.setInitResponse(null);
                         LogUtil.e("PayProxy", "singleInit error=" + code + "==" + message);

                    }
                });

            }
        });
    }

    /**
     * 查询插件信息
     *
     * @param context
     * @param callback
     */
    private static void getPayPluginInfo(Activity context,String open_appID,IAccountCallback callback)
    {

        // The request carries the app ID, a BRAND_DEVICE string, the charger version constant and
        // the locally installed plugin's version code and name.
        PayPluginInfoRequest message = new PayPluginInfoRequest();
        message.setAppId(open_appID);
        LogUtil.i("paysdk", "getPayPluginInfo="+ Build.BRAND+"_"+Build.DEVICE);
        // For example, brand "acme" and device "x1" give "acme_x1".
        message.setDevice(Build.BRAND+"_"+Build.DEVICE);

        message.setChargerVersionCode(Constants.LOCAL_CHARGER_VERSION_CODE);

        //本地插件的versionCode
        message.setPluginVersionCode(ToolUtils.getPluginVersionCode(context));
        message.setPluginVersionName(ToolUtils.getPluginVersionName(context));
        // The caller's callback is wrapped before queryPlugins gets it; its onFinish or onError is
        // what each init variant acts on.
        PayService.getInstance().queryPlugins(context, message,
                new CallbackWrapper(callback));
    }
    //将三个参数依次拼接
    public String Sign(String appid,String waresid,String signkey)
    {
        // Plain concatenation with no separator and no hashing; a null argument adds the text
        // "null".
        StringBuilder sb = new StringBuilder();
        sb.append(appid).append(waresid).append(signkey);
        return sb.toString();
    }

    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex characters, or an empty string
     * if getting the digest or encoding fails.
     */
    public static String MD5(final String s) {
        final String MD5 = "MD5";
        MessageDigest digest;
        byte[] bytes;
        try {
            digest = MessageDigest.getInstance(MD5);
            bytes = s.getBytes("UTF-8");
        } 
        catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] hash= digest.digest(bytes);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < hash.length; ++i) {
            // Masking maps the signed byte to 0-255, and values below 16 get a leading zero: byte
            // 0x0A gives "0a" rather than "a", so each byte takes two characters.
            int val = hash[i] & 0xFF;
            if (val < 0x10)
            buffer.append("0");
            buffer.append(Integer.toHexString(val));
        }
        return buffer.toString();
    }
    /**
     * 支付之前的登录, callback在登录成功后执行支付操作
     */
    public void startpay(Activity activity,String data,Handler handler,IPayResultCallback callback)
    {
    	mIPayResultCallback=callback;
    	// Without an earlier init, this call only runs init with the meta-data app ID and returns.
    	// No payment page opens, so startpay has to be called again.
    	if(!mInitCalled)
    	{
    		LogUtil.i("PayProxy", "init函数没有调用，请检查");
    		init(activity, Utility.getLenovoMetaData(GAME_APPID, activity));
    		return;
		}
        // The activity set here is the one onPayResult later sets the result on.
        mPayController = new PayController();
        mPayController.activity=activity;
        //封装pay插件需要的字段
        Map paramsMap = parseUrlParamToMap(data);
        login( activity,paramsMap,handler);
    }

    /**
     * 登录授权
     * @param activity
     */
    private void login(final Activity activity,final Map paramsMap,final Handler handler)
	{
		 // When the user is not online, a quick-login token request runs first. The controller
		 // starts either way; a failed request stores an empty token.
		 if(LenovoIDApi.getStatus(activity) != LOGIN_STATUS.ONLINE)
       {
           LenovoIDApi.getStDataByQuickLogin(activity, "cashier.lenovomm.com", new OnAuthenListener()
           {
               @Override
               public void onFinished(boolean isSuccess, String returnData)
               {
                   if (isSuccess)
                   {
                       LogUtil.e("paysdk", "getLenovoSt success" );
                       LenovoStTokenHolder.getInstance().setToken(returnData);
                   }
                   else
                   {
                   	LogUtil.e("paysdk", "getLenovoSt failed" );
                   	
                   	LenovoStTokenHolder.getInstance().setToken("");
                   }

                   // The controller is started on the UI thread, with PayProxy.this as its result
                   // callback.
                   activity.runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           //调起支付页面
                           mPayController.init(activity, LenovoAccountManager.getInitResponse(), paramsMap, handler, PayProxy.this);
                       }
                   });
               }
           }, true, null);
       }
       else{
           //调起支付页面
           mPayController.init(activity, LenovoAccountManager.getInitResponse(), paramsMap, handler, this);
       }
	}

    @Override
    public void onPayResult(int resultCode, String signValue,String resultInfo)
    {
    	LogUtil.e("PayProxyActivity", "onActivityResult()");
        // Code 1001 is logged as success. Both branches put resultInfo and signvalue extras into
        // an Intent and set it, with the same resultCode, on the activity given to startpay.
        if(resultCode==1001){
            LogUtil.e("PayProxy", "onActivityResult() signValue = "+signValue);
            LogUtil.e("PayProxy", "onActivityResult() resultInfo = "+resultInfo);
            LogUtil.e("PayProxy", "onActivityResult() Result = 1001");
            LogUtil.i("test", "==finished==setResult=PAY_SUCCESS=");
            Intent intent=new Intent();
            intent.putExtra("resultInfo", resultInfo);
            intent.putExtra("signvalue", signValue);
            mPayController.activity.setResult(resultCode, intent);
        }
        else {
        	
        	 LogUtil.e("PayProxy", "onActivityResult Result = " + resultCode);
            LogUtil.i("test", "==finished==setResult=PAY_not_SUCCESS=");
            Intent intent = new Intent();
            intent.putExtra("resultInfo", resultInfo);
            intent.putExtra("signvalue", signValue);
            mPayController.activity.setResult(resultCode, intent);

        }        
    }
    /**
     * 解析支付同返回的参数
     *
     * @param payAttribute
     * @return
     */
    private Map parseUrlParamToMap(String payAttribute) {
        Map paramsMap = new HashMap();

        // Null or blank input gives an empty map.
        if (payAttribute == null || "".equals(payAttribute.trim())) {
            return paramsMap;
        }
        String[] params = payAttribute.split(TAG_AND);
        for (String param : params) {
            if(TextUtils.isEmpty(param))
            {
                continue;
            }
            // Pairs that do not split into exactly two parts are dropped: "a=1" is kept, but "a="
            // and "a=b=c" are not. A later duplicate key replaces the earlier one.
            String[] entry = param.split("=");
            if (entry.length == 2) {
                try {
                    // Only the value is URL-decoded, after splitting, so an encoded %3D or %26 in
                    // a value survives and "+" becomes a space. Keys stay raw.
                    String value= java.net.URLDecoder.decode(entry[1],"utf-8");
                    paramsMap.put(entry[0],value);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return paramsMap;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returns false until startpay has created a controller; after that the controller
        // decides.
        if (mPayController == null) {
            return false;
        }

        return mPayController.handleKeyDown(keyCode, event);
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    	if (mPayController != null)
        {
    		mPayController.onActivityResult(requestCode, resultCode, data);
    	}
	}


    @Override
    public void onDestroy() {
        // Releases the current controller if there is one; the field itself is not cleared.
        if (mPayController != null)
        {
            mPayController.release();
        }
    }
    /**
     * 重新获取pluginInfo
     *  @param open_appID 商家获取的appID
     *  @param callback    插件信息回调
     *   获取成功后回调callback
     *
     */
    public static void reInit(final Activity activity, String open_appID,final PluginInfoCallback callback)
    {
    	// Shares init's flag and request but never installs or stores anything. A successful
    	// reply's plugin is turned into a PluginInfo for the caller.
    	mInitCalled = true;
        if(TextUtils.isEmpty(open_appID))
        {
            LogUtil.i("PayProxy", "reInit  open appID不能为空");
            return ;
        }
        SdkInitializer.initSdk(activity);

        getPayPluginInfo(activity, open_appID, new IAccountCallback()
        {
            @Override
            public void onFinish(InitResponse response) {
                if (response != null)
                {
                    if (MessageCode.RESULT_SUCCESS == response.getResultCode())
                    {
                    	// Each plugin field is copied one to one into the PluginInfo.
                    	Plugin model=response.getPlugin();
                    	PluginInfo info=new PluginInfo();
                    	info.setPluginsDownloadUrl(model.pluginsDownloadUrl);
                    	info.setPluginVersionCode(model.pluginVersionCode);
                    	info.setPluginVersionName(model.pluginVersionName);
                    	
                    	info.setPluginMd5(model.pluginMd5);
                    	
                    	info.setUpgrade(model.isUpgrade);
                    	info.setPluginSize(model.pluginSize);
                    	
                    	callback.onPluginInfoResult(info);
                    }
                    else
                    {
						// A failed reply passes its own code and message, with an empty second
						// argument.
						callback.onErrorResult(response.getResultCode(),"", response.getMessage());

                    }

                }
                else
                {
                    // -1 marks a missing reply.
                    callback.onErrorResult(-1, "", "插件未下载成功");
                }
            }

            @Override
            public void onError(int code, CharSequence message)
            {
                //提示用户网络错误等。
                LogUtil.i("PayProxy", code+"==="+message);
                // Request errors pass the message cast to String as the second argument, while the
                // reply-failure path passes its message third.
                callback.onErrorResult(code,(String)message,"插件未下载成功");


            }
        });

    }

}
