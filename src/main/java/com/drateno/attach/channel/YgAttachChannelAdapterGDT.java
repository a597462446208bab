/*
 * Forwards showInterAD to GDTAds.showInterstitial with the given activity; getInstance creates the
 * single instance on first use and returns that same object on each later call.
 */
package com.drateno.attach.channel;

import android.app.Activity;

import com.qq.e.ads.GDTAds;

/**
 * Lazily created singleton over the GDT (Guangdiantong) ads SDK.
 */
public class YgAttachChannelAdapterGDT {
	private static YgAttachChannelAdapterGDT instance = null;

	public static YgAttachChannelAdapterGDT getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterGDT();
		}
		return instance;
	}

	/**
	 * Shows a GDT interstitial ad.
	 */
	public void showInterAD(Activity activity){
		GDTAds.showInterstitial(activity);
	}
}
