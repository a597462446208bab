/*
 * Application subclass that stores a static application context and runs channel setup during
 * onCreate. init can also be called directly from another Application. It reads the supportUmeng
 * flag from the basic config and then starts ChannelApplicationInit. getContext and isSupportUmeng
 * expose that shared static state to the rest of the SDK.
 */
package com.drateno.sdk.game;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.android.utils.YLog;
import com.lorbeto.share.utils.PropertiesUtils;

import java.util.Properties;

public class Drateno4GameApplication extends Application {
	private static final String TAG = "Yodo14GameApplicaton";
	private static Context mContext;
	private static boolean isSupportUmeng = true;

	public static Context getContext() {
		if (mContext == null) {
			YLog.e("CMCC", "context is null,Please call init method in your application ");
		}
		return mContext;
	}

	/**
	 * Only the exact string "false" clears the flag. The flag is never set back to true, so once
	 * cleared it stays false for the process.
	 */
	private static void getUmengConfig() {
		Properties props = PropertiesUtils.getPropertiesFromRaw(mContext,
				RR.raw(mContext, YgBuild.getBaseConfigFileName(mContext)));
		if (props != null) {
			String supportUmeng = props.getProperty("supportUmeng");
			if (supportUmeng != null && supportUmeng.equals("false")) {
				isSupportUmeng = false;
			}
		}
	}

	/**
	 * A null application is logged and mContext keeps its previous value. The config read and
	 * channel setup still run with that context.
	 */
	public static void init(Application application) {
		if (application == null) {
			YLog.e("CMCC", "Drateno4GameApplicaton init fail,application can't be null ");
		}else{
			mContext = application;	
		}
		
		getUmengConfig();
		ChannelApplicationInit.channelApplicationInit(mContext);
	}

	public static boolean isSupportUmeng() {
		return isSupportUmeng;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		YLog.i(TAG, "Drateno4GameApplicaton onCreate");
		mContext = this;
		Log.i("TRACE", "--------------init application-----------------");
		init(this);
	}
}
