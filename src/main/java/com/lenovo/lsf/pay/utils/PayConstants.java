/*
 * Holds the pay module's shared constants: string keys, int result and source codes, HTTP
 * timeouts, server base addresses, and the event names used for tracking. Every member except
 * isLandscape is a static final String or primitive set from a constant expression, so Java copies
 * the value into calling classes at compile time, and changing one needs those callers recompiled.
 * isLandscape is the one value that is read from this class at run time.
 */
package com.lenovo.lsf.pay.utils;

public class PayConstants {
    /**
     * This is the only non-final field, so it is mutable state shared by every caller in the
     * process. It starts false, and nothing in this class changes it.
     */
    public static boolean isLandscape = false;
    /**
     * The constructor is private and empty, so the class cannot be instantiated from outside;
     * every member is used statically.
     */
    private PayConstants() {

    }
    public static final String INPUT_PARAM = "input_param";
    
    public static final String RID = "cashier.example";
    
    //充值类型
    public static final String CHARGE_TYPE = "charge_type";  
    //充值结果
    public static final String CHARGE_RESULT = "charge_result";
    //记录类型
    public static final String RECORD_TYPE = "record_type";
    //记录数据
    public static final String RECORD_DATA = "record_data";
    //充值结果 成功
    public static final int CHARGE_RESULT_SUCCESS = 0;
    //充值结果 失败
    public static final int CHARGE_RESULT_FAILED = 1;
    //充值最小金额
    public static final String CHARGE_MINIFEE="minifee";
    //充值汇率
    public static final String CHARGE_FEERATE="feerate";
    //充值金额
    public static final String CHARGE_AMOUNT="charge_amount";
    /**
     * In these three keys the value is the constant name in lower case, for example CHARGE_TRANSID
     * gives charge_transid.
     */
    public static final String CHARGE_TRANSID = "charge_transid";
    public static final String CHARGE_ERRORMSG = "charge_errormsg";
    public static final String CHARGE_SZF_CARDTYPE = "charge_szf_cardtype";
    
    public static final String CHARGE_OPENAPPID = "charge_openappid";

    //Platform id folder
    public static final String PLATFORMID_FOLDER = ".lenovo";
    
    /**
     * 30 * 1000 is folded to 30000 at compile time. Passed to a setter that takes milliseconds,
     * such as HttpURLConnection.setConnectTimeout, it means 30 seconds.
     */
    public static final int HTTP_CONNECT_TIMEOUT = 30 * 1000;
    /**
     * This read timeout holds the same 30000 as the connect timeout, but the two are separate
     * constants, so changing one leaves the other as it is.
     */
    public static final int HTTP_READ_TIMEOUT = 30 * 1000;
    
    /**
     * There are three alternative bases, for production, QA and test, and nothing here chooses
     * between them. Each ends with a slash, so a relative path appended to one should not begin
     * with another slash.
     */
    public static final String HOST_PRODUCT = "https://vb.example/";
    public static final String HOST_QA = "https://cashier.example/";
    public static final String HOST_TEST = "https://paytest.example/";

    /**
     * Of this second set of bases, only the production entry has its own text. The QA and test
     * entries below reuse HOST_QA and HOST_TEST.
     */
    public static final String TEQUAN_HOST_PRODUCT = "http://mkt.example/";
    /**
     * This refers to HOST_QA, so it always holds the same text. A change to HOST_QA carries over
     * here, but callers see it only after they are recompiled, because both values are inlined.
     */
    public static final String TEQUAN_HOST_QA = PayConstants.HOST_QA;
    public static final String TEQUAN_HOST_TEST = PayConstants.HOST_TEST;
    
    public static final String CHARGE_CHANNEL = "charge_channel";
    
