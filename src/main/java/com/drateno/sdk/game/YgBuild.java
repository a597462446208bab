package com.drateno.sdk.game;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lorbeto.share.android.utils.RR;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class YgBuild {
	private static String mPublishChannelName = null;

	/**
	 * For publishChannelName=xyz this gives "drateno_4_game_pay_config_xyz".
	 */
	public static final String getPayConfigFileName(Context context) {
		return "drateno_4_game_pay_config_" + getPublishChannelName(context);
	}

	public static final String getCommunityConfigFileName(Context context) {
		return "drateno_4_game_community_config_" + getPublishChannelName(context);
	}

	public static boolean isLogEnabled() {
		return true;
	}

	/**
	 * The name is cached only after a non-empty value is read. A missing or empty value is re-read
	 * on every call and null is returned. Callers then concatenate it, giving names like
	 * "drateno_4_game_pay_config_null".
	 */
	public static final String getPublishChannelName(Context context) {
		if (mPublishChannelName == null) {
			String PublishChannelName = null;
			Properties props = new Properties();
			try (InputStream in = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"))) {
				props.load(in);
				PublishChannelName = props.getProperty("publishChannelName", "");
				if (PublishChannelName.length() > 0) {
					mPublishChannelName = PublishChannelName;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mPublishChannelName;
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	public static String getVersionName(Context context) {
		String name = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			name = pi.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	public static final String getBaseConfigFileName(Context context) {
		return "drateno_4_game_basic_config_" + getPublishChannelName(context);
	}
}
