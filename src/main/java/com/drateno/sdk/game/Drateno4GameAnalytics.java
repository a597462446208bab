/*
 * Static facade that forwards analytics events, with or without a label, to YgAnalytics.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.drateno.sdk.game.umeng.YgAnalytics;

public class Drateno4GameAnalytics {

	public static void onEvent(Context context, String eventId) {
		YgAnalytics.onEvent(context, eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		YgAnalytics.onEvent(context, eventId, label);
	}
}
