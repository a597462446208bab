/*
 * Stand-in for the Wandoujia game community SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.wandoujia.community;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class WdjCommunity {
	private static final String TAG = "WdjCommunity";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void initApplication(Context context) {
		record("initApplication", context);
	}

	public static void init(Activity activity) {
		record("init", activity);
	}

	public static void onPause(Activity activity) {
		record("onPause", activity);
	}

	public static void showRankBoard() {
		record("showRankBoard");
	}

	public static void uploadScore(double[] scores) {
		record("uploadScore", Arrays.toString(scores));
	}
}
