/*
 * Starts a payment session. initLogin stores the activity, app id and account callback, then
 * fetches an st on a worker thread. newHandler stores the st in UserInfoManager and calls init,
 * which sends an InitRequest with the app id, the st and the config versions kept in
 * PreferencesHelper. On success the InitResponse is cached statically, balance and user name are
 * updated, and dealSessionResp refreshes stored config and channel list before reporting to the
 * IInitListener. A failure reports -1 with null ids.
 */
package com.lenovo.lsf.pay.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.pay.net.request.EndSessionRequest;
import com.lenovo.lsf.pay.net.request.InitRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.userdata.UserInfoManager;
import com.lenovo.lsf.pay.utils.IAccountCallback;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.PreferencesHelper;

import java.util.Map;

public class StartTask
{
    private final static String TAG = "StartTask";

    private Activity mPayContext;
    private PreferencesHelper mHelper;

    private Activity activity;
    private String appId;
    private newHandler newHandler;
    IAccountCallback accountCallback;
    /**
     * Sent as the cashier config version with every InitRequest.
     */
    private static final String CASHIER_VER = "4.0";
    
    private final static String CONFIG_VERSION = "CfgVersion";
    private final static String APP_CONFIG_VERSION = "AppCfgVersion";

    public static InitResponse getInitResponse() {
		return initResponse;
	}

	public static void setInitResponse(InitResponse initResponse) {
		StartTask.initResponse = initResponse;
	}



	/**
	 * Static, so all StartTask instances share one cached reply; it is cleared at the start of
	 * each init reply, so a failed init leaves nothing cached.
	 */
	static InitResponse initResponse;
	

    public StartTask(Activity context)
    {
        if(mPayContext == null){
	        mPayContext = context;
	        mHelper = new PreferencesHelper(mPayContext);
        } 
    }
    
    public void init() {   	
    	init(new IInitListener(){
			@Override
			public void onAfterInit(int errCode, String userId, String appUserId) {
				// accountCallback is set only in initLogin; init() before initLogin has none to call.
				if (accountCallback != null) {
					accountCallback.onCallBackForApp(errCode, userId, appUserId);
				}
			}
    	});
    }
    
    /**
     * 初始化
     * @param listener
     */
    public void init(final IInitListener listener) {
        InitRequest req = new InitRequest();
        req.setAppID(appId);
        req.setAuthName(UserInfoManager.getInstance().mSt);
        // Defaults to an empty string when nothing is stored yet, so a first run sends empty
        // versions and dealSessionResp later stores the ones the server returns.
        String configVer = mHelper.getString(CONFIG_VERSION, "");
        String appConfigVer = mHelper.getString(APP_CONFIG_VERSION, "");
        req.setConfigVer(configVer);
        req.setAppConfigVer(appConfigVer);
        //收银配置版本号
        req.setCashierVer(CASHIER_VER);
		ServiceManager.getInstance().init(mPayContext, req, new IServiceListener(){
			@Override
			public void onPreExecute() {
			}
			@Override
			public void finishProgressDialog() {
			}
			@Override
			public void onPostExeute(BaseResponse response) {
                // Cleared before the success check so a stale response from an earlier init never
                // survives a failed one.
                StartTask.setInitResponse(null);
				if (null != response && response.getErrorCode() == BaseResponse.RETCODE_SUCCESS) {
					InitResponse initResp = (InitResponse)response;
					StartTask.setInitResponse(initResp);
					// A negative balance is not stored, but the user name is always replaced with
					// the returned user id.
					if (initResp.getUserInfo().getBalance() >= 0) {
						UserInfoManager.getInstance().setBalance(initResp.getUserInfo().getBalance());
					}
					UserInfoManager.getInstance().setUserName(initResp.getUserInfo().getUserID());
					StartTask.this.dealSessionResp(initResp, listener);
				} else {
					// Every failure, a null response or any non-success code, is reported as -1
					// with null ids, so the listener cannot tell no network from a server error.
					BaseResponse baseResp = new BaseResponse();
					baseResp.setErrorCode(-1);
					listener.onAfterInit(baseResp.getErrorCode(), null, null);
				}
			}
        });
    }

    /*
     * 处理登录，初始化返回结果
     */
    final void dealSessionResp(InitResponse initResp, IInitListener listener) {
		if (null != initResp.getConfigList()) {
			// A new config list clears all stored preferences before the new version and map are
			// written; the cached ChannelList and its AppCfgVersion are kept across the clear.
			String channelList = mHelper.getString("ChannelList", "");
			String appConfigVer = mHelper.getString(APP_CONFIG_VERSION, "");
			mHelper.clear();
			mHelper.put("ChannelList", channelList);
			mHelper.put(APP_CONFIG_VERSION, appConfigVer);
			mHelper.put(CONFIG_VERSION, initResp.getConfigVer());
			Map<String, String> configList = initResp.getConfigList();
			// A config list that is present but empty still clears the stored preferences and
			// writes the new config version, only without map entries.
			if( configList != null && configList.size() >0) {
				mHelper.putMap(configList);
			}
		}
		// A non-empty channel list is stored with its app config version; an empty one is refilled
		// from the stored string, so the response still carries the last known list.
		if (initResp.getChargeChannelList().size() > 0) {
			mHelper.put(APP_CONFIG_VERSION, initResp.getAppConfigVer());
			mHelper.put("ChannelList", initResp.getChannelListString());
		} else {
			initResp.setChannelList(mHelper.getString("ChannelList", ""));
		}
		if (listener != null) {
			// The second argument is the server user id.
			listener.onAfterInit(initResp.getErrorCode(), initResp
					.getUserInfo().getUserID(), UserInfoManager.getInstance().mIAppUserID);
		}
    }
    
