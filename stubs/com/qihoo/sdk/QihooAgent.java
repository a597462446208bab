/*
 * Stand-in for the Qihoo 360 push and data SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package com.qihoo.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import stub.StubCalls;

public class QihooAgent {
	private static final String TAG = "QihooAgent";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void initData(Context context) {
		record("initData", context);
	}

	public static void initPush(Context context) {
		record("initPush", context);
	}

	public static void setTagsAndAlias(Context context, Set<String> tags, String alias) {
		record("setTagsAndAlias", context, tags, alias);
	}
}
