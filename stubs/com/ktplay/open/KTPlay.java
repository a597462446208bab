/*
 * Stand-in for the KTPlay community SDK entry point (com.ktplay.open.KTPlay). Own code, not the
 * vendor's: each call is logged with its arguments and kept in calls (update is only counted),
 * the listeners given are held, and the report* methods fire them as the SDK would when its
 * service reports. Enabled and showing are false until such a report says otherwise.
 */
package com.ktplay.open;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.StubCalls;

public class KTPlay {
	private static final String TAG = "KTPlay";

	/** Every call but update, as "name(args)". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/** How many times update was called. */
	public static volatile int updateCount = 0;

	private static volatile boolean enabled = false;
	private static volatile boolean showing = false;
	private static OnActivityStatusChangedListener activityStatusListener;
	private static OnDispatchRewardsListener rewardsListener;
	private static OnAppearListener appearListener;
	private static OnDisappearListener disappearListener;

	public interface OnActivityStatusChangedListener {
		void onActivityChanged(boolean isActivity);
	}

	public interface OnDispatchRewardsListener {
		void onDispatchRewards(ArrayList<KTRewardItem> rewardList);
	}

	public interface OnAppearListener {
		void onAppear();
	}

	public interface OnDisappearListener {
		void onDisappear();
	}

	private static void record(String name, Object... args) {
		StubCalls.record(calls, TAG, name, args);
	}

	public static void startWithAppKey(Context context, String appKey, String appSecret) {
		record("startWithAppKey", context, appKey, appSecret);
	}

	public static void update() {
		updateCount++;
	}

	public static void onResume(Context context) {
		record("onResume", context);
	}

	public static void onPause(Context context) {
		record("onPause", context);
	}

	public static void setNotificationEnabled(boolean enable) {
		record("setNotificationEnabled", enable);
	}

	public static boolean isEnabled() {
		record("isEnabled");
		return enabled;
	}

	public static boolean isShowing() {
		record("isShowing");
		return showing;
	}

	public static void show() {
		record("show");
	}

	public static void setOnActivityStatusChangedListener(OnActivityStatusChangedListener listener) {
		record("setOnActivityStatusChangedListener", listener);
		activityStatusListener = listener;
	}

	public static void setOnDispatchRewardsListener(OnDispatchRewardsListener listener) {
		record("setOnDispatchRewardsListener", listener);
		rewardsListener = listener;
	}

	public static void setOnAppearListener(OnAppearListener listener) {
		record("setOnAppearListener", listener);
		appearListener = listener;
	}

	public static void setOnDisappearListener(OnDisappearListener listener) {
		record("setOnDisappearListener", listener);
		disappearListener = listener;
	}

	// What the KTPlay service would report; called by tests in its place.

	public static void reportEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public static void reportActivityStatus(boolean isActivity) {
		if (activityStatusListener != null) {
			activityStatusListener.onActivityChanged(isActivity);
		}
	}

	public static void reportRewards(ArrayList<KTRewardItem> rewardList) {
		if (rewardsListener != null) {
			rewardsListener.onDispatchRewards(rewardList);
		}
	}

	public static void reportAppear() {
		showing = true;
		if (appearListener != null) {
			appearListener.onAppear();
		}
	}

	public static void reportDisappear() {
		showing = false;
		if (disappearListener != null) {
			disappearListener.onDisappear();
		}
	}
}
