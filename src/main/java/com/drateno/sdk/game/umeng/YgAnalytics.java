/*
 * isSupportUmeng is checked on every call, not once, so its value at that moment decides whether
 * the call goes through. Calls made while it is false are dropped, not queued.
 */
package com.drateno.sdk.game.umeng;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.drateno.sdk.game.Drateno4GameApplication;

/**
 * Reports to the Umeng analytics SDK while Drateno4GameApplication.isSupportUmeng() holds.
 */
public class YgAnalytics {

	public static void onEvent(Context context, String eventId) {
		if (Drateno4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(context, eventId);
		}
	}

	/**
	 * label is forwarded as given, with no null check here.
	 */
	public static void onEvent(Context context, String eventId, String label) {
		if (Drateno4GameApplication.isSupportUmeng()) {
			MobclickAgent.onEvent(context, eventId, label);
		}
	}

	public static void onResume(Activity activity) {
		if (Drateno4GameApplication.isSupportUmeng()) {
			MobclickAgent.onResume(activity);
		}
	}

	public static void onPause(Activity activity) {
		if (Drateno4GameApplication.isSupportUmeng()) {
			MobclickAgent.onPause(activity);
		}
	}
}
