/*
 * Asks a remote service whether an activation code is valid and reports SUCCESSFULL, FAILED or
 * CANCEL to an ActivationCodeLintener. getActivationCodeStatus either shows its own input dialog
 * or uses the code passed in, depending on the SDK UI setting, and then sends the request through
 * ActivationCodeHelper. When the request completes, getResponseString turns the raw bytes into
 * text and getErrorCode reads "error_code" from it. Only an error code of 0 counts as success. In
 * the dialog path, a failure can also show the server's "error" text in a second dialog when the
 * fail-result setting is on.
 */
package com.drateno.sdk.game.activationcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.garbevio.share.android.net.Yodo1RequestListener;
import com.garbevio.share.android.net.Yodo1SDKResponse;
import com.drateno.sdk.game.utils.GameACSdkConfigUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivationCode{
	
	
	/**
	 * Created on the first getInstance call and reused afterwards; the null check is not
	 * synchronized.
	 */
	private static ActivationCode mInstance;

	public static ActivationCode getInstance() {
		if (null == mInstance) {
			mInstance = new ActivationCode();
		}
		return mInstance;
	}
	
	/**
	 * Returns -1 when the text is null or is not valid JSON. A valid object without "error_code"
	 * gives 0 through optInt, which callers treat as success: "{}" gives 0, "oops" gives -1.
	 */
	private int getErrorCode(String responseStr) {
		int errror_Code = -1;
		JSONObject jsonObject = null;
		if (responseStr != null) {
			try {
				jsonObject = new JSONObject(responseStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (jsonObject != null) {
			errror_Code = jsonObject.optInt("error_code");
		}
		return errror_Code;
	}
	
	/**
	 * Decodes the raw response bytes as UTF-8. Returns null for a null response or when decoding
	 * throws, and getErrorCode then reports -1.
	 */
	private String getResponseString(Yodo1SDKResponse response){
		String result = null;
		if(response != null){
			byte[] responseBytes = response.getRawData();
			try {
				result = new String(responseBytes, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return  result;
	}
	/**
	 * A null response uses a fixed failure message. Text that is not valid JSON leaves the message
	 * null, and a missing "error" field gives an empty string from optString.
	 */
	private void showResult(Context context, String responseStr){
		String info = null;
		if(responseStr != null){
			try {
				JSONObject json = new JSONObject(responseStr);
				info = json.optString("error");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}else{
			info = "兑换失败!";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(info).setPositiveButton("关闭", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	/**
	 * activationCode is used only when the SDK UI setting is off; otherwise the code comes from
	 * the dialog's text field. The listener gets the raw response text on success or failure, and
	 * null on cancel.
	 */
	protected void getActivationCodeStatus(final Activity activity, String activationCode, final ActivationCodeLintener listener){
		
		if(GameACSdkConfigUtils.getInstance().getUseSdkUI(activity)){
			final EditText et = new EditText(activity);
	    	new AlertDialog.Builder(activity).setTitle("请输入激活码！").setView(et).setPositiveButton("确认",
	    			new DialogInterface.OnClickListener() {
	    				public void onClick(final DialogInterface  dialog, int int_whichButton) {
	    					// Channel code and app key are read from the config on every confirm
	    					// press, and whatever is typed is sent, including an empty string.
	    					ActivationCodeHelper.getInstance().netRequestActivationCode(activity,
	    							GameACSdkConfigUtils.getInstance().getChannelCode(activity),
	    							GameACSdkConfigUtils.getInstance().getGameAppKey(activity),
	    							et.getText().toString(),
	    					new Yodo1RequestListener() {	
								@Override
								public void onYodo1RequestComplete(Yodo1SDKResponse response) {
									String responseStr = getResponseString(response);
									if(getErrorCode(responseStr) == 0){
										listener.callback(ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL, responseStr);
										dialog.dismiss();
									}else{
										listener.callback(ActivationCodeLintener.ActivationCodeStatus.FAILED, responseStr);
										// The failure dialog appears only in this UI path and only
										// when the fail-result setting is enabled.
										if(GameACSdkConfigUtils.getInstance().getUseFailResult(activity)){
											showResult(activity, responseStr);
										}
										dialog.dismiss();
									}
								}
							});
	    				}
	    			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							listener.callback(ActivationCodeLintener.ActivationCodeStatus.CANCEL, null);
							dialog.dismiss();
						}
					}).show();
		}else{
			// No dialog is shown in either outcome here, so the caller decides how to present the
			// result.
			ActivationCodeHelper.getInstance().netRequestActivationCode(activity,
					GameACSdkConfigUtils.getInstance().getChannelCode(activity),
					GameACSdkConfigUtils.getInstance().getGameAppKey(activity),
					activationCode,
			new Yodo1RequestListener() {	
				@Override
				public void onYodo1RequestComplete(Yodo1SDKResponse response) {
					String responseStr = getResponseString(response);
					if(getErrorCode(responseStr) == 0){
						listener.callback(ActivationCodeLintener.ActivationCodeStatus.SUCCESSFULL, responseStr);
					}else{
						listener.callback(ActivationCodeLintener.ActivationCodeStatus.FAILED, responseStr);
					}
				}
			});
		}
	}
	
	
	 /**
	  * Callback contract: a status plus the raw server text, which is null for CANCEL.
	  */
	 public interface ActivationCodeLintener{
    	enum ActivationCodeStatus{
    		SUCCESSFULL,
    		FAILED,
    		CANCEL
    	}
    	
    	void callback(ActivationCodeStatus status, String info);
    }
}
