/*
 * Holds shared string keys, integer codes and host roots for account login, payment plugin lookup,
 * dialogs and error reporting, plus one mutable static flag. The private constructor and
 * all-static members mean callers read each value through the class name. Static final primitives
 * and strings are compile-time constants that get inlined into the classes using them, so changing
 * one needs those classes rebuilt. Several constants share a value across groups, so a value alone
 * does not always tell which constant produced it.
 */
package com.lenovo.lsf.pay.utils;

public class Constants {

    /**
     * Zero-based slot values, 0 for the first and 1 for the second, so they can index a
     * two-element array directly.
     */
    public static final int GEMINI_SIM_1 = 0;
    public static final int GEMINI_SIM_2 = 1;
	public static final String LENOVOID_APK_PACKAGE_NAME = "com.lenovo.lsf";
	/** The payment plugin's package, and this SDK's version code sent with the plugin query. */
	public static final String PAY_PLUGIN_PACKAGE_NAME = "com.lenovo.pay.plugin";
	/**
	 * Same digits as AvatarVersionCode below, but held as an int; comparing the two needs
	 * Integer.parseInt on the string side.
	 */
	public static final int LOCAL_CHARGER_VERSION_CODE = 20141108;

	public static final String REALM_FIRST_KEY = "lenovoid:realm";
	public static final String LENOVO_ID_OVERSEA = "lenovoid:oversea";

	public static final String REALM_SECOND_KEY = "lenovo.open.appid";
	public static final String HAS_TENCENT_QQ = "lenovo.third.tencent.qq";
	public static final String HAS_SINA_WEIBO = "lenovo.third.sina.weibo";

	public static final String HAS_MULTI_USER = "lenovo.multi.user";

	public static final String THIRDPARTY_APP_NAME = "lenovoid:thirdPatyAppName";

	public static final String LENOVOUSER_STATUS = "android.intent.action.LENOVOUSER_STATUS";

	// lenovoUser的离线状态
	public static final int LENOVOUSER_OFFLINE = 1;

	// lenovoUser的在线状态
	public static final int LENOVOUSER_ONLINE = 2;

	/**
	 * Differs from AUTHTOKENS_AUTHTOKEN only by letter case, and string keys are case-sensitive,
	 * so the two name separate entries.
	 */
	public static final String PRE_AUTHTOKEN = "authToken";
	public static final String AUTHTOKENS_AUTHTOKEN = "authtoken";
	public static final String SHOW_WELCOME = "isShowWelcome";

	public static final String FRIST_FLAG = "frist_flag";

	public static final String FRIST_QUICK_LOGIN = "frist_quick_login";

	public static final String ACCOUNT_TYPE = "com.lenovo.lsf.account";

	public static final String CONF_HAS_SSOLOGIN = "hasSsoLogin";

	// 登录状态标识
	public static final String LENOVOID_HAS_LOGIN = "lenovoid_has_login";

	public static final String PRE_AUTO_TRY_NORMAL_LOGIN = "auto_try_normal_login";

	public static final String PRE_AUTO_ONEKEY_LOGIN = "auto_onekey_login";

	public static final String PRE_AUTO_ONEKEY_LOGIN_HANDLE_BY_SELF = "auto_onekey_login_handle_by_self";

	public static final String IPC = "LenovoID_ipc";
	public static final String GET_ST_NO_FROM_CATCHE = "get_st_no_from_catche";

	public static final String AUTO_SUSS = "okbSSO";
	public static final String ERRORS = "errors";

	/**
	 * Same string as CONF_USSUSERID, so both constants address one key wherever they are used.
	 */
	public static final String USERID = "Userid";
	public static final String LPSUTGT = "lpsutgt";
	public static final String ISBD = "isbd";
	public static final String TTL = "ttl";
	public static final String UN = "un";
	public static final String SSO = "sso";
	public static final String EMAIL = "email";

