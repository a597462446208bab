/*
 * Each method maps to the android.util.Log call of the same level. Only the single-argument e uses
 * the fixed TAG "YLog"; all the others take the caller's tag.
 */
package com.lorbeto.share.android.utils;

import android.util.Log;

/**
 * SDK log over android.util.Log.
 */
public class YLog {
	private static final String TAG = "YLog";

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
