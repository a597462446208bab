/*
 * Forwards each call to the matching static method of M4399Ads and passes the activity through
 * unchanged. The class keeps no state apart from the shared instance, which getInstance creates on
 * first use and returns on every later call. exitGame4399 hands the exit to M4399Ads.exitGame,
 * while showAds and showScreenAds choose the interstitial and the screen ad.
 */
package com.drateno.attach.channel;

import android.app.Activity;

import cn.m4399.ad.M4399Ads;

/**
 * Lazily created singleton over the 4399 ads SDK.
 */
public class YgAttachChannelAdapterAds4399 {
	private static YgAttachChannelAdapterAds4399 instance = null;

	public static YgAttachChannelAdapterAds4399 getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterAds4399();
		}
		return instance;
	}

	public void init(Activity activity){
		M4399Ads.init(activity);
	}

	public void onResume(Activity activity){
		M4399Ads.onResume(activity);
	}

	public void showMoreGame(Activity activity){
		M4399Ads.showMoreGame(activity);
	}

	public void showBanner(Activity activity){
		M4399Ads.showBanner(activity);
	}

	public void exitGame4399(Activity activity){
		M4399Ads.exitGame(activity);
	}

	/**
	 * Shows an interstitial ad.
	 */
	public void showAds(Activity activity){
		M4399Ads.showInterstitial(activity);
	}

	/**
	 * Shows a full-screen ad.
	 */
	public void showScreenAds(Activity activity){
		M4399Ads.showScreenAd(activity);
	}
}
