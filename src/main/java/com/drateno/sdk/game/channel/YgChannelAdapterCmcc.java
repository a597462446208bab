/*
 * Channel adapter for the name "cmcc". It loads a native library at application start and returns
 * the CMCC basic, community and pay adapter classes. It reports an operator id for the factory's
 * operator pass and a no-match priority of 96. It also turns on the multi-CM check, which passes
 * only when the configured pay-channel list and an online config value both point to this channel.
 * Its splash hook hands over to another activity that is named by class.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.community.YgCommunityAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;
import com.drateno.sdk.game.umeng.YgOnlineConfig;
import com.lorbeto.share.utils.OperatorUtils;

/**
 * CMCC渠道
 */
public class YgChannelAdapterCmcc extends YgChannelAdapterBase {

	private static String TAG = "YgChannelAdapterCmcc";

	/**
	 * Matched by substring against the configured channel list and by equals against the online
	 * config value in isMulCM.
	 */
	public static final String GAME_CHANNEL_NAME = "cmcc";

	@Override
	public void applicationInit(Context context) {
		Log.i(TAG, "CMCC SO BEFORE");
		// System.loadLibrary throws UnsatisfiedLinkError if the library is not in the app, and the
		// log lines around it show whether the load finished.
		System.loadLibrary("megjb");
		Log.i(TAG, "CMCC SO AFTER");
	}

	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterCMCC.class;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterCMCC.class;
	}

	@Override
	public int getIdOfOperator() {
		return OperatorUtils.CHANNEL_ID_cmcc;
	}

	@Override
	public int getNoMatchPriority() {
		// 3 * 32 = 96. In the factory's last pass this beats any channel with a lower positive
		// priority; a tie goes to the channel listed first.
		return 3 * 32;
	}

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterCMCC.class;
	}

	/**
	 * True makes the factory call isMulCM in its first pass, before any operator matching.
	 */
	@Override
	public boolean isCheckMulCM() {
		return true;
	}

	@Override
	public boolean isMulCM(Context context) {
		String cms = YgChannelAdapterFactory.getInstance().getUsePayChannelNames();
		// Substring tests on the raw configured list, so a list such as "cmcc,cmmm" passes and a
		// list holding only "cmcc" returns false.
		if (cms == null || cms.indexOf(GAME_CHANNEL_NAME) == -1 || cms.indexOf("cmmm") == -1) {
			return false;
		}
		// For a publish channel "abc" and version "1.0" the key is "payname_cm_abc_1.0".
		String payNameKey = "payname_cm_" + YgBuild.getPublishChannelName(context) + "_" + YgBuild.getVersionName(context);
		String payName = YgOnlineConfig.getInstance().getOnlineConfigInfo(context, payNameKey);
		if (payName == null || payName.length() <= 0) {
			return false;
		}
		// A null or empty value was already rejected above; anything other than exactly "cmcc"
		// gives false.
		if (payName.equals(YgChannelAdapterCmcc.GAME_CHANNEL_NAME)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean showChannelLogo(final Activity activity, ViewGroup viewGroup, final Drateno4GameSplashActivity.ShowListener showListener) {
		Intent intent = new Intent();
		// The target class is resolved inside this app's own package, because setClassName takes
		// the activity as the package context.
		intent.setClassName(activity, "cn.cmgame.billing.api.GameOpenActivity");
		activity.startActivity(intent);
		// Finishing right after starting the new activity keeps the splash out of the back stack;
		// true tells the caller the handover happened.
		activity.finish();
		return true;
	}

}
