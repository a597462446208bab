/*
 * Runs application-level setup for pay channels and then for attached channels. The pay channel
 * names come from the common config raw resource. Each name becomes a class name in the channel
 * package, which is created by reflection and given applicationInit(context). Names whose class
 * cannot be loaded or created are skipped with a warning.
 */
package com.drateno.sdk.game;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.attach.utils.Drateno4AttachUtils;
import com.drateno.sdk.game.channel.YgChannelAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ChannelApplicationInit {
	private static String TAG = ChannelApplicationInit.class.getSimpleName();

	public static void channelApplicationInit(Context context) {
		initChannel(context);
		initAttachChannel(context);
	}

	/**
	 * Appends the name, after StringUtils.fistCharToUpper, to the fixed YgChannelAdapter class
	 * prefix.
	 */
	private static String getFullClassName(String channelName) {
		return "com.drateno.sdk.game.channel.YgChannelAdapter" + StringUtils.fistCharToUpper(channelName);
	}

	private static void initAttachChannel(Context context) {
		Drateno4AttachUtils.initAttachApplication(context);
	}

	/**
	 * payChannelName wins: when it is set, usePayChannels is ignored. Otherwise the
	 * comma-separated list is split without trimming, so "a, b" yields " b" with a leading space.
	 * If loading fails, props stays empty and the list defaults to "", which is tried as a single
	 * empty name.
	 */
	private static void initChannel(Context context) {
		Properties props = new Properties();
		try (InputStream in = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"))) {
			props.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String oneUseChannelName = props.getProperty("payChannelName");
		if (oneUseChannelName != null) {
			initOneChannel(context, oneUseChannelName);
		} else {
			String payChannelsPro = props.getProperty("usePayChannels", "");
			if (payChannelsPro != null) {
				String[] channelNames = payChannelsPro.split(",");
				for (String channelName : channelNames) {
					initOneChannel(context, channelName);
				}
			}
		}

	}

	private static void initOneChannel(Context context, String channelName) {
		YgChannelAdapterBase channel = newChannelInstance(channelName);
		if (channel != null) {
			channel.applicationInit(context);
		}
	}

	/**
	 * Any failure, such as a missing class, no public no-arg constructor or a wrong type, is
	 * caught and turned into null. initOneChannel then skips that channel.
	 */
	private static YgChannelAdapterBase newChannelInstance(String channelName) {
		YgChannelAdapterBase channel = null;
		String fullClassName = getFullClassName(channelName);
		try {
			channel = (YgChannelAdapterBase) Class.forName(fullClassName).newInstance();
		} catch (Exception e) {
			Log.w(TAG, "pkgname has not sdk");
		}
		return channel;
	}
}