	/**
	 * 获取st
	 * @param isNewThread
	 */
	public void getLenovoSt(boolean isNewThread) {		
		// The st is fetched off the UI thread; newHandler stores it and then inits.
		newHandler = new newHandler();
		// newHandler is built on the thread that calls getLenovoSt, so handleMessage and the init
		// it triggers run on that thread's Looper, not on the worker.
		new Thread(new newThread(isNewThread)).start();
	}
	
	// for thread to run
    class newThread implements Runnable {
        Message msg;
        Bundle bundle ;
        private boolean isNewThread;
        
        newThread(boolean isNewThread) {
            msg = new Message();
            bundle = new Bundle();
            this.isNewThread = isNewThread;
        }
        
        @Override
        public void run() {
            // Uses the activity stored by initLogin; the result may be null, which the handler
            // handles.
            bundle.putString("name", LenovoIDApi.getStData(activity, "cashier.lenovomm.com", isNewThread));
            msg.setData(bundle);
            newHandler.sendMessage(msg);
        }
    }
    
    // for handle
    class newHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
        	LogUtil.e("--------------ST end:------------------",System.currentTimeMillis()+"");
            String name = msg.getData().getString("name");
            // A failed fetch still stores null and calls init, so the InitRequest goes out with a
            // null auth name.
            if (null == name) {
            	LogUtil.e(TAG, "getLenovoSt failed");
            	UserInfoManager.getInstance().setSt(null);
            } else {
            	LogUtil.e(TAG, "getLenovoSt success");
            	UserInfoManager.getInstance().setSt(name);
            }
        	init();
        }

    };
    
    /**
     * 结束会话
     */
    public void endSession()
    {
        LogUtil.e(TAG, "endSession...");
        EndSessionRequest req = new EndSessionRequest();
		ServiceManager.getInstance().endSession(mPayContext, req, new IServiceListener(){
			@Override
			public void onPreExecute() {
			}
			@Override
			public void finishProgressDialog() {
			}
			@Override
			public void onPostExeute(BaseResponse response) {
			}
        });
    }

    /**
     * Fields are set before getLenovoSt because the worker reads activity and the init callback
     * later reads accountCallback.
     */
    public void initLogin(Activity context, String appId, boolean isNewThread, IAccountCallback accountCallback) {
    	 this.accountCallback = accountCallback;
    	 this.activity = context;
         this.appId = appId;
         getLenovoSt(isNewThread);
    }
    
    public void initLogin(Activity context, String appId, IAccountCallback accountCallback) {
   	 	// Fetches the st with isNewThread set to false.
   	 	initLogin(context, appId, false, accountCallback);
   }
    
    /**
     * Shows a non-cancelable progress dialog when built and closes it once init reports back.
     */
    public static class ProgessOnBegSessionListener implements IInitListener
    {
        private ProgressDialog mDialog;
        private Activity mAct;

        /**
         * Leaves mAct null, so onAfterInit returns at once and no dialog is involved.
         */
        public ProgessOnBegSessionListener()
        {
        }
        
        public ProgessOnBegSessionListener(Activity act, int resId)
        {
            if (null != act) {
                mAct = act;

                mDialog = new ProgressDialog(mAct);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setMessage(act.getString(resId));
                // The dialog is still created for a finishing activity but not shown, and dismiss
                // then finds it not showing.
                if (!mAct.isFinishing()) {
                    mDialog.show();
                }
            }
        }

        public ProgessOnBegSessionListener(Activity act, String msg)
        {
        	if (null != act) {
                mAct = act;

                mDialog = new ProgressDialog(mAct);
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setMessage(msg);
                if (!mAct.isFinishing()) {
                    mDialog.show();
                }
        	}
        }
        
        public void dismiss()
        {
            // The isShowing check lets dismiss run repeatedly or before the dialog was shown
            // without effect.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
      
        public void onAfterInit(int errCode, String userId, String appUserId) 
        {
        	if (mAct == null) {
        		return;
        	}
        	// The dialog is dismissed until the activity is destroyed, a finishing one included,
        	// and the init result is otherwise ignored.
        	if (!mAct.isDestroyed()) {
        		dismiss();
        	}        		
        }
    }

}