	public static final String EXISTED = "existed";
	public static final String ACCESSTOKEN = "accesstoken";
	public static final String REFRESHTOKEN = "refreshtoken";
	public static final String OAUTHVERSION = "oauthversion";
	public static final String SCREENNAME = "screenname";
	public static final String TID = "tid";
	public static final String NAME = "name";
	public static final String APPKEY = "appkey";
	public static final String THIRDDESC = "thirddesc";
	public static final String CTX = "ctx";
	public static final String PROFILEIMAGEURL = "profileimageurl";
	public static final String OTHERINFO = "otherInfo";
	public static final String REVEAL_SCREENNAME = "reveal_ScreenName";
	public static final String SOCIAL_ACTION = "social_action";
	public static final String SOCIAL_TALK = "social_talk";
	/**
	 * Version names and codes here are strings; only LOCAL_CHARGER_VERSION_CODE is numeric.
	 */
	public static final String AvatarVersionName = "V4.3.0";
	public static final String AvatarVersionCode = "20141108";
	public static final String PublicVersionName = "V5.1.0";
	public static final String PublicVersionCode = "20160425";

	/** Bundle key as type of authtoken */
	public static final String PARAM_AUTHTOKEN_TYPE = "authtokenType";
	/** Bundle key as username */
	public static final String PARAM_USERNAME = "username";
	/** Bundle key as confirmCredentials */
	public static final String PARAM_CONFIRMCREDENTIALS = "confirmCredentials";

	public static final String SID_PUSS = "PushUser";

	public static final String SID_LUSS = "LenovoUser";

	public static final String SID_CONF = "ConfData";

	public static final String SID_DATA = "DataCache";

	public static final String SID_URL = "UrlCache";

	public static final String SID_URLDATA = "UrlData";

	public static final String SID_PERMISSIONURL = "PermissionUrlData";

	public static final String CALL_APP_PACKAGENAME = "CallPackageName";

	public static final String SID_VERIFICATIONSTATUS = "verificationstatus";

	// lenovoUser的UserId缓存
	public static final String CONF_USSUSERID = "Userid";
	// lenovoUser的UserName缓存
	public static final String CONF_USSUSERNAME = "UserName";
	public static final String CONF_USSPASSWORD = "Password";
	public static final String CONF_USSACCOUNTTYPE = "AccountType";
	public static final String CONF_USSISLOGON = "IsLogon";
	public static final String CONF_USSLOGINTIME = "LoginTime";
	// lenovoUser的帐号是否设置密码
	public static final String CONF_USSISSETPASSWORD = "IsSetPassword";
	// 一键登录
	public static final String CONF_ONKEY = "onkey";
	public static final String CONF_WEIBO_APPKEY = "weibo_key";
	public static final String CONF_QQ_APPKEY = "qq_key";
	public static final String CONF__WEIBO_CALLBACK_URL = "weibo_callback_url";

	/**
	 * Same string as the Android SDK's AccountManager.KEY_ACCOUNT_NAME, so bundles built with
	 * either constant carry the account name under one key.
	 */
	public static final String KEY_ACCOUNT_NAME = "authAccount";

	public static final String LENOVO_PHONE_NUMBER_TAG = "lenovo_phone_number_tag";
	// lenovoUser的保存的tgt
	public static final String CONF_USSTGTDATA = "TgtData";

	/**
	 * Includes the leading plus sign, so it is prepended to a number as it stands.
	 */
	public static final String AREA_CODE = "+86";

	/**
	 * Change-password modes run 1 to 3; mode 3 has the same value as SET_PASSWORD, so a switch
	 * cannot list both as separate case labels.
	 */
	public static final int CHANGE_PASSWORD_BY_OLD_PASSWORD = 1;

	public static final int CHANGE_PASSWORD_BY_CAPTCHA = 2;

	public static final int CHANG_PASSWORD_FOR_ONE_KEY_LOGIN = 3;

	// 默认验证码类型
	public static final int CAPTCHA_TYPE = 2;

