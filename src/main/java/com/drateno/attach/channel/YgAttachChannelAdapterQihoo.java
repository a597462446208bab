/*
 * Starts the QihooAgent data and push services at most once each, guarded by two flags on the
 * shared instance, so initQhdata and initQhpush may be called repeatedly. setTagsAndAlias is
 * static and goes straight to QihooAgent, with no instance needed.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.qihoo.sdk.QihooAgent;

import java.util.Set;

/**
 * Lazily created singleton over the Qihoo 360 data and push SDK.
 */
public class YgAttachChannelAdapterQihoo {
	/**
	 * Set before QihooAgent.initData runs, so if that call throws, later calls still skip it and
	 * do not retry.
	 */
	private boolean hasInitData = false;
	private boolean hasInitPush = false;
	private static YgAttachChannelAdapterQihoo instance = null;

	public static YgAttachChannelAdapterQihoo getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterQihoo();
		}
		return instance;
	}

	/**
	 * Called on every resume; the data SDK is initialized on the first call only.
	 */
	public void initQhdata(Activity activity){
		if(!hasInitData){
			hasInitData = true;
			QihooAgent.initData(activity);
		}
	}

	/**
	 * Called on every resume; push is initialized on the first call only.
	 */
	public void initQhpush(Activity activity){
		if(!hasInitPush){
			hasInitPush = true;
			QihooAgent.initPush(activity);
		}
	}

	/**
	 * Sets the push tags and alias of this device.
	 */
	public static void setTagsAndAlias(Context context, Set<String> tags, String alias){
		QihooAgent.setTagsAndAlias(context, tags, alias);
	}
}
