/*
 * Forwards to WdjCommunity. initApplication takes any Context, and init starts the SDK only once
 * for the shared instance through the hasInit flag. onPause, showRankBorad and uploadScore forward
 * on every call.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.wandoujia.community.WdjCommunity;

/**
 * Lazily created singleton over the Wandoujia game community SDK: rank board and scores.
 */
public class YgAttachChannelAdapterWandoujiaCom {
	private boolean hasInit = false;
	private static YgAttachChannelAdapterWandoujiaCom instance = null;

	public static YgAttachChannelAdapterWandoujiaCom getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterWandoujiaCom();
		}
		return instance;
	}

	public void initApplication(Context context){
		WdjCommunity.initApplication(context);
	}

	/**
	 * Called on every resume; the SDK is initialized on the first call only.
	 */
	public void init(Activity activity){
		if(!hasInit){
			hasInit = true;
			WdjCommunity.init(activity);
		}
	}

	public void onPause(Activity activity){
		WdjCommunity.onPause(activity);
	}

	public void showRankBorad(){
		WdjCommunity.showRankBoard();
	}

	/**
	 * The varargs reach WdjCommunity.uploadScore as one double[]; a call with no arguments passes
	 * an empty array.
	 */
	public void uploadScore(double... scores){
		WdjCommunity.uploadScore(scores);
	}
}
