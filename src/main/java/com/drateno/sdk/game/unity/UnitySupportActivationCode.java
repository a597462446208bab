/*
 * Keeps the Unity target given to setActivationCodeCallback in static fields, wraps a code as
 * {"activation_code": code}, and runs Drateno4GameCommonMethod on the current activity's UI
 * thread. The listener sends the result string to UnityPlayer.UnitySendMessage, using whichever
 * names are stored when the result arrives. setActivationCodeCallback must therefore run first, or
 * the names are null.
 */
package com.drateno.sdk.game.unity;

import android.app.Activity;
import android.util.Log;

import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethod;
import com.drateno.sdk.game.activationcode.Drateno4GameCommonMethodListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity side of the activation code: the game names the object and method to answer, then asks
 * for a code, and gets the result JSON through UnityPlayer.UnitySendMessage.
 */
public class UnitySupportActivationCode {

	private static final String TAG = "UnitySupportActivationCode";

	private static String mObjName;

	private static String mMethodName;

	public static void setActivationCodeCallback(String objName, String methodName) {
		mObjName = objName;
		mMethodName = methodName;
	}

	/**
	 * Runs the code on the current activity's UI thread; without a current activity nothing runs.
	 */
	public static void activationCodeState(String activationCode) {
		final Activity activity = Drateno4GameBasic.getInstance().getCurrentActivity();
		if (activity == null) {
			Log.e(TAG, "no current activity");
			return;
		}
		JSONObject json = new JSONObject();
		// A null activationCode leaves the object empty and params becomes {}, because
		// JSONObject.put with a null value removes the key.
		try {
			json.put("activation_code", activationCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String params = json.toString();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Drateno4GameCommonMethod.excuteCommonMethod(activity,
						Drateno4GameCommonMethod.GAME_API_TYPE_ACTIVATION_CODE, params,
						new Drateno4GameCommonMethodListener() {
							@Override
							public void callback(String result) {
								// Reads the static names at callback time, so a later
								// setActivationCodeCallback redirects results that are still
								// pending.
								UnityPlayer.UnitySendMessage(mObjName, mMethodName, result);
							}
						});
			}
		});
	}
}
