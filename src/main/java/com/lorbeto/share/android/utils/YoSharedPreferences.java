/*
 * Each call looks the file up again by name in MODE_PRIVATE. setSharedPre uses commit, which
 * writes synchronously, so it blocks the calling thread until the value is stored.
 */
package com.lorbeto.share.android.utils;

import android.content.Context;

/**
 * String values kept in a named SharedPreferences file.
 */
public class YoSharedPreferences {

	public static String getSharedPre(Context context, String fileName, String key, String defValue) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void setSharedPre(Context context, String fileName, String key, String value) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
