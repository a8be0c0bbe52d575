/*
 * Sends the payment SDK's server calls in two styles. Most public methods wrap an Activity, a
 * relative uri, a request and a fresh response of the matching type in a Param and run it through
 * an HttpTask. The task checks the network on the UI thread, posts the request JSON in the
 * background (signing charge and pay calls with the shared key), and fills the response or swaps
 * in a NullResponse with an error code. The listener then gets the result on the UI thread.
 * getPayType, getPayChannel and getPayOrder instead block on a form POST and return the raw body
 * or an error string.
 */
package com.lenovo.lsf.pay.net;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.userauth.CloudAuth;
import com.lenovo.lsf.pay.net.request.BaseRequest;
import com.lenovo.lsf.pay.net.request.ChargeCardRequest;
import com.lenovo.lsf.pay.net.request.ChargeCashRequest;
import com.lenovo.lsf.pay.net.request.ChargeRequest;
import com.lenovo.lsf.pay.net.request.ChargingRecordRequest;
import com.lenovo.lsf.pay.net.request.CheckSignedAliQuickRequest;
import com.lenovo.lsf.pay.net.request.EncryptRequest;
import com.lenovo.lsf.pay.net.request.EndSessionRequest;
import com.lenovo.lsf.pay.net.request.InitRequest;
import com.lenovo.lsf.pay.net.request.PayRequest;
import com.lenovo.lsf.pay.net.request.QueryChargingResultRequest;
import com.lenovo.lsf.pay.net.request.UserInfoRequest;
import com.lenovo.lsf.pay.net.response.BaseResponse;
import com.lenovo.lsf.pay.net.response.ChargeResponse;
import com.lenovo.lsf.pay.net.response.ChargingRecordResponse;
import com.lenovo.lsf.pay.net.response.CheckSignedAliQuickResponse;
import com.lenovo.lsf.pay.net.response.ConsumptionRecordResponse;
import com.lenovo.lsf.pay.net.response.EncryptResponse;
import com.lenovo.lsf.pay.net.response.InitResponse;
import com.lenovo.lsf.pay.net.response.NullResponse;
import com.lenovo.lsf.pay.net.response.PayResponse;
import com.lenovo.lsf.pay.net.response.QueryChargingResultResponse;
import com.lenovo.lsf.pay.net.response.UserInfoResponse;
import com.lenovo.lsf.pay.sign.Tools;
import com.lenovo.lsf.pay.utils.LogUtil;
import com.lenovo.lsf.pay.utils.ToolUtils;
import com.lenovo.pay.service.PayService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.Map;

//任务管理器
public class ServiceManager
{

    private final static String TAG = "paysdkhttp";
	/**
	 * Built when the class loads, so the constructor and field initializer read
	 * PayService.getInstance().privateKey at that moment; a later key change needs setPRIVATE_KEY
	 * to be seen here.
	 */
	private static ServiceManager instance = new ServiceManager();
	
    /**
     * Seeded from PayService's privateKey when the instance is built; HttpTask reads it as the
     * default signing key for charge and pay calls.
     */
    String PRIVATE_KEY = PayService.getInstance().privateKey;
	
    /**
     * The argument is ignored: the field is always re-read from
     * PayService.getInstance().privateKey, so this only refreshes it after PayService changes its
     * key.
     */
    public void setPRIVATE_KEY(String privateKey) {
		this.PRIVATE_KEY = PayService.getInstance().privateKey;
	}
	
    public String getPRIVATE_KEY() {
		return PRIVATE_KEY;
	}

	private ServiceManager() {
		this.PRIVATE_KEY = PayService.getInstance().privateKey;
    }
	