    public static final String CHARGE_FROM_SDK = "charge_from_sdk";
    /**
     * The value of CHARGE_FROM_GAME_SDK is a prefix of charge_from_game_sdk_new, so a startsWith
     * or contains test cannot tell the two apart; compare whole strings.
     */
    public static final String CHARGE_FROM_GAME_SDK = "charge_from_game_sdk";
    /**
     * The four FROM_ codes declared next take -1, 0, 1 and 2, so each entry source has its own
     * distinct int.
     */
    public static final String CHARGE_FROM_GAME_SDK_NEW = "charge_from_game_sdk_new";
    //Indicate the charge entry is from lenovoid apk;
    public static final int FROM_LENOVOID_APK = -1;
    //Indicate the charge is from game sdk, and the game smssdk is used;
    public static final int FROM_LENOVOID_SDK = 0;
    //Indicate the charge is from game sdk, and the lenovoid smssdk is used;
    public static final int FROM_GAME_SDK = 1;
    //Indicate the charge is from game sdk, and the new game sms charge process is used; 
    public static final int FROM_GAME_SDK_NEW = 2;
    
    public static final String CHARGE_PARAMS = "charge_params";
    
    /**
     * The name and value differ here: anything that matches on the string must use
     * close_sms_activity.
     */
    public static final String CLOSE_YIXUN_ACTIVITY = "close_sms_activity";
    
    public static final String CHARGE_REMINDER = "charge_reminder";
    
    //USER CANCELLED 
    public static final int CHARGE_CANCELED = -999999;
    /**
     * This is a plain count of 10. The cancel code above (-999999) is far from
     * CHARGE_RESULT_SUCCESS (0) and CHARGE_RESULT_FAILED (1), so one result int can carry all
     * three without overlap.
     */
    public static final int LOOP_QUERY_FOR_RESULT = 10;
    
    /// 联网，VB中心页面展示埋点 
    public static final String CATEGORY_CHARGE = "lenovoid_charge";
    /**
     * All six VB center values begin with vb_center_. The four targeted click values extend
     * vb_center_click, for example vb_center_click_charge, so only a whole-string comparison
     * separates them from the bare click event.
     */
    public static final String ACTION_VBCENTER_SHOW = "vb_center_show";
    public static final String ACTION_VBCENTER_CLICK = "vb_center_click";
    public static final String ACTION_VBCENTER_CLICK_CHARGE = "vb_center_click_charge";
    public static final String ACTION_VBCENTER_CLICK_CHARGERECORD = "vb_center_click_charge_record";
    public static final String ACTION_VBCENTER_CLICK_PAYRECORD = "vb_center_click_pay_record";
    public static final String ACTION_VBCENTER_CLICK_INFORMATION = "vb_center_click_vb_information";
    
    public static final String ACTION_CHARGE_TYPE_UI_SHOW = "charge_type_ui_show";
    /**
     * The channel groups that follow share one layout. The entry value is the channel prefix plus
     * _charge, and _amount_choose, _amount_choose_value, _amount_input, _amount_input_value and
     * _charge are appended to it, for example alipay_charge_amount_input. The phone card and game
     * card groups add _type_choose and _charge_type. Every game card value begins gameccard_, so
     * matching must use that exact spelling.
     */
    public static final String ACTION_CHARGE_TYPE_CHOOSED = "charge_type_choosed";

    /// 联网，充值页面展示埋点 
    public static final String ACTION_CHARGE_AMOUNT_UI_SHOW = "charge_amount_ui_show";

    /// 请输入支付宝充值金额 
    public static final String ACTION_ALICHARGE = "alipay_charge";
    /// 选择充值金额
    public static final String ACTION_ALICHARGE_AMOUNT_CHOOSE = "alipay_charge_amount_choose";
    /// 选择的是什么金额
    public static final String ACTION_ALICHARGE_AMOUNT_CHOOSE_VALUE = "alipay_charge_amount_choose_value";
    /// 输入充值金额框
    public static final String ACTION_ALICHARGE_AMOUNT_INPUT = "alipay_charge_amount_input";
    /// 输入充值金额值
    public static final String ACTION_ALICHARGE_AMOUNT_INPUT_VALUE = "alipay_charge_amount_input_value";
    /// 充值按钮点击次数
    public static final String ACTION_ALICHARGE_CHARGE = "alipay_charge_charge";

