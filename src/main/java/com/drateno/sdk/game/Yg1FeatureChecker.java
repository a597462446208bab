/*
 * Lazily created singleton holding two feature flags, read once from the basic config raw
 * resource. The Context passed to the first getInstance call is the only one used. Later calls
 * return the same instance whatever context they pass.
 */
package com.drateno.sdk.game;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Yg1FeatureChecker {
	private static final String TAG = "YoFeatureChecker";

	private static Yg1FeatureChecker mInstance;

	private boolean mIsSupportSmsPay;

	private boolean mIsSupportCommuntiy;

	private Yg1FeatureChecker(Context context) {
		loadConfig(context);
	}

	public static Yg1FeatureChecker getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Yg1FeatureChecker(context);
		}

		return mInstance;
	}

	/**
	 * Both flags stay false when the basic config is missing or an IOException occurs. The stream
	 * is closed in the finally block whether or not loading succeeds.
	 */
	private void loadConfig(Context context) {
		Properties props = new Properties();
		InputStream is = null;
		try {
			is = context.getResources().openRawResource(RR.raw(context, "drateno_4_game_common_config"));
			props.load(is);
			Properties basicProps = PropertiesUtils.getPropertiesFromRaw(context,
					RR.raw(context, YgBuild.getBaseConfigFileName(context)));
			if (basicProps == null) {
				YLog.e(TAG, "game basic config not find");
				return;
			}
			String supportSmsPay = basicProps.getProperty("supportSmsPay");
			String supportCommunity = basicProps.getProperty("supportCommunity");
			mIsSupportSmsPay = string2Bool(supportSmsPay);
			mIsSupportCommuntiy = string2Bool(supportCommunity);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Case-sensitive: only "true" maps to true, so "True", null or any other value gives false.
	 */
	private boolean string2Bool(String input) {
		if ("true".equals(input)) {
			return true;
		}
		return false;
	}

	public boolean isSupportSmsPay() {
		return mIsSupportSmsPay;
	}

	public boolean isSupportCommuntiy() {
		return mIsSupportCommuntiy;
	}
}
