/*
 * Dispatches a generic API call, chosen by an integer type and a JSON parameter string, to the
 * activation code features. Type 1 starts verification through ActivationCode and turns its status
 * into a JSON result string for a Drateno4GameCommonMethodListener. Types 2 and 3 forward either
 * the code or a callback object and method name to UnitySupportActivationCode. Results carry
 * "state" (1 success, 0 failure, 2 cancelled) and an "error" message.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;

import com.drateno.sdk.game.activationcode.ActivationCode.ActivationCodeLintener;
import com.drateno.sdk.game.unity.UnitySupportActivationCode;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Drateno4GameCommonMethod{

	public static final int GAME_API_TYPE_ACTIVATION_CODE = 1;//激活码接口
	public static final int GAME_API_TYPE_activationCodeState = 2;//激活码状态
	public static final int GAME_API_TYPE_setActivationCodeCallback = 3;//激活码回调
	
	
	/**
	 * Only type 1 is handled; any other type does nothing, and the listener is never called.
	 */
	public static void excuteCommonMethod(Activity activity, int apiType, String params, final Drateno4GameCommonMethodListener listener){
		switch (apiType) {
		case GAME_API_TYPE_ACTIVATION_CODE:
			JSONObject json = null;
			if(params != null){
				try {
					json = new JSONObject(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// With the SDK UI the parsed params are ignored, because the user types the code into
			// the dialog.
			if(GameACSdkConfigUtils.getInstance().getUseSdkUI(activity)){
				ActivationCode.getInstance().getActivationCodeStatus(activity, null, createActivationCodeLintener(listener));
			}else{
				// optString returns "" rather than null for a missing key, so this check passes
				// and an empty code is sent.
				String activationCode = json.optString("activation_code");
				if(activationCode != null){
					ActivationCode.getInstance().getActivationCodeStatus(activity, activationCode, createActivationCodeLintener(listener));
				}
			}
			
			break;
		default:
			break;
		}
	}
	public static void excuteCommonMethod(int apiType, String params, Drateno4GameCommonMethodListener listener){
		
	}
	/**
	 * Always returns null; types 2 and 3 act only through their side effects.
	 */
	public static String excuteCommonMethod(int apiType, String params){
		switch (apiType) {
		case GAME_API_TYPE_activationCodeState:
			JSONObject json1 = null;
			if(params != null){
				try {
					json1 = new JSONObject(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			String activation = json1.optString("activation_code");
			if(activation != null){
				UnitySupportActivationCode.activationCodeState(activation);
			}
			break;
		case GAME_API_TYPE_setActivationCodeCallback:
			JSONObject json2 = null;
			if(params != null){
				try {
					json2 = new JSONObject(params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Both names default to an empty string when they are missing from params.
			UnitySupportActivationCode.setActivationCodeCallback(json2.optString("obj_name"), json2.optString("method_name"));
			break;
		default:
			break;
		}
		return null;
	}
	
	
	/**
	 * Builds the result object used by every callback, holding a state number and a message under
	 * "state" and "error".
	 */
	private static JSONObject createCommonResultJson(int state, String errorInfo){
		JSONObject json = new JSONObject();
		try {
			json.put("state", state);
			json.put("error", errorInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	
	/**
	 * Maps SUCCESSFULL to state 1, FAILED to 0 and any other status (CANCEL) to 2. The server text
	 * passed as info is dropped, and a null listener turns every callback into a no-op.
	 */
	private static ActivationCodeLintener createActivationCodeLintener(final Drateno4GameCommonMethodListener listener){
		ActivationCodeLintener lintener = new ActivationCodeLintener() {
			@Override
			public void callback(ActivationCodeStatus status, String info) {
				if(listener != null){
					if(ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL == status){
						JSONObject json = createCommonResultJson(1, "验证成功");
						listener.callback(json.toString());
					}else if(ActivationCodeLintener.ActivationCodeStatus.FAILED == status){
						JSONObject json = createCommonResultJson(0, "验证失败");
						listener.callback(json.toString());
					}else{
						JSONObject json = createCommonResultJson(2, "取消验证");
						listener.callback(json.toString());
					}
					
				}
			}
		};
		return lintener;
	}
	
}
