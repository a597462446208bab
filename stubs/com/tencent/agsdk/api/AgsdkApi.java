/*
 * Stand-in for the Tencent YYB game SDK (agsdk) entry point. Own code, not the vendor's: it logs
 * each call with its arguments and keeps it in calls, so a test can see it arrive. The version,
 * channel id and notices it gives back are only what was put into it.
 */
package com.tencent.agsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import stub.StubCalls;

public class AgsdkApi {
	private static final String TAG = "AgsdkApi";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	/** The SDK's version and channel id; null until something sets them. */
	public static String version;
	public static String channelId;
	/** The notices the SDK holds, by scene; empty until something puts some in. */
	public static final Map<String, Vector<NoticeInfo>> notices = new HashMap<String, Vector<NoticeInfo>>();

	public static void initApplication(Context context) {
		record("initApplication", context);
	}

	public static void onCreate(Activity activity) {
		record("onCreate", activity);
	}

	public static void onStart(Activity activity) {
		record("onStart", activity);
	}

	public static void onResume(Activity activity) {
		record("onResume", activity);
	}

	public static void onPause(Activity activity) {
		record("onPause", activity);
	}

	public static void onRestart(Activity activity) {
		record("onRestart", activity);
	}

	public static void onStop(Activity activity) {
		record("onStop", activity);
	}

	public static void onDestroy(Activity activity) {
		record("onDestroy", activity);
	}

	public static void handleIntent(Intent intent) {
		record("handleIntent", intent);
	}

	public static void showNotice(String scene) {
		record("showNotice", scene);
	}

	public static void hideNotice() {
		record("hideNotice");
	}

	public static String getVersion() {
		record("getVersion");
		return version;
	}

	public static String getChannelId() {
		record("getChannelId");
		return channelId;
	}

	public static void openURL(String url) {
		record("openURL", url);
	}

	public static Vector<NoticeInfo> getNoticeData(String scene) {
		record("getNoticeData", scene);
		return notices.get(scene);
	}

	public static void showTextNotice(String text) {
		record("showTextNotice", text);
	}
}
