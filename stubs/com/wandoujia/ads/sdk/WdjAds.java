/*
 * Stand-in for the Wandoujia ads SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.wandoujia.ads.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class WdjAds {
	private static final String TAG = "WdjAds";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void init(Activity activity) {
		record("init", activity);
	}

	public static void showAppWall(Activity activity) {
		record("showAppWall", activity);
	}

	public static void showAppWidget(Activity activity, ViewGroup container, String tag) {
		record("showAppWidget", activity, container, tag);
	}
}
