/*
 * Wraps one private SharedPreferences file, pay_default, with typed get and put helpers. Every
 * write goes through one shared Editor and is committed on the calling thread before the method
 * returns. Instances must be built with the Context constructor: the no-argument one leaves both
 * fields null, so any later call throws NullPointerException.
 */
package com.lenovo.lsf.pay.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PreferencesHelper {
	
	// 默认值
	public static final float FLOAT_DEFAULT = 0.0f;
	public static final int INT_DEFAULT = 0;
	public static final boolean BOOLEAN_DEFAULT = false;
	public static final String DEFAULT_NAME = "pay_default";
        public static final String TEMPKEY_FILE = "pay_tmpkeyfile";
        public static final String FEE_FILE = "pay_feefile";
	public static final String WARES_INFO = "waresinfo";
	public static final String ENCODE_WARES_INFO = "encode_waresinfo";
	public static final String ACTIVITY_LIST = "activitylist";
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;
    public PreferencesHelper(){
        
    }
	public  PreferencesHelper(Context context) {
		initialData(context);
	}
	
	private void initialData(Context context) {
		// MODE_PRIVATE means only this app can open the file. Every instance built with a Context
		// reads and writes the same pay_default file.
		mSharedPreferences = context.getSharedPreferences(DEFAULT_NAME,
				Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}
	
	public void put(String key, boolean value) {
		mEditor.putBoolean(key, value);
		// commit writes synchronously on the calling thread, and the boolean it returns is ignored
		// here, so a failed write goes unnoticed.
		mEditor.commit();
	}
	
	public boolean getBoolean(String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}
	
	public void put(String key, int value) {
		mEditor.putInt(key, value);
		mEditor.commit();
	}
	
	public int getInt(String key, int defaultValue) {
		return mSharedPreferences.getInt(key, defaultValue);
	}
	public void put(String key, String value) {
		mEditor.putString(key, value);
		mEditor.commit();
	}
	
	/**
	 * Each key and value is cast to String, so a non-String entry throws ClassCastException
	 * partway through the map. Entries already put stay pending in the shared Editor and are
	 * written by the next commit from any method.
	 */
	public void putMap(Map map){
            Set<Map.Entry> entries = map.entrySet();
            Iterator it = entries.iterator();
            while(it.hasNext()){
                Map.Entry entry = (Map.Entry)it.next();
                mEditor.putString((String)entry.getKey(), (String)entry.getValue());
            }
            mEditor.commit();
        }
	
	public String getString(String key, String defaultValue) {
		return mSharedPreferences.getString(key, defaultValue);
	}
	
	
	public Map getAll(){
	    return mSharedPreferences.getAll();
	}
	public void clear() {
		// This clears every key in pay_default, not only the keys written through this class.
		mEditor.clear();
		mEditor.commit();
	}
	public void remove(String key, boolean temp) {
		mEditor.remove(key);
		mEditor.commit();
	}
}
