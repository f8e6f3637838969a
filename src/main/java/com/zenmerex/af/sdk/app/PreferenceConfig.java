/*
 * Typed getters and setters over the app's default SharedPreferences. Each get returns the
 * supplied default when the key is absent. Each set uses commit(), which writes to disk
 * synchronously on the calling thread before returning.
 */
package com.zenmerex.af.sdk.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Key/value settings kept in the default SharedPreferences.
 */
public class PreferenceConfig {
	private final SharedPreferences sp;

	public PreferenceConfig(Context context) {
		sp = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Reading a key that was stored under another type throws ClassCastException.
	 */
	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void setBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	public void setLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
}