    /// 请输入腾讯充值金额 
    public static final String ACTION_TENCENTCHARGE = "tencent_charge";
    /// 选择充值金额
    public static final String ACTION_TENCENTCHARGE_AMOUNT_CHOOSE = "tencent_charge_amount_choose"; 
    /// 选择的是什么金额
    public static final String ACTION_TENCENTCHARGE_AMOUNT_CHOOSE_VALUE = "tencent_charge_amount_choose_value";
    /// 输入充值金额框
    public static final String ACTION_TENCENTCHARGE_AMOUNT_INPUT = "tencent_charge_amount_input";
    /// 输入充值金额值
    public static final String ACTION_TENCENTCHARGE_AMOUNT_INPUT_VALUE = "tencent_charge_amount_input_value";
    /// 充值按钮点击次数
    public static final String ACTION_TENCENTCHARGE_CHARGE = "tencent_charge_charge";

    /// 请输入易联充值金额 
    public static final String ACTION_YILIANCHARGE = "yilian_charge";
    /// 选择充值金额
    public static final String ACTION_YILIANCHARGE_AMOUNT_CHOOSE = "yilian_charge_amount_choose";
    /// 选择的是什么金额
    public static final String ACTION_YILIANCHARGE_AMOUNT_CHOOSE_VALUE = "yilian_charge_amount_choose_value";
    /// 输入充值金额框
    public static final String ACTION_YILIANCHARGE_AMOUNT_INPUT = "yilian_charge_amount_input";
    /// 输入充值金额值
    public static final String ACTION_YILIANCHARGE_AMOUNT_INPUT_VALUE = "yilian_charge_amount_input_value";
    /// 充值按钮点击次数
    public static final String ACTION_YILIANCHARGE_CHARGE = "yilian_charge_charge";
    
    /// 请输入银联充值金额 
    public static final String ACTION_UNIONPAYCHARGE = "unionpay_charge";
    /// 选择充值金额
    public static final String ACTION_UNIONPAYCHARGE_AMOUNT_CHOOSE = "unionpay_charge_amount_choose";
    /// 选择的是什么金额
    public static final String ACTION_UNIONPAYCHARGE_AMOUNT_CHOOSE_VALUE = "unionpay_charge_amount_choose_value";
        /// 输入充值金额框
    public static final String ACTION_UNIONPAYCHARGE_AMOUNT_INPUT = "unionpay_charge_amount_input";
        /// 输入充值金额值
    public static final String ACTION_UNIONPAYCHARGE_AMOUNT_INPUT_VALUE = "unionpay_charge_amount_input_value";
        /// 充值按钮点击次数
    public static final String ACTION_UNIONPAYCHARGE_CHARGE = "unionpay_charge_charge";
    
    /// 请输入微信充值金额 
    public static final String ACTION_WEIXINCHARGE = "weixin_charge";
	/// 选择充值金额
	public static final String ACTION_WEIXINCHARGE_AMOUNT_CHOOSE = "weixin_charge_amount_choose";
	/// 选择的是什么金额
	public static final String ACTION_WEIXINCHARGE_AMOUNT_CHOOSE_VALUE = "weixin_charge_amount_choose_value";
	/// 输入充值金额框
	public static final String ACTION_WEIXINCHARGE_AMOUNT_INPUT = "weixin_charge_amount_input";
	/// 输入充值金额值
	public static final String ACTION_WEIXINCHARGE_AMOUNT_INPUT_VALUE = "weixin_charge_amount_input_value";
	/// 充值按钮点击次数
	public static final String ACTION_WEIXINCHARGE_CHARGE = "weixin_charge_charge";

    /// 联网，充值页面展示埋点 
    public static final String ACTION_CHARGE_PHONECARD_UI_SHOW = "charge_phonecard_ui_show";
    /// 请输入充值金额 
    public static final String ACTION_PHONECARDCHARGE = "phonecard_charge";
    // 选择卡类型
    public static final String ACTION_PHONECARDCHARGE_TYPE_CHOOSE = "phonecard_charge_type_choose";
    /// 选择充值金额
    public static final String ACTION_PHONECARDCHARGE_AMOUNT_CHOOSE = "phonecard_charge_amount_choose";
    /// 选择的是什么金额
    public static final String ACTION_PHONECARDCHARGE_AMOUNT_CHOOSE_VALUE = "phonecard_charge_amount_choose_value";
        /// 输入充值金额框
    public static final String ACTION_PHONECARDCHARGE_AMOUNT_INPUT = "phonecard_charge_amount_input";
        /// 输入充值金额值
    public static final String ACTION_PHONECARDCHARGE_AMOUNT_INPUT_VALUE = "phonecard_charge_amount_input_value";
        /// 充值按钮点击次数
    public static final String ACTION_PHONECARDCHARGE_CHARGE = "phonecard_charge_charge";
    //选择的卡类型
    public static final String ACTION_PHONECARDCHARGE_CHARGE_TYPE= "phonecard_charge_charge_type";

