/*
 * Resolves logical achievement and leaderboard names to the real IDs held in a per-channel
 * community config. The nested ConfigReader builds a file name from the channel, parses that
 * resource through Xml2Json and keeps the JSON in static fields shared by every adapter instance.
 * getAchieveId and getRankId read that cache, look up a node by name and then take its achieveId
 * or rankId string.
 */
package com.drateno.sdk.game.community;

import android.content.Context;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.Xml2Json;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameBasic;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;

import org.json.JSONObject;

public abstract class YgCommunityAdapterBase implements YgICommunityAdapter {
	
	private static final String TAG = "YgCommunityAdapterBase";
	
	static class ConfigReader {
		
		/** 社区配置 */
		private static JSONObject mCommunityConfig;
		
		/** 上次成功加载的配置文件名称 */
		private static String lastConfigFileName;
		
		/**
		 * 获取社区配置信息
		 */
		protected static JSONObject getCommunityInfo(Context context)
		{
			// 生成配置文件名称
			String configFileName = getConfigFileName(context);
			
			// 如果现有值不存在，或者配置已修改，则重新加载一次配置
			if (mCommunityConfig == null || isConfigChanged(configFileName))
			{
				// A failed load sets the cache to null while lastConfigFileName keeps its old
				// value, so the next call tries to load again.
				mCommunityConfig = Xml2Json.getJsonFromXml(context, RR.raw(context, configFileName));
				
				if (mCommunityConfig == null)
				{
					YLog.e(TAG, "community config not exit,configFileName:" + configFileName);
				}
				else
				{
					lastConfigFileName = configFileName;
				}
			}
			return mCommunityConfig;
		}
		
		/**
		 * 根据当前情况，生成用于读取社区配置的字符串标识符
		 */
		private static String getConfigFileName(Context context)
		{
			String configFileName = null;
			// 当收费渠道指定时，直接使用提量渠道id
			if (YgChannelAdapterFactory.getInstance().isSpecificPayChannelId())
			{
				configFileName = "drateno_4_game_community_config_" + YgBuild.getPublishChannelName(context);
			}
			else
			{
				// 获取当前的用户选择的渠道id
				String channelName = Drateno4GameBasic.getInstance().getChannelName(context);
				
				configFileName = "drateno_4_game_community_config_" + channelName;
			}
				
			return configFileName;
		}
		
		private static boolean isConfigChanged(String configFileName)
		{
			// A channel change yields a new name, which makes getCommunityInfo reload instead of
			// serving the previous channel's config.
			return (lastConfigFileName == null) || !lastConfigFileName.equals(configFileName);
		}
	}
	
	/**
	 * 根据成就的ID字符串获取相应的成就的实际ID值
	 */
	protected String getAchieveId(Context context, String achievement)
	{
		String achieveId = null;
		JSONObject jsonConfig = ConfigReader.getCommunityInfo(context);
		
		JSONObject achieve = null;
		if (jsonConfig != null)
		{
			achieve = jsonConfig.optJSONObject(achievement);
		}
		
		if (achieve != null)
		{
			// The null fallback keeps a missing key as null rather than an empty string; e.g.
			// {"a1":{"achieveId":"123"}} with achievement "a1" gives "123", and an unknown name
			// gives null plus an error log.
			achieveId = achieve.optString("achieveId", null);
		}
		
		if (achieveId == null)
		{
			YLog.e(TAG, "getAchieveId(),achieveId is null,achievement is " + achievement);
		}
		
		return achieveId;
	}
	
	/**
	 * 根据排行榜的ID字符串获取相应的排行榜的实际ID值
	 */
	protected String getRankId(Context context, String leaderboard)
	{
		String randkId = null;
		JSONObject jsonConfig = ConfigReader.getCommunityInfo(context);
		
		JSONObject rankItem = null;
		if (jsonConfig != null)
		{
			rankItem = jsonConfig.optJSONObject(leaderboard);
		}
		
		if (rankItem != null)
		{
			// Same lookup as getAchieveId but on the rankId key, so callers must handle a null
			// result the same way.
			randkId = rankItem.optString("rankId", null);
		}
		
		if (randkId == null)
		{
			YLog.e(TAG, "getRankId(),randkId is null,leaderboard is " + leaderboard);
		}
		
		return randkId;
	}
}