	// 当前正在登录的account 缓存key
	public static final String CURRENT_ACCOUNT = "current_account";
	// 当前正在登录的st 缓存key
	public static final String CURRENT_ST = "current_st";

	public static final int SET_PASSWORD = 3;

	// 验证码请求类型
	public static final int VERIFY_CODE_REGISTER = 1;
	/**
	 * With VERIFY_CODE_REGISTER these form the gap-free range 1 to 5, ending with the
	 * bind-subaccount type.
	 */
	public static final int VERIFY_CODE_FIND_PASSWORD = 2;
	public static final int VERIFY_CODE_CHANGE_ACCOUNT_OLD_ACCOUNT = 3;
	public static final int VERIFY_CODE_CHANGE_ACCOUNT_NEW_ACCOUNT = 4;
	/* 绑定子账号时获取验证码 */
	public static final int VERIFY_CODE_TYPE_BIND_SUBACCOUNT = 5;

	// 找回密码
	public static final int FIND_PWD_REQUEST_CODE = 1;
	/**
	 * Request and result codes come in consecutive pairs (1/2, 3/4, 5/6, 7/8), but
	 * FIND_PWD_RESULT_CODE_FROMACCOUNTBINDING and CHANGE_PWD_REQUEST_CODE are both 3, so a handler
	 * must read the request code and the result code separately to tell them apart.
	 */
	public static final int FIND_PWD_RESULT_CODE = 2;
	public static final int FIND_PWD_RESULT_CODE_FROMACCOUNTBINDING = 3;
	// 修改密码
	public static final int CHANGE_PWD_REQUEST_CODE = 3;
	public static final int CHANGE_PWD_RESULT_CODE = 4;

	public static final int SET_SAFEMAIL_OR_BIND_PHONE_REQUEST_CODE = 5;
	public static final int SET_SAFEMAIL_OR_BIND_PHONE_RESULT_CODE = 6;

	public static final int PASSWORD_LENGTH = 20;
	public static final int PHONE_LENGTH = 11;
	/**
	 * At 52 it lies outside the 1 to 8 range of the other request and result codes, so it matches
	 * none of them.
	 */
	public static final int FIND_PWD_RESULT_CODE_AFTER_LOGIN = 52;
	// isonekeylogon
	public static final String IS_ONEKEY_LOGON = "is_onekey_logon";

	// dialog 类型

	public static final String DIALOG_TYPE_LOGOUT = "myaccount_string_logout";

	/**
	 * Every dialog type value is a distinct string, so a type can be matched with equals on its
	 * value; a new type must keep that uniqueness.
	 */
	public static final String DIALOG_TYPE_UNBINDACCOUNT = "unbindaccount_title";

	public static final String DIALOG_TYPE_OTHERLOGIN = "login_entrance_otherlogin_text";

	public static final String DIALOG_TYPE_COLOGIN = "login_entrance_cooperationaccountlogin_text";

	public static final String DIALOG_TYPE_LOGINFAIL = "lenovouser_onekey_error_titlt";

	public static final String DIALOG_TYPE_COUNTRY = "country_select_title";

	public static final String DIALOG_TYPE_BARCODE = "barcode_auth";

	public static final String DIALOG_TYPE_PWD = "pwd";

	public static final String DIALOG_TYPE_AVATAR = "lenovo_avatar";

	public static final String DIALOG_TYPE_ALIAS = "lenovo_alias";

	public static final String DIALOG_TYPE_GENDER = "lenovo_gender";

	public static final String DIALOG_TYPE_BIRTHDAY = "lenovo_birthday";

	public static final String DIALOG_TYPE_MSG = "msg_title";

	public static final String DIALOG_TYPE_GPS = "gps_title";

	public static final int ACCOUNTBINDING_TO_FIND_PWD_REQUEST_CODE = 7;
	public static final int ACCOUNTBINDING_TO_FIND_PWD_RESULT_CODE = 8;

