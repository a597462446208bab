/*
 * A private constructor and a lazy getInstance keep one shared object. getOnlineConfigInfo
 * forwards each lookup to MobclickAgent.getConfigParams, with no caching and no default of its
 * own.
 */
package com.drateno.sdk.game.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Online parameters from the Umeng analytics SDK.
 */
public class YgOnlineConfig {

	/**
	 * Created on the first getInstance call.
	 */
	private static YgOnlineConfig instance;

	private YgOnlineConfig() {
	}

	public static YgOnlineConfig getInstance() {
		if (instance == null) {
			instance = new YgOnlineConfig();
		}
		return instance;
	}

	/**
	 * The online parameter of that name, or null when none is set.
	 */
	public String getOnlineConfigInfo(Context context, String name) {
		return MobclickAgent.getConfigParams(context, name);
	}
}
