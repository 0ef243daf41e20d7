/*
 * Wraps the private preferences file "magazinesHD", and each setter writes one key and commits at
 * once, so the value is on disk before the call returns.
 */
package com.welnorex.magazinesHD.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: login name, password and login time.
 */
public class BaseSharedPreferences {

	private SharedPreferences sp;

	public BaseSharedPreferences(Context context) {
		sp = context.getSharedPreferences("magazinesHD", Context.MODE_PRIVATE);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void setLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}

	public long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}
}
