/*
 * Singleton entry point that picks the current pay channel and hands out that channel's adapters.
 * ChannelConfigInfo reads the raw properties once on first use and builds channel adapters by
 * reflection, in the order they are listed. On every call, ChannelManage works out the channel
 * name again and looks up or creates a YgChannelAdapterModel cached under that name. The public
 * getters all go through that model. destroyChannel tears down the cached basic adapters and drops
 * both inner singletons, so the next call reads the config again.
 * Drateno4GameApplication.getContext() must already be usable when the config is first read.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.OperatorUtils;
import com.lorbeto.share.utils.StringUtils;
import com.drateno.sdk.game.Drateno4GameApplication;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.instance.manage.YgIinstanceManage;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * 计费代码复用管理类，负责其他工程的计费sdk代码复用，统一使用调用本类来进行管理并统一维护其他工程的相关sdk
 *
 */
public class YgChannelAdapterFactory implements IAdapterFactory, YgIChannelConst, YgIinstanceManage {
	private static final String TAG = "YgChannelAdapterFactory";

	private static YgChannelAdapterFactory instance;

	/**
	 * Registers the new singleton under its class name with YgInstanceManage, so destroyInstance
	 * can clear the static reference later.
	 */
	public static YgChannelAdapterFactory getInstance() {
		if (instance == null) {
			instance = new YgChannelAdapterFactory();
			YgInstanceManage.getInstance().addManage(YgChannelAdapterFactory.class.getName(), instance);
		}
		return instance;
	}

	private static YgChannelAdapterBase getOtherProgramChannelAdapter(String channelName) {
		YgChannelAdapterBase adapter = null;
		// Builds the class name by upper-casing the first letter, so "cmcc" is meant to resolve to
		// YgChannelAdapterCmcc in this package.
		String pathName = "com.drateno.sdk.game.channel.YgChannelAdapter" + StringUtils.fistCharToUpper(channelName);
		try {
			// Any failure (unknown class, wrong type, no usable constructor) is logged and gives
			// null, and the caller then skips that name.
			adapter = (YgChannelAdapterBase) Class.forName(pathName).newInstance();
		} catch (Exception e) {
			Log.w("aaa", "pkgname has not sdk");
		}
		return adapter;
	}

	private YgChannelAdapterFactory() {
	}

	public void destroyChannel() {
		// ChannelManage goes first because its destroy calls destroy on each cached basic adapter
		// before the config that produced them is dropped.
		ChannelManage.getInstance().destroy();
		ChannelConfigInfo.getInstance().destroy();
	}

	@Override
	public void destroyInstance() {
		instance = null;
	}

	@Override
	public YgBasicAdapterBase getBasicAdapter(Context context) {
		// Each call runs the channel matching again and returns the basic adapter of the model for
		// the name it resolves.
		return ChannelManage.getInstance().getCurChannelModel(context).getBasicAdapter();
	}

	public YgChannelAdapterBase getChannelAdapter(String channelName) {
		return ChannelConfigInfo.getInstance().getChannelAdapter(channelName);
	}

	@Override
	public YgCommunityAdapterBase getCommunityAdapter(Context context) {
		return ChannelManage.getInstance().getCurChannelModel(context).getCommunityAdapter();
	}

	public YgChannelAdapterBase getCurChannelAdapter(Context context) {
		return ChannelManage.getInstance().getCurChannelModel(context).getChannelAdapter();
	}

	public String getMatchPayChannelName(Context context) {
		YgChannelAdapterModel model = ChannelManage.getInstance().getCurChannelModel(context);
		YgChannelAdapterBase channel = model.getChannelAdapter();
		// Gives "" instead of null when no channel adapter could be resolved.
		return channel != null ? channel.getChannelName() : "";
	}

	@Override
	public YgSmsPayAdapterBase getSmsPayAdapter(Context context) {
		YgChannelAdapterModel model = ChannelManage.getInstance().getCurChannelModel(context);
		// Returns null without building a pay adapter when the model has no channel adapter.
		return model.getChannelAdapter() != null ? model.getSmsPayAdapter() : null;
	}

