/*
 * Forwards to the static methods of DKPlatform. initApplication takes any Context, whereas init
 * and exitGame need an Activity. The one instance is created on the first getInstance call and is
 * reused afterwards, and it adds no state of its own.
 */
package com.drateno.attach.channel;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.single.DKPlatform;

/**
 * Lazily created singleton over the Duoku SDK: application init, activity init and its exit dialog.
 */
public class YgAttachChannelAdapterDuoku {
	private static YgAttachChannelAdapterDuoku instance = null;

	public static YgAttachChannelAdapterDuoku getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterDuoku();
		}
		return instance;
	}

	public void initApplication(Context context){
		DKPlatform.initApplication(context);
	}

	public void init(Activity activity){
		DKPlatform.init(activity);
	}

	/**
	 * Hands the exit over to the Duoku SDK, which asks the player itself.
	 */
	public void exitGame(Activity activity){
		DKPlatform.exitGame(activity);
	}
}
