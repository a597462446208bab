/*
 * Provides one shared instance that reads and caches two raw properties files. The common config
 * is read first, and its publishChannelName picks the basic config file, e.g.
 * drateno_4_game_basic_config_cmcc. The typed getters read their values from that basic config.
 * Once a file is loaded it stays cached for the life of the instance, so the Context passed later
 * does not change the result.
 */
package com.drateno.sdk.game.utils;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;

import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * sdk配置文件读取类
 */
public class GameACSdkConfigUtils {

	private final static String TAG = "GameACSdkConfigUtils";
	// sdk公共信息配置文件
	private Properties mCommonConfig;
	// 联运商基本信息配置文件
	private Properties mBasicConfig;
	private static GameACSdkConfigUtils mInstance;

	public static GameACSdkConfigUtils getInstance() {

		// Created on the first call; every later call gets the same instance and therefore the
		// same cached configs.
		if (mInstance == null) {

			mInstance = new GameACSdkConfigUtils();
		}
		return mInstance;
	}

	private GameACSdkConfigUtils() {

	}

	/**
	 * 公共信息配置文件读取
	 */
	private Properties getCommonConfigProperties(Context context) {

		// The result is cached only after the file is found; if the resource id lookup fails, the
		// field stays null and the next call looks the file up again.
		if (mCommonConfig == null) {

			String commonConfigFileName = "drateno_4_game_common_config";
			int commonConfigId = RR.raw(context, commonConfigFileName);
			if (commonConfigId > 0) {

				mCommonConfig = GameACPropertiesUtils.getPropertiesFromRaw(context, commonConfigId);
			} else {

				Log.e(TAG, "config file not found : " + commonConfigFileName);
			}
		}
		return mCommonConfig;
	}

	/**
	 * 联运商基本信息配置文件名，其中渠道名一定要是小写
	 */
	public String getBasicConfigFileName(Context context) {

		// Depends on publishChannelName from the common config. For example, the channel "CMCC"
		// gives drateno_4_game_basic_config_cmcc.
		return "drateno_4_game_basic_config_" + getPublishChannelName(context).toLowerCase();
	}

	/**
	 * 联运商基本信息相应字段值读取
	 */
	public String getBasicConfigValue(String property, Context context) {

		if (mBasicConfig == null) {

			mBasicConfig = getBasicProperties(context);
		}
		// This needs a loaded basic config: if no file was found, mBasicConfig is still null here
		// and getProperty throws NullPointerException.
		String value = mBasicConfig.getProperty(property);
		if (value == null) {

			Log.e(TAG, "basic config property not found : " + property);
		}
		return value;
	}

	/**
	 * 获取基础配置文件Properties
	 */
	public Properties getBasicProperties(Context context) {

		if (mBasicConfig == null) {

			String basicFileName = getBasicConfigFileName(context);
			int basicConfigId = RR.raw(context, basicFileName);
			if (basicConfigId > 0) {

				mBasicConfig = GameACPropertiesUtils.getPropertiesFromRaw(context, basicConfigId);
			} else {

				Log.e(TAG, "config file not found : " + basicFileName);
			}
		}
		return mBasicConfig;
	}

	/**
	 * 渠道编号
	 */
	public String getChannelCode(Context context) {

		String channelCode = getBasicConfigValue("CHANNEL_CODE", context);
		try {
			// Properties.load reads the file as ISO-8859-1, so turning those chars back into bytes
			// and decoding them as UTF-8 restores a UTF-8 value; e.g. the two chars 0xC3 0xA9
			// become é. A missing CHANNEL_CODE leaves null, and getBytes then throws.
			channelCode = new String(channelCode.getBytes("ISO-8859-1"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return channelCode;
	}

	/*
	 * 公共配置文件读取
	 */
	public String getCommonConfigValue(String property, Context context) {

		if (mCommonConfig == null) {

			mCommonConfig = getCommonConfigProperties(context);
		}
		String value = mCommonConfig.getProperty(property);
		if (value == null) {

			Log.e(TAG, "common config property not found : " + property);
		}
		return value;
	}
	
	/**
	 * 是否是开发者模式
	 */
	public boolean getDevModel(Context context) {

		// parseBoolean returns true only for "true", ignoring case; a missing key gives null,
		// which parses as false. The same holds for the other boolean getters below.
		return Boolean.parseBoolean(getBasicConfigValue("SET_DEV_MODEL", context));
	}

	public String getGameAppKey(Context context) {

		return getBasicConfigValue("GAME_APP_KEY", context);
	}
	

	/**
	 * 发行渠道名称
	 */
	public String getPublishChannelName(Context context) {

		// This value also chooses the basic config file, so if it is missing, toLowerCase in
		// getBasicConfigFileName throws NullPointerException.
		return getCommonConfigValue("publishChannelName", context);
	}
	
	/*
	 * 是否使用Fail返回的结果
	 */
	public boolean getUseFailResult(Context context) {

		return Boolean.parseBoolean(getBasicConfigValue("USE_FAIL_RESULT", context));
	}

	/**
	 * 是否使用SDK的界面
	 */
	public boolean getUseSdkUI(Context context) {

		return Boolean.parseBoolean(getBasicConfigValue("USE_SDK_UI", context));
	}
}