	public String getSpecifyPayChannelName() {
		return ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
	}

	public String getUsePayChannelNames() {
		return ChannelConfigInfo.getInstance().getUsePayChannelNames();
	}

	public boolean isSpecificPayChannelId() {
		return ChannelConfigInfo.getInstance().isSpecificPayChannelId();
	}

	private static class ChannelConfigInfo {

		/**
		 * Keeps the order of the config list. The first matching pass returns the first hit, so
		 * that order decides ties.
		 */
		private ArrayList<YgChannelAdapterBase> supportChannels = new ArrayList<YgChannelAdapterBase>();
		/**
		 * Stays null unless payChannelName is set and non-empty.
		 */
		private String mSpecifyPayChannelName;
		private String mUsePayChannelNames;
		private static ChannelConfigInfo instance;

		private ChannelConfigInfo() {
			readSupportPayChannel(Drateno4GameApplication.getContext());
		}

		/* config to channels */
		private ArrayList<YgChannelAdapterBase> getAllChannelAdapters(String channelNames) {
			ArrayList<YgChannelAdapterBase> channels = new ArrayList<YgChannelAdapterBase>();
			if (channelNames != null && channelNames.length() > 0) {
				// Entries with no matching adapter class are dropped, so the result can be shorter
				// than the list or empty.
				String[] nameArr = channelNames.split(",");
				for (String name : nameArr) {
					YgChannelAdapterBase channelAdapter = YgChannelAdapterFactory.getOtherProgramChannelAdapter(name);
					if (channelAdapter != null) {
						channels.add(channelAdapter);
					}
				}
			}
			return channels;
		}

		public static ChannelConfigInfo getInstance() {
			if (instance == null) {
				instance = new ChannelConfigInfo();
			}
			return instance;
		}

