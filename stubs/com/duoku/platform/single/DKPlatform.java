/*
 * Stand-in for the Duoku (Baidu) single-player game SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class DKPlatform {
	private static final String TAG = "DKPlatform";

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

	public static void exitGame(Activity activity) {
		record("exitGame", activity);
	}
}
