/*
 * Stand-in for the 360 ads SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.qihoo360.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class Ads360 {
	private static final String TAG = "Ads360";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void init(Activity activity) {
		record("init", activity);
	}

	public static void showInterstitial(Activity activity) {
		record("showInterstitial", activity);
	}

	public static void onDestroy(Activity activity) {
		record("onDestroy", activity);
	}
}