		/* pay channel props in raw drateno_4_game_common_config */
		private void readSupportPayChannel(Context context) {
			Properties properties = new Properties();
			int resid = RR.raw(context, "drateno_4_game_common_config");
			try (InputStream inputStream = context.getResources().openRawResource(resid)) {
				properties.load(inputStream);
				// A non-empty payChannelName overrides usePayChannels and also becomes the
				// specified channel, which skips all matching. For example, payChannelName=cmcc
				// ignores usePayChannels=cmcc,cmmm.
				String payChannelName = properties.getProperty("payChannelName", "");
				if (payChannelName == null || payChannelName.length() <= 0) {
					mUsePayChannelNames = properties.getProperty("usePayChannels", "");
				} else {
					mUsePayChannelNames = payChannelName;
					mSpecifyPayChannelName = payChannelName;
				}
				// If the read throws IOException first, supportChannels keeps its empty initial
				// list and both name fields stay null.
				supportChannels = getAllChannelAdapters(mUsePayChannelNames);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		public void destroy() {
			instance = null;
		}

		/**
		 * Linear search by exact name that returns the first hit; a null or empty name gives null.
		 */
		public YgChannelAdapterBase getChannelAdapter(String channelName) {
			if (channelName != null && channelName.length() > 0) {
				YgChannelAdapterBase adapter = null;
				int size = supportChannels.size();
				for (int i = 0; i < size; i++) {
					if (supportChannels.get(i).getChannelName().equals(channelName)) {
						adapter = supportChannels.get(i);
						break;
					}
				}
				return adapter;
			}
			return null;
		}

		public String getSpecifyPayChannelName() {
			return mSpecifyPayChannelName;
		}

		public List<YgChannelAdapterBase> getSupportChannels() {
			return supportChannels;
		}

		public String getUsePayChannelNames() {
			return mUsePayChannelNames;
		}

		public boolean isSpecificPayChannelId() {
			return mSpecifyPayChannelName != null && mSpecifyPayChannelName.length() > 0;
		}

		public boolean isSupportChannel(String channelId) {
			if (channelId != null && channelId.length() > 0) {
				boolean ret = false;
				int size = supportChannels.size();
				for (int i = 0; i < size; i++) {
					if (supportChannels.get(i).getChannelName().equals(channelId)) {
						ret = true;
						break;
					}
				}
				return ret;
			}
			return false;
		}

	}

	private static class ChannelManage {

		/**
		 * Models cached by resolved channel name. The key can be null when nothing matched,
		 * because HashMap accepts a null key.
		 */
		private Map<String, YgChannelAdapterModel> mChannelList = new HashMap<String, YgChannelAdapterModel>();
		private static ChannelManage instance;

		public static ChannelManage getInstance() {
			if (instance == null) {
				instance = new ChannelManage();
			}
			return instance;
		}

		// 未指定支付渠道时：先看连接/多移动检查，再按运营商匹配，最后取无匹配优先级最高者
		private static String getMatchChannelId(Context context) {
			// When a channel is specified, that name is returned at once and the three passes
			// below are skipped.
			String channelId = ChannelConfigInfo.getInstance().getSpecifyPayChannelName();
			if (!ChannelConfigInfo.getInstance().isSpecificPayChannelId()) {
				List<YgChannelAdapterBase> list = ChannelConfigInfo.getInstance().getSupportChannels();
				// check connect / mul cm
				int len = list.size();
				for (int i = 0; i < len; i++) {
					YgChannelAdapterBase channel = list.get(i);
					if (channel != null) {
						// Pass one: the first channel in list order whose connect or multi-CM
						// check is enabled and passes.
						if (channel.isCheckConnect() && channel.isConnected(context)) {
							return channel.getChannelName();
						} else if (channel.isCheckMulCM() && channel.isMulCM(context)) {
							return channel.getChannelName();
						}
					}
				}
				// Pass two: the first channel whose positive getIdOfOperator equals the operator
				// id OperatorUtils reports for this device.
				int operator = OperatorUtils.getOperatorChannelId(context); // 运营商
				for (int i = 0; i < len; i++) {
					YgChannelAdapterBase channel = list.get(i);
					if (ChannelConfigInfo.getInstance().isSupportChannel(channel.getChannelName())) {
						int type = channel.getIdOfOperator();
						if (type > 0 && type == operator) {
							return channel.getChannelName();
						}
					}
				}
				// highest no-match priority
				int maxNoMatch = 0;
				String otherChannelName = null;
				for (int i = 0; i < len; i++) {
					YgChannelAdapterBase channel = list.get(i);
					int type = channel.getNoMatchPriority();
					// Pass three: the strict comparison keeps the earliest of equal priorities.
					// With only CMCC at 96 and the others at 0, "cmcc" is chosen.
					if (type > 0 && type > maxNoMatch) {
						maxNoMatch = type;
						otherChannelName = channel.getChannelName();
					}
				}
				if (otherChannelName != null) {
					return otherChannelName;
				}
				YLog.i(TAG, "has not match channel ID");
				// In this branch no name was specified, so channelId is null, and a null name
				// leads to a model without a channel adapter.
				return channelId;
			}
			return channelId;
		}

		public void destroy() {
			// Only the basic adapters receive destroy. The map itself is let go together with the
			// instance.
			Iterator<YgChannelAdapterModel> iter = mChannelList.values().iterator();
			while (iter.hasNext()) {
				YgChannelAdapterModel channel = iter.next();
				YgBasicAdapterBase basic = channel.getBasicAdapter();
				if (basic != null) {
					basic.destroy();
				}
			}
			instance = null;
		}

		public YgChannelAdapterModel getCurChannelModel(Context context) {
			// The name is resolved afresh each time, so a change in operator or online config can
			// switch calls to another cached model.
			String matchChannelId = getMatchChannelId(context);

			YgChannelAdapterModel model = null;
			if (mChannelList.containsKey(matchChannelId)) {
				model = mChannelList.get(matchChannelId);
			} else {
				model = YgChannelAdapterModel.createChannelModel(context, matchChannelId);
				if (model == null) {
					Log.e(TAG, "has not supported pay channel");
				} else {
					mChannelList.put(matchChannelId, model);
				}
			}
			return model;
		}
	}

}