    /// 联网，充值页面展示埋点 
    public static final String ACTION_CHARGE_GAMECARD_UI_SHOW = "charge_gamecard_ui_show";
    /// 请输入充值金额 
	public static final String ACTION_GAMECARDCHARGE = "gameccard_charge";
	/// 选择卡类型
	public static final String ACTION_GAMECARDCHARGE_TYPE_CHOOSE = "gameccard_charge_type_choose";
	/// 选择充值金额
	public static final String ACTION_GAMECARDCHARGE_AMOUNT_CHOOSE = "gameccard_charge_amount_choose";
	/// 选择的是什么金额
	public static final String ACTION_GAMECARDCHARGE_AMOUNT_CHOOSE_VALUE = "gameccard_charge_amount_choose_value";
		/// 输入充值金额框
	public static final String ACTION_GAMECARDCHARGE_AMOUNT_INPUT = "gameccard_charge_amount_input";
		/// 输入充值金额值
	public static final String ACTION_GAMECARDCHARGE_AMOUNT_INPUT_VALUE = "gameccard_charge_amount_input_value";
		/// 充值按钮点击次数
	public static final String ACTION_GAMECARDCHARGE_CHARGE = "gameccard_charge_charge";
	//选择的卡类型
	public static final String ACTION_GAMECARDCHARGE_CHARGE_TYPE= "gameccard_charge_charge_type";
    
    /// 请输入快捷充值金额
    public static final String ACTION_ALIQUICKCHARGE = "alipay_quick_charge";
    /// 选择的快捷充值金额
    public static final String ACTION_ALIQUICKCHARGE_AMOUNT_CHOOSE = "alipay_quick_charge_amount_choose";
    /// 选择的是什么金额
    public static final String ACTION_ALIQUICKCHARGE_AMOUNT_CHOOSE_VALUE = "alipay_quick_charge_amount_choose_value";
    /// 输入充值框
    public static final String ACTION_ALIQUICKCHARGE_AMOUNT_INPUT = "alipay_quick_charge_amount_input";
    /// 输入了什么金额
    public static final String ACTION_ALIQUICKCHARGE_AMOUNT_INPUT_VALUE = "alipay_quick_charge_amount_input_value";
    /// 充值按钮点击次数
    public static final String ACTION_ALIQUICKCHARGE_CHARGE = "alipay_quick_charge_charge";
    /// 首次充值成功次数
    public static final String ACTION_ALIQUICKCHARGE_FIRST_SUCCESS = "alipay_quick_charge_first_charge_success";
    /// 首次充值失败次数
    public static final String ACTION_ALIQUICKCHARGE_FIRST_FAILED = "alipay_quick_charge_first_charge_failed";
    /// 充值时点击绑定支付宝钱包
    public static final String ACTION_ALIQUICKCHARGE_SIGNED_CHOOSE_ALIQUICK = "alipay_quick_charge_signed_choose_aliquick";
    /**
     * These six path events are built as alipay_quick_charge_ plus signed_ or unsigned_, then
     * choose_ or auto_, then aliquick or ali. The auto values pair signed with aliquick and
     * unsigned with ali; neither signed_auto_ali nor unsigned_auto_aliquick exists.
     */
    public static final String ACTION_ALIQUICKCHARGE_SIGNED_CHOOSE_ALI = "alipay_quick_charge_signed_choose_ali";
    public static final String ACTION_ALIQUICKCHARGE_SIGNED_AUTO_ALIQUICK = "alipay_quick_charge_signed_auto_aliquick";
    public static final String ACTION_ALIQUICKCHARGE_UNSIGNED_CHOOSE_ALIQUICK = "alipay_quick_charge_unsigned_choose_aliquick";