	/**
	 * Codes 0x0301 to 0x0306 form one consecutive block; USS_ERROR_UNKNOWN at 0x1000 sits apart
	 * from every other code.
	 */
	public static final String USS_SIM_ERROR = "USS-0x0301";
	public static final String USS_MORE_THAN_TIME_LIMIT = "USS-0x0302";
	public static final String USS_NO_PERMISSION = "USS-0x0303";
	public static final String USS_TIME_OUT = "USS-0x0304";
	public static final String USS_NO_APK_INSTALLED = "USS-0x0305";
	public static final String USS_OLD_APK_INSTALLED = "USS-0x0306";
	public static final String USS_101 = "USS-0x0101";
	public static final String USS_103 = "USS-0x0103";
	public static final String USS_200 = "USS-0x0200";
	public static final String USS_201 = "USS-0x0201";
	public static final String USS_202 = "USS-0x0202";
	public static final String USS_HTTP_ERROR = "USS-0x0203";
	public static final String USS_INVALID_PARAMS = "USS-0x0206";
	public static final String USS_ERROR_UNKNOWN = "USS-0x1000";
	/**
	 * Holds the same string as USS_202, so equals cannot tell the two constants apart.
	 */
	public static final String USS_NOT_LOGIN = "USS-0x0202";

	/**
	 * Each negative status reuses the digits of its matching USS string: USS_201 ends in 0201 and
	 * STATUS_201 is -201, USS_HTTP_ERROR ends in 0203 and HTTP_ERROR is -203; only STATUS_OK is
	 * non-negative.
	 */
	public static final int STATUS_201 = -201;
	public static final int STATUS_202 = -202;
	public static final int HTTP_ERROR = -203;
	public static final int STATUS_OK = 0;

	public static final String REG_PWD = "lenovoid_reg_pwd";
	public static final String REG_PWD_KEY = "lenovoid_reg_pwd_key";
	public static final String REG_PWD_VALUE = "lenovoid_reg_pwd_value";

	public static final String BOOT_REGISTED_KEY = "LenovoID_Boot_Registered";

	/**
	 * The only non-final field: process-wide mutable state that starts false and is read and
	 * written by name with no synchronization, so visibility across threads depends on callers.
	 */
	public static boolean isStartVersionUpdateFlag = false;

	public static final String PORTRAIT_VERSION = "protrait_version";
	public static final String PORTRAIT_CACHE_CHANGED = "protrait_cache_changed";
	public static final String USER_ID = "user_id";
	public static final String NICK_NAME = "nick_name";
	public static final String GENDER = "gender";
	public static final String BIRTHDAY = "birthday";
	public static final String ADDRESS = "address";
	public static final String REALMID_EXAMPLE = "acctid_example.vendor.example";
	public static final int ERROR_TEXT_ANIMATION_DEALY = 2000;
	public static final int ERROR_TEXT_ANIMATION_TIME = 300;

	public static final String CROP_PHOTO_RESULT = "crop_photo_result";
	public static final String CROP_PHOTO_REQUEST = "crop_photo_request";

	/**
	 * Each host root ends in a slash, so a relative path can be appended without adding one.
	 */
	public static final String HOST_PRODUCT = "http://vb.vendor.example/";
	public static final String HOST_QA = "http://cashier.vendorstore.example/";
	public static final String HOST_TEST = "http://vbtest.vendorstore-cn.example/";

	/**
	 * The QA and test roots equal HOST_QA and HOST_TEST; only the product root differs from the
	 * first set.
	 */
	public static final String TEQUAN_HOST_PRODUCT = "http://mkt.vendorstore.example/";
	public static final String TEQUAN_HOST_QA = "http://cashier.vendorstore.example/";
	public static final String TEQUAN_HOST_TEST = "http://vbtest.vendorstore-cn.example/";

	/**
	 * Private and empty so no instance can be created; every member is reached statically.
	 */
	private Constants() {

	}

}
