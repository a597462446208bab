/*
 * Reads and writes string values in a single SharedPreferences store named
 * rms_drateno4game_support_type through YoSharedPreferences, so values saved by setSharedData are
 * read back by getSharedData from the same store.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;

import com.lorbeto.share.android.utils.YoSharedPreferences;

/**
 * 工具类，用应保存或者获取sdk需要的值
 *
 */
public class Drateno4GameUtils{
	
	/**
	 * 获取SharedPreferences值
	 */
	public static String getSharedData(Context context, String key) {
		// A null key returns the empty string, the same default given for a key that was never
		// saved.
		if (key == null) return "";
		return YoSharedPreferences.getSharedPre(context, "rms_drateno4game_support_type", key, "");
	}
	
	
	/**
	 * 保存SharedPreferences值，key或value为null时不保存
	 */
	public static void setSharedData(Context context,String key,String value){
		if (key == null || value == null) return;
		YoSharedPreferences.setSharedPre(context, "rms_drateno4game_support_type", key, value);
	}
	

}
