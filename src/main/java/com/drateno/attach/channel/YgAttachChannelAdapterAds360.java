/*
 * Forwards init, interstitial display and destroy to the static Ads360 API, one call each, through
 * one shared instance created on the first getInstance call.
 */
package com.drateno.attach.channel;

import android.app.Activity;

import com.qihoo360.ads.Ads360;

/**
 * Lazily created singleton over the 360 ads SDK.
 */
public class YgAttachChannelAdapterAds360 {
	/**
	 * Stays null until getInstance first runs.
	 */
	private static YgAttachChannelAdapterAds360 instance = null;

	public static YgAttachChannelAdapterAds360 getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterAds360();
		}
		return instance;
	}

	public void init(Activity activity){
		Ads360.init(activity);
	}

	public void showInterstitial360(Activity activity){
		Ads360.showInterstitial(activity);
	}

	public void onDestroy(Activity activity){
		Ads360.onDestroy(activity);
	}
}