	/* get message from InputStream */
	public static String getStreamString(InputStream tInputStream) {
		// Returns null both for a null stream and when any read fails, so callers cannot tell the
		// two apart.
		if (tInputStream != null) {
			try {
				BufferedReader tBufferedReader = new BufferedReader(
						new InputStreamReader(tInputStream));
				StringBuffer tStringBuffer = new StringBuffer();
				String sTempOneLine = new String("");
				// readLine strips line terminators, so lines are joined with no separator: a body
				// of "a\nb" comes back as "ab".
				while ((sTempOneLine = tBufferedReader.readLine()) != null) {
					tStringBuffer.append(sTempOneLine);
				}
				return tStringBuffer.toString();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	// 获取实例
	public static synchronized ServiceManager getInstance() {
		// Only hands out the eagerly built instance; nothing is created lazily here.
		return instance;
	}
	
	private static final String URI_CHARGING_RECORD = "mobile_record.xhtml?c=list1"; //充值记录
	private static final String URI_CONSUMING_RECORD = "mobile_record.xhtml?c=list2"; //消费记录
	/**
	 * 充值记录
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void chargingRecord(Activity context, ChargingRecordRequest request, IServiceListener listener) {
		// The response object passed in is the one HttpTask fills through parseJson, unless a
		// network failure replaces it with a NullResponse, so listeners read the error code before
		// casting.
		Param param = new Param(context, URI_CHARGING_RECORD, request, new ChargingRecordResponse(),listener);
		new HttpTask(this, param).execute();
	}
	
	/**
	 * 消费记录
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void consumingRecord(Activity context, ChargingRecordRequest request, IServiceListener listener) {
		// Same request type as chargingRecord; only the c parameter in the uri and the response
		// class differ.
		Param param = new Param(context, URI_CONSUMING_RECORD, request, new ConsumptionRecordResponse(),listener);
		new HttpTask(this, param).execute();
	}

	public void endSession(Activity context, EndSessionRequest request, IServiceListener listener) {
	}
	
	private static final String URI_INIT = "mobile_cache.xhtml"; //初始化
	/**
	 * 初始化
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void init(Activity context,InitRequest request,IServiceListener listener)
    {
        Param param = new Param(context, URI_INIT, request, new InitResponse(),listener);
        new HttpTask(this, param).execute();
    }
	
	/**
	 * 支付方式
	 * @param context
	 * @param st （信任关系）
	 * @param realm
	 * @return
	 */
    public String getPayType(Context context,String st,String realm,String verstr){
    	// Runs on the calling thread and waits for HttpUtil, unlike the HttpTask methods, and
    	// returns the body as an unparsed string.
    	String urlStr = ToolUtils.getPayServerAddress(context);
    	String uri = "common/pay_type.xhtml";
    	Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", CONTENTTYPE);
    	// Parameters are a flat array of alternating names and values: version, st and realm.
    	String[] params = {"version",verstr,"st",st,"realm",realm};
		try
		{
		    HttpUtil.RequestResult requestResult =
		        HttpUtil.requestRetryHttp(context, HttpUtil.RequestMethod.POST, urlStr,
                    uri, params, headers);
			// A status other than 200 and an HttpUtilException both return the same error string,
			// so a caller cannot tell a refused request from a failed connection.
			if(requestResult.status_code!=200){
				return "USS-0x0203";
			}
			return requestResult.getString();
		} catch (HttpUtilException e) {
			return "USS-0x0203";
		}
    }
    
    public String getPayChannel(Context context,String st,String realm,String verstr){
    	String urlStr = ToolUtils.getPayServerAddress(context);
    	String uri = "common/pay_channel.xhtml";
    	Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", CONTENTTYPE);
    	// channelShowType is fixed at 0, and the trust token is sent under stName here rather than
    	// under st as in getPayType.
    	String[] params = {"channelShowType","0","version",verstr,"stName",st,"realm",realm};
		try
		{
		    HttpUtil.RequestResult requestResult =
		        HttpUtil.requestRetryHttp(context, HttpUtil.RequestMethod.POST, urlStr,
                    uri, params, headers);
			if(requestResult.status_code!=200){
				return "USS-0x0203";
			}
			return requestResult.getString();
		} catch (HttpUtilException e) {
			return "USS-0x0203";
		}
    }
    /**
     * Used only by the three blocking calls; HttpTask builds its own header map and does not add
     * this type.
     */
    private static final String CONTENTTYPE = "application/x-www-form-urlencoded";
    /***
     * 获取订单号
     * @param context
     * @param payType 支付类型
     * @param realm
     * @param payAmount 支付金额
     * @param productName 商品名称
     * @param privateAttach 透传参数
     * @param stName st（信任关系）
     * @return
     */
    public String getPayOrder(Context context,int payType,String realm,double payAmount,String merchantOrderId,String productName,String privateAttach,String stName){
    	String urlStr = ToolUtils.getPayServerAddress(context);
    	String uri = "common/applay_order.xhtml";
    	Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", CONTENTTYPE);
    	// payAmount goes through String.valueOf(double), so 10 is sent as "10.0", and amounts from
    	// 10,000,000 up use exponent form such as "1.0E7".
    	String[] params = {"payType",String.valueOf(payType),"realm",realm,"payAmount",String.valueOf(payAmount),"merchantOrderId",merchantOrderId,"productName"
    	,productName,"privateAttach",privateAttach,"stName",stName};
		try
		{
		    HttpUtil.RequestResult requestResult =
		        HttpUtil.requestRetryHttp(context, HttpUtil.RequestMethod.POST, urlStr,
                    uri, params, headers);
			if(requestResult.status_code!=200){
				return "USS-0x0203";
			}
			return requestResult.getString();
		} catch (HttpUtilException e) {
			return "USS-0x0203";
		}
    }
	private static final String URI_USERINFO = "mobile_check_balance.xhtml";
	/**
	 * 用户信息
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void userInfo(Activity context, UserInfoRequest request, IServiceListener listener) {
		Param param = new Param(context, URI_USERINFO, request, new UserInfoResponse(),listener);
		new HttpTask(this, param).execute();
	}
	
	private static final String URI_PAY = "mobile_pay.xhtml";
	/**
	 * 支付
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void pay(Activity context,PayRequest request,IServiceListener listener)
    {
        Param param = new Param(context, URI_PAY, request, new PayResponse(),listener);
        new HttpTask(this, param).execute();
    }
	
	private static final String URI_CHARGE = "mobile_charge_for_sdk.xhtml"; //现金，卡券充值
	private static final String URI_QR_CHARGE = "mobile_len_charge_for_sdk.xhtml"; //扫码充值
	/**
	 * 现金，卡券充值
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void charge(Activity context,ChargeRequest request,IServiceListener listener)
    {
		Param param = null;
		// CloudAuth.isCloud is read at each call, so the same ChargeRequest goes to the QR charge
		// endpoint when it is set and to the cash and card endpoint otherwise; HttpTask signs both
		// uris.
		if (CloudAuth.isCloud) {
			param = new Param(context, URI_QR_CHARGE, request, new ChargeResponse(),listener);
		}else {
			param = new Param(context, URI_CHARGE, request, new ChargeResponse(),listener);
		}
        new HttpTask(this, param).execute();
    }
	
	private static final String URI_QR_GET = "mobile_len_pay_order.xhtml"; //获取二维码
	/**
	 * 获取二维码
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void getQRCode(Activity context, ChargeCashRequest request, IServiceListener listener) {
		// Reuses ChargeResponse, but URI_QR_GET is not one of the signed uris, so this call goes
		// out with no sign header.
		Param param = new Param(context, URI_QR_GET, request, new ChargeResponse(),listener);
		new HttpTask(this, param).execute();
	}
	
	/**
	 * 卡号充值
	 * @param context
	 * @param request
	 * @param listener
	 */
	public void cardCharge(Activity context, ChargeCardRequest request, IServiceListener listener) {
		// Shares URI_CHARGE with charge, so it is signed, but it ignores CloudAuth.isCloud and
		// never uses the QR endpoint.
		Param param = new Param(context, URI_CHARGE, request, new ChargeResponse(),listener);
		new HttpTask(this, param).execute();
	}

	private static final String URI_CHARGING_RESULT = "mobile_query_order.xhtml"; //充值结果
	/**
	 * 充值结果
	 * @param context
	 * @param request
	 * @param listener
	 */
    public void queryChargingResult(Activity context,QueryChargingResultRequest request,IServiceListener listener)
    {
        Param param = new Param(context, URI_CHARGING_RESULT, request, new QueryChargingResultResponse(),listener);
        new HttpTask(this, param).execute();
    }

	private static final String URI_ENCRYPT_ST = "st_pressure_tight_for_sdk.xhtml"; //加密
	/**
	 * 获取加密key
	 * @param context
	 * @param request
	 * @param listener
	 */
    public void getEncryptKey(Activity context,EncryptRequest request,IServiceListener listener)
    {
        Param param = new Param(context, URI_ENCRYPT_ST, request, new EncryptResponse(),listener);
        new HttpTask(this, param).execute();
    }

    private static final String URI_CHECK_SIGNED_ALIQUICK = "mobile_user_contract_query.xhtml"; //是否签约
    /**
     * 查询支付宝是否已经自动免密支付
     * @param context
     * @param request
     * @param listener
     */
    public void getSignedAliPayInfo(Activity context ,CheckSignedAliQuickRequest request, ProgressServiceListener listener){
        // ProgressServiceListener is stored in Param's IServiceListener field, so it gets the same
        // onPreExecute and onPostExeute calls as any other listener.
        Param param = new Param(context, URI_CHECK_SIGNED_ALIQUICK, request, new CheckSignedAliQuickResponse(),listener);
        new HttpTask(this, param).execute();
    }
    
    /**
     * A parsed error code of 2 is rewritten to RETCODE_UNNCONNECT in doInBackground, so listeners
     * see it the same way as having no network.
     */
    private static final int INVALID_ST=2;

	/**
	 * Each task runs one Param once, as AsyncTask allows a single execute, which is why every call
	 * site builds a new HttpTask.
	 */
	@SuppressWarnings("unchecked")
	static class HttpTask extends AsyncTask<Void, Void, Void>
    {

		private Param param;
		/**
		 * Set on the UI thread in onPreExecute and read in doInBackground; when false, the
		 * background step does nothing and the NullResponse preset there is delivered.
		 */
		private boolean netConnect = false;
		final ServiceManager manager;
		
		@SuppressWarnings("unchecked")
        public HttpTask(ServiceManager servicemanager, Param param)
        {
            super();
            manager = servicemanager;
            this.param = param;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if(param!=null){
	            // With a null param netConnect stays false, so doInBackground never dereferences
	            // param.
	            netConnect = ToolUtils.isNetworkAvailable(param.context);
                if (!netConnect)
                {
                    LogUtil.e("ServiceManager", "Network invalid, return RetCode = -2");
                    param.response = new NullResponse();
                    param.response.setErrorCode(BaseResponse.RETCODE_UNNCONNECT);
                }

	            // Called even when the network check failed, so a listener that opens a progress
	            // view still gets the matching onPostExeute.
	            if(param.listener!=null)
	                param.listener.onPreExecute();
            }
        }

        protected Void doInBackground(Void params[])
        {
            if(netConnect){
                // delayMillis defaults to 0 in Param, so there is no pause unless a caller sets
                // it; an interrupted sleep is ignored and the request still goes out.
                if(param.delayMillis>0){
                    try
                    {
                        Thread.sleep(param.delayMillis);
                    }
                    catch (Exception e)
                    {
                    }
                }
	            HttpPkg pkg = null;
	            try
	            {
		            HttpConnectWrapper wrapper = new HttpConnectWrapper();
                    String jsonString = null;
		            // 转换为json格式
		            jsonString = param.request.toJson();
		            LogUtil.e(TAG, ToolUtils.getPayServerAddress(param.context) + param.uri);
		            LogUtil.e(TAG, "body:" + (TextUtils.isEmpty(jsonString) ? "empty" : "***"));
		            String signString = null;
		            String appkey = null;
		            String sign = null;
		            try {
		                Hashtable<String, String> httpHeaderMaps = new Hashtable<String, String>();
		                // Only URI_CHARGE, URI_PAY and URI_QR_CHARGE are signed, compared ignoring
		                // case; every other call posts with an empty header map.
		                if (URI_CHARGE.equalsIgnoreCase(param.uri)
		                        || URI_PAY.equalsIgnoreCase(param.uri)
		                        || URI_QR_CHARGE.equalsIgnoreCase(param.uri)) {
		                    // 签名基于 toString()，请求体仍为 toJson()
		                    signString = param.request.toString();
		                    LogUtil.e(TAG, "Session jsonString:" + (TextUtils.isEmpty(signString) ? "empty" : "***"));
		                    // The key starts as the manager's PRIVATE_KEY and is replaced by the
		                    // request's own app key when that is non-empty.
		                    appkey = manager.PRIVATE_KEY;
		                    LogUtil.e(TAG, "Session appkey:" + (TextUtils.isEmpty(appkey) ? "empty" : "***"));
		                    if (!TextUtils.isEmpty(param.request.getAppKey())) {
		                        appkey = param.request.getAppKey();
		                    }
		                    sign = Tools.sign(signString, appkey, "utf-8");
		                    // An empty signature adds no sign header instead of sending an empty
		                    // one.
		                    if (!TextUtils.isEmpty(sign)) {
		                        httpHeaderMaps.put("sign", sign);
		                    }
		                    LogUtil.e(TAG, "Session sign:" + (TextUtils.isEmpty(sign) ? "empty" : "***"));
		                }
		                // The relative uri is appended to the pay server address as it is. Any
		                // exception from signing or posting is only logged, which leaves pkg null
		                // and sends the code to the no-response branch below.
		                pkg = wrapper.httpPost(ToolUtils.getPayServerAddress(param.context) + param.uri, jsonString,httpHeaderMaps);
		            } catch (Exception e) {
                        LogUtil.e(TAG, "httpPost e==" + e.toString());
		            }
		            if(null != pkg) {
		                String respond = pkg.getBody();
		                LogUtil.e(TAG, "respond = " + respond);
		                // parseJson fills the typed response made by the calling method, so the
		                // listener receives that same instance and can cast it.
		                param.response.parseJson(respond); // 返回的错误码
		                if (param.response.getErrorCode()==INVALID_ST) {
		                    param.response.setErrorCode(BaseResponse.RETCODE_UNNCONNECT);
		                }
		            }
		            else{
		                // With no package the typed response is replaced, so casting it to
		                // InitResponse or similar is only valid after checking the error code.
		                param.response = new NullResponse();
		                param.response.setErrorCode(BaseResponse.RETCODE_NETWORK_EXCEPTION_NO_RESP);
		            }
	            }
	            catch (Exception e)
	            {
                    LogUtil.e(TAG, "e====" + e.toString());
	                // Exceptions from toJson, the body or parseJson land here with
	                // RETCODE_NETWORK_EXCEPTION, kept apart from the no-response code above.
	                param.response = new NullResponse();
	                param.response.setErrorCode(BaseResponse.RETCODE_NETWORK_EXCEPTION);
	            }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            LogUtil.e(TAG, "onPostExecute====" + param);
            // Runs on the UI thread; a missing Param or listener drops the result without any
            // callback.
            if (param == null || param.listener == null) {
                return;
            }
            param.listener.onPostExeute(param.response);
        }
    }
	
	static class Param{
		/**
		 * Shared by the UI thread steps and doInBackground; response stays mutable because
		 * HttpTask may replace the caller's object with a NullResponse.
		 */
		public int delayMillis =0 ;
		public Activity context;
		public String uri;
		public BaseRequest request;
		public BaseResponse response;
		public IServiceListener listener;

        public Param(Activity context, String uri, BaseRequest request, BaseResponse response, IServiceListener listener){
	        this.context = context;
	        this.uri = uri;
	        this.request = request;
	        this.response = response;
	        this.listener = listener;
	    }
	}
	

}
