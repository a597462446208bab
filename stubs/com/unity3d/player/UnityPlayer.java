/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayer (Unity's Android player).
 * Only the member the project calls; it logs each call and delivers nothing.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	private static final String TAG = "UnityPlayer";

	public static void UnitySendMessage(String obj, String method, String message) {
		// Unity would call the named method on the named GameObject with the message; here the log
		// line is the only effect.
		Log.i(TAG, "UnitySendMessage(" + obj + ", " + method + ", " + message + ")");
	}
}
