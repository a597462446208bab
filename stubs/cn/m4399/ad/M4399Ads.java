/*
 * Stand-in for the 4399 ads SDK. Own code, not the vendor's: it does
 * nothing but log each call with its arguments and keep it in calls, so a test can see it arrive.
 */
package cn.m4399.ad;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class M4399Ads {
	private static final String TAG = "M4399Ads";

	/** Every call, as "name(args)", oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void init(Activity activity) {
		record("init", activity);
	}

	public static void onResume(Activity activity) {
		record("onResume", activity);
	}

	public static void showMoreGame(Activity activity) {
		record("showMoreGame", activity);
	}

	public static void showBanner(Activity activity) {
		record("showBanner", activity);
	}

	public static void exitGame(Activity activity) {
		record("exitGame", activity);
	}

	public static void showInterstitial(Activity activity) {
		record("showInterstitial", activity);
	}

	public static void showScreenAd(Activity activity) {
		record("showScreenAd", activity);
	}
}
