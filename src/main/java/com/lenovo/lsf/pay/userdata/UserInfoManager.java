/*
 * Holds the logged-in user's session values (name, balance, platform account ID, st token, account
 * name, quick-pay sign flag) in a single instance that is created when the class loads and shared
 * through getInstance.
 */
package com.lenovo.lsf.pay.userdata;

public class UserInfoManager {
	
	private static UserInfoManager userInfoManager;
	static{
		userInfoManager = new UserInfoManager();
	}

	/**
	 * The instance is built in the static initializer, so this never returns null.
	 */
	public static synchronized UserInfoManager getInstance(){
		return userInfoManager;
	}
	
	/*登录的用户名,唯一标志*/
	public String userName;
	public int balance;
	/*平台的账号ID*/
	public String mIAppUserID;
	
	
	public String getmIAppUserID() {
		return mIAppUserID;
	}

	public void setmIAppUserID(String appUserID) {
		this.mIAppUserID = appUserID;
	}

	public String mSt;
	public String accountName;
	public String getmSt() {
		return mSt;
	}

	public void setSt(String st) {
		this.mSt = st;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
	
	/**
	 * Defaults to 1 until setSignAliQuick overrides it.
	 */
	private int hasSignAliQuick=1;
	
	public void setSignAliQuick(int hasSignAliQuick){
		this.hasSignAliQuick = hasSignAliQuick;
	}
	
	public int hasSignAliQuick(){
		return hasSignAliQuick;
	}

}
