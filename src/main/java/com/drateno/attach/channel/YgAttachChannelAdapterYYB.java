/*
 * Forwards activity lifecycle events and notice calls one to one to the static methods of
 * AgsdkApi. init maps to AgsdkApi.onCreate and onNewIntent maps to AgsdkApi.handleIntent, so each
 * method belongs in the host activity's callback of the matching name. The api-prefixed methods
 * cover notices, version, channel id and opening a URL, and they return what AgsdkApi gives,
 * unchanged.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.agsdk.api.AgsdkApi;
import com.tencent.agsdk.api.NoticeInfo;

import java.util.Vector;

/**
 * Lazily created singleton over the Tencent YYB game SDK: its lifecycle and its notice API.
 */
public class YgAttachChannelAdapterYYB {
	private static YgAttachChannelAdapterYYB instance = null;

	public static YgAttachChannelAdapterYYB getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterYYB();
		}
		return instance;
	}

	public void initApplication(Context context){
		AgsdkApi.initApplication(context);
	}

	/**
	 * Delegates to AgsdkApi.onCreate, the counterpart of the activity's onCreate.
	 */
	public void init(Activity activity){
		AgsdkApi.onCreate(activity);
	}

	public void onStart(Activity activity){
		AgsdkApi.onStart(activity);
	}

	/**
	 * Needs no activity; only the new Intent is passed on to AgsdkApi.handleIntent.
	 */
	public void onNewIntent(Intent intent){
		AgsdkApi.handleIntent(intent);
	}

	public void onResume(Activity activity){
		AgsdkApi.onResume(activity);
	}

	public void onPause(Activity activity){
		AgsdkApi.onPause(activity);
	}

	public void onRestart(Activity activity){
		AgsdkApi.onRestart(activity);
	}

	public void onStop(Activity activity){
		AgsdkApi.onStop(activity);
	}

	public void onDestroy(Activity activity){
		AgsdkApi.onDestroy(activity);
	}

	/**
	 * 显示公告
	 * @param scene 公告场景
	 */
	public void apiShowNotice(String scene){
		AgsdkApi.showNotice(scene);
	}

	public void apiHideNotice(){
		AgsdkApi.hideNotice();
	}

	/**
	 * Returns AgsdkApi's version string as is; this class neither caches nor parses it.
	 */
	public String apiGetVersion(){
		return AgsdkApi.getVersion();
	}

	public String apiGetChannelId(){
		return AgsdkApi.getChannelId();
	}

	public void apiOpenURL(String url){
		AgsdkApi.openURL(url);
	}

	/**
	 * Returns the notices the SDK holds for the scene, as it gives them (null when none).
	 */
	public Vector<NoticeInfo> apiGetNoticeData(String scene){
		return AgsdkApi.getNoticeData(scene);
	}

	public void apiShowTextNoticeWithPara(String text){
		AgsdkApi.showTextNotice(text);
	}
}
