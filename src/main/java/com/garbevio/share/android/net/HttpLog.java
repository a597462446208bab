/*
 * Wraps android.util.Log so error, warning and info messages are written only while the shared
 * static logOn flag is true; setLogOn switches logging for every caller at once.
 */
package com.garbevio.share.android.net;

import android.util.Log;

class HttpLog {
	/**
	 * 是否在标准输出流中输出日志
	 */
	public static boolean logOn = true;

	public static boolean isLogOn() {
		return logOn;
	}

	public static void setLogOn(boolean logOn) {
		HttpLog.logOn = logOn;
	}
	public static void e(String tag, String msg) {
		if (isLogOn()) {
			Log.e(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (isLogOn()) {
			Log.w(tag, msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (isLogOn()) {
			Log.i(tag, msg);
		}
	}
}
