/*
 * Holds the adapters for one resolved channel name. The channel adapter comes from
 * YgChannelAdapterFactory on first need, and the basic, community and pay adapters are created
 * through it and cached here. Creating a model builds the basic adapter straight away and runs its
 * init(Context). If the name resolves to no channel adapter, the basic adapter stays null and an
 * error is logged on each lookup.
 */
package com.drateno.sdk.game.channel;

import android.content.Context;

import com.lorbeto.share.android.utils.YLog;
import com.drateno.sdk.game.basic.YgBasicAdapterBase;
import com.drateno.sdk.game.community.YgCommunityAdapterBase;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterBase;

public class YgChannelAdapterModel {
	private static String TAG = YgChannelAdapterModel.class.getSimpleName();
	private String mChannelId;
	private Context mContext;
	private YgBasicAdapterBase mBasicAdapter;
	private YgCommunityAdapterBase mCommunityAdapter;
	private YgSmsPayAdapterBase mSmsPayAdapter;
	private YgChannelAdapterBase mChannelAdapter;

	public static YgChannelAdapterModel createChannelModel(Context context, String channelId) {
		return new YgChannelAdapterModel(context, channelId);
	}

	public YgChannelAdapterModel(Context context, String channelId) {
		super();
		mChannelId = channelId;
		mContext = context;
		// Creates the basic adapter up front so its init runs once, when the model is built rather
		// than on first use.
		init();
	}

	private void init() {
		getBasicAdapter();
	}

	public YgBasicAdapterBase getBasicAdapter() {
		if (mBasicAdapter == null && getChannelAdapter() != null) {
			mBasicAdapter = getChannelAdapter().getBasicAdapter(mContext);
			// init(Context) runs only on the call that first fills mBasicAdapter; later calls
			// return the cached instance.
			mBasicAdapter.init(mContext);
		}
		return mBasicAdapter;
	}

	public YgChannelAdapterBase getChannelAdapter() {
		if (mChannelAdapter == null) {
			// Retried on every call while the result is still null, and each failed attempt logs
			// an error.
			mChannelAdapter = YgChannelAdapterFactory.getInstance().getChannelAdapter(mChannelId);
		}
		if (mChannelAdapter == null) {
			YLog.e(TAG, "getChannelAdapter is null");
		}
		return mChannelAdapter;
	}

	public YgCommunityAdapterBase getCommunityAdapter() {
		if (mCommunityAdapter == null) {
			// The channel adapter caches its own instance too, so this field and that cache refer
			// to the same object.
			mCommunityAdapter = getChannelAdapter().getCommunityAdapter(mContext);
		}
		return mCommunityAdapter;
	}

	public YgSmsPayAdapterBase getSmsPayAdapter() {
		if (mSmsPayAdapter == null) {
			mSmsPayAdapter = getChannelAdapter().getSmsPayAdapter(mContext);
		}
		return mSmsPayAdapter;
	}
}
