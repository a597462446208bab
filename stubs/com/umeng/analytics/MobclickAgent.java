// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which can't be had here.
// Only the members the project calls. It records the last call so a test can observe it. There are no
// online parameters unless a test's own call to setConfigParam sets one.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent(stand-in)";

	private static final Map<String, String> sConfigParams = new HashMap<String, String>();
	private static String sLastCall;

	public static void onEvent(Context context, String eventId) {
		record("onEvent(" + eventId + ")", context);
	}

	public static void onEvent(Context context, String eventId, String label) {
		record("onEvent(" + eventId + ", " + label + ")", context);
	}

	public static void onResume(Context context) {
		record("onResume(" + context.getClass().getName() + ")", context);
	}

	public static void onPause(Context context) {
		record("onPause(" + context.getClass().getName() + ")", context);
	}

	public static String getConfigParams(Context context, String key) {
		String value = sConfigParams.get(key);
		Log.i(TAG, "getConfigParams(" + context + ", " + key + ") = " + value);
		return value;
	}

	private static void record(String call, Context context) {
		Log.i(TAG, call + " context=" + context);
		// Only the latest call is kept and nothing is sent anywhere, unlike Umeng's agent, which
		// collects events and sessions and uploads them to its analytics service.
		sLastCall = call;
	}

	/** Test-only: sets an online parameter; a null value removes it. */
	public static void setConfigParam(String key, String value) {
		if (value == null) {
			sConfigParams.remove(key);
		} else {
			sConfigParams.put(key, value);
		}
	}

	/** Test-only: the last analytics call, e.g. "onEvent(id, label)" or "onResume(ActivityClass)"; null when none. */
	public static String getLastCall() {
		return sLastCall;
	}

	/** Test-only: forgets the last call. */
	public static void clearLastCall() {
		sLastCall = null;
	}
}
