/*
 * Forwards to WdjAds. init runs WdjAds.init only on the first call, tracked by hasInit on the
 * shared instance. showAppWall and showAppWidget forward every call without looking at that flag.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.wandoujia.ads.sdk.WdjAds;

/**
 * Lazily created singleton over the Wandoujia ads SDK.
 */
public class YgAttachChannelAdapterWDJAD {
	/**
	 * Flips to true before WdjAds.init is called and is never reset, so a failed init is not
	 * retried.
	 */
	private boolean hasInit = false;
	private static YgAttachChannelAdapterWDJAD instance = null;

	public static YgAttachChannelAdapterWDJAD getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterWDJAD();
		}
		return instance;
	}

	/**
	 * Called on every resume; the SDK is initialized on the first call only.
	 */
	public void init(Activity activity){
		if(!hasInit){
			hasInit = true;
			WdjAds.init(activity);
		}
	}

	public void showAppWall(Activity activity){
		WdjAds.showAppWall(activity);
	}

	/**
	 * Shows the ad widget in container (the SDK's own place when null), under tag.
	 */
	public void showAppWidget(Activity activity, ViewGroup container, String tag){
		WdjAds.showAppWidget(activity, container, tag);
	}
}