    public static final String ACTION_ALIQUICKCHARGE_UNSIGNED_CHOOSE_ALI = "alipay_quick_charge_unsigned_choose_ali";
    public static final String ACTION_ALIQUICKCHARGE_UNSIGNED_AUTO_ALI = "alipay_quick_charge_unsigned_auto_ali";
    //首次充值打开支付宝钱包
    public static final String ACTION_ALIQUICKCHARGE_FIRST_OPEN_WALLET_SUCCESSED = "alipay_quick_charge_first_charge_open_wallet_success";
    /**
     * This value differs from the open-wallet success value above only in its last word, failed
     * instead of success.
     */
    public static final String ACTION_ALIQUICKCHARGE_FIRST_OPEN_WALLET_FAILED = "alipay_quick_charge_first_charge_open_wallet_failed";
    //查询网络Signed，失败了，跳转到普通支付宝；
    public static final String ACTION_ALIQUICKCHARGE_FORCE_ALI = "alipay_quick_charge_force_ali";
    //查询signed错误，跳转到支付宝钱包；
    public static final String ACTION_ALIQUICKCHARGE_CHECK_SIGN_ERROR = "alipay_quick_charge_check_signed_error";
    /**
     * This value extends alipay_quick_charge_first_charge_failed with _unsign, so the plain
     * first-failed value is a prefix of it; compare whole strings.
     */
    public static final String ACTION_ALIQUICKCHARGE_FIRST_FAILED_UNSIGN = "alipay_quick_charge_first_charge_failed_unsign";
    /// 请输入易迅短信充值金额
    public static final String ACTION_YIXUNSMSCHARGE = "yixunsms_charge";
    
    //取消充值的埋点
    public static final String ACTION_YILIANCHARGE_CANCELEED = "yilian_charge_canceled";
    
    /**
     * Cancel events take the form channel + _charge_canceled. Only five channels have one: yilian,
     * alipay, tencent, weixin and unionpay.
     */
    public static final String ACTION_ALICHARGE_CANCELEED = "alipay_charge_canceled";
    
    public static final String ACTION_TENCENTCHARGE_CANCELEED = "tencent_charge_canceled";
    
    public static final String ACTION_WEIXINCHARGE_CANCELEED = "weixin_charge_canceled";

    public static final String ACTION_UNIONPAYCHARGE_CANCELEED = "unionpay_charge_canceled";
    //账户余额
    public static final String BALANCE = "balance";
    
    //支付版本号
    public static final String DIRECT_PAY_VERSION = "direct_pay_version";
    
    //充值错误类型统计
    public static final String ACTION_YILIANCHARGE_ERROR = "yilian_charge_error";
    
    /**
     * Error events take the form channel + _charge_error for eight channels. This includes
     * yixunsms, gameccard and phonecard, which have no cancel event; the alipay quick flow has
     * neither an error nor a cancel event.
     */
    public static final String ACTION_ALICHARGE_ERROR = "alipay_charge_error";
    
    public static final String ACTION_WEIXINCHARGE_ERROR = "weixin_charge_error";
    
    public static final String ACTION_TENCENTCHARGE_ERROR = "tencent_charge_error";
    
    public static final String ACTION_YIXUNSMSCHARGE_ERROR = "yixunsms_charge_error";
    
    public static final String ACTION_GAMECARDCHARGE_ERROR = "gameccard_charge_error";
    
    public static final String ACTION_PHONECARDCHARGE_ERROR = "phonecard_charge_error";
    public static final String ACTION_UNIONPAYCHARGE_ERROR = "unionpay_charge_error";


