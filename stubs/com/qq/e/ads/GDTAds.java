/*
 * Stand-in for the GDT (Guangdiantong) ads SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.qq.e.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class GDTAds {
	private static final String TAG = "GDTAds";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void showInterstitial(Activity activity) {
		record("showInterstitial", activity);
	}
}
