/*
 * Builds the activation request URL and passes it to the HTTP manager as a GET request. The
 * dev-model setting picks the base address. The game_appkey, channel_code and activation_code
 * query parameters are then appended in that order, and the caller's listener receives the
 * completed response.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.util.Log;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.drateno.android.net.HttpConnInfo;
import com.drateno.android.net.Yodo1HttpManage;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

public class ActivationCodeHelper {
	private static final String API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL = "http://192.168.1.196:8992/activationcode/activate";
	private static final String API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL  = "http://activation.api.example:9000/activationcode/activate";

	
	private static final int REQUEST_TYEP_UPDATE = 1;
	private static ActivationCodeHelper mInstance;

	public static ActivationCodeHelper getInstance() {
		if (null == mInstance) {
			mInstance = new ActivationCodeHelper();
		}
		return mInstance;
	}
	
	public void netRequestActivationCode(Activity activity, String channelCode, String gameAppKey, String activationCode, Yodo1RequestListener listener) {
		StringBuffer url=null;
		if(GameACSdkConfigUtils.getInstance().getDevModel(activity)){
			url = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_DEV_URL);
		}else{
			url = new StringBuffer(API_SERVER_REQUEST_ACTIVATION_CODE_PRODUCTION_URL);
		}
		url.append("?");
		// Values are appended exactly as given; a null String appends the text "null".
		url.append("game_appkey=").append(gameAppKey).append("&");
		url.append("channel_code=").append(channelCode).append("&");
		url.append("activation_code=").append(activationCode);
		
		// Logs the full URL, activation code included, at error level under the tag "code".
		Log.e("code", "url="+url.toString());
		HttpConnInfo info = new HttpConnInfo(url.toString());
		info.setMethod("GET");
		// Tags the request with REQUEST_TYEP_UPDATE and attaches the caller's listener, which the
		// HTTP manager notifies on completion.
		info.setListener(REQUEST_TYEP_UPDATE,null,listener);
		Yodo1HttpManage.getInstance().connect(info);
	}
}