    /**
     * This is a single recharge-button event, separate from the per-channel ACTION_ values, and it
     * does not follow their channel + _charge layout.
     */
    public static final String recharge_click_recharge = "recharge_click_recharge";
    /**
     * The nine channel codes are short, distinct lowercase strings. The _back events below are
     * built from eight of them.
     */
    public static final String recharge_type_alipay = "alipay";
    public static final String recharge_type_tenpay = "tenpay";
    /**
     * The constant name says cuppay, but the value is cup, and recharge_cup_back below is built
     * from the value.
     */
    public static final String recharge_type_cuppay = "cup";
    public static final String recharge_type_weixinpay = "weixin";
    /**
     * This is the only channel code with no matching recharge_..._back event below.
     */
    public static final String recharge_type_wap_weixinpay = "wapweixin";
    public static final String recharge_type_unionpay = "unionpay";
    public static final String recharge_type_yixunpay = "yixunpay";
    /**
     * weixin is a prefix of weixinipay and a substring of wapweixin, so only an exact comparison
     * tells these three codes apart.
     */
    public static final String recharge_type_weixinpayipay = "weixinipay";
    /**
     * alipay is likewise a prefix of alipayquick, so the same exact-match rule applies.
     */
    public static final String recharge_type_alipay_quick = "alipayquick";


    
    /**
     * Each value is recharge_ + a channel code + _back; for example, the alipay code gives
     * recharge_alipay_back.
     */
    public static final String recharge_alipay_back = "recharge_alipay_back";
    public static final String recharge_tenpay_back = "recharge_tenpay_back";
    public static final String recharge_cup_back = "recharge_cup_back";
    public static final String recharge_weixin_back = "recharge_weixin_back";
    public static final String recharge_unionpay_back = "recharge_unionpay_back";
    public static final String recharge_yixunpay_back = "recharge_yixunpay_back";
    public static final String recharge_weixinipay_back = "recharge_weixinipay_back";
    /**
     * The value is recharge_alipayquick_back, built from the alipayquick code. Code must refer to
     * this constant by its name exactly as spelled.
     */
    public static final String recharge_alipayqiuck_back = "recharge_alipayquick_back";
    
    /**
     * All nine values begin with tequan_. Seven continue with list_, and two with pay_ (called and
     * success).
     */
    public static final String ACTION_TEQUAN_LIST_SHOW = "tequan_list_ui_show";
    /**
     * This value extends tequan_list_ui_show with _from_push, so the plain show value is a prefix
     * of it.
     */
    public static final String ACTION_TEQUAN_LIST_SHOW_FROM_PUSH = "tequan_list_ui_show_from_push";
    public static final String ACTION_TEQUAN_WEBVIEW_SHOW = "tequan_list_webview_show";
    public static final String ACTION_TEQUAN_NATIVE_DETAIL_SHOW="tequan_list_native_detail_show";
    public static final String ACTION_TEQUAN_NATIVE_BUY_CLICK="tequan_list_native_buy_click";
    public static final String ACTION_TEQUAN_LIST_DETAIL_CLICK = "tequan_list_detail_click";
    public static final String ACTION_TEQUAN_LIST_BUTTON_CLICK = "tequan_list_button_click";
    public static final String ACTION_TEQUAN_PAY_CALLED = "tequan_pay_called";
    public static final String ACTION_TEQUAN_PAY_SUCCESS = "tequan_pay_success";
    
    //for alipayquick
    public static final String CHARGE_ALIPAY_QUICK_RETURN_URL = "alipayquickcallback://host/result";
    /**
     * Written as a single key=value pair in query-string form (key is_success, value T), so it can
     * be compared with one parameter of a returned query.
     */
    public static final String CHARGE_ALIPAY_QUICK_RETURN_SUCESS = "is_success=T";
    /**
     * HAS_SIGNED_ALIQUICK is 0 and this is 1, so a nonzero value means not signed. Do not treat
     * the value as a flag where true means signed.
     */
    public static final int HAS_NOT_SIGNED_ALIQUICK = 1;
    public static final int HAS_SIGNED_ALIQUICK = 0;
    /**
     * The value ends with ?, so the first query parameter can be appended straight after it.
     * Starting the appended text with & or ? would produce an empty or doubled separator.
     */
    public static final String CHARGE_ALIPAY_QUICK_START_TRL = "https://mapi.alipay.com/gateway.do?";
    /**
     * This code is kept as a String, so it is appended or compared as text, not as a number.
     */
    public static final String CHARGE_ALIPAY_QUICK_SERVICE_CODE = "20000067";
}
