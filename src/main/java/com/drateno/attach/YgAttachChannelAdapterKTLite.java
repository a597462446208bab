/*
 * Wraps the KTPlay SDK for the KT Lite channel behind a lazily created singleton. onResume drives
 * setup: initKT reads the base config properties, and only for the activity named by mainClassName
 * it starts the SDK once with ktlite_appkey and ktlite_appSecret. Each later resume restarts a
 * background polling thread and enables notifications, and onPause stops both. The public setters
 * wrap caller listeners in SDK callbacks.
 */
package com.drateno.attach;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.attach.channel.listner.KTLiteAppearStatusListner;
import com.drateno.attach.channel.listner.KTLiteNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTLiteRewardsListener;

import java.util.ArrayList;
import java.util.Properties;

public class YgAttachChannelAdapterKTLite {
	/**
	 * Set once the SDK has started and never cleared, so later resumes skip startWithAppKey and
	 * only resume the SDK.
	 */
	private boolean hasInit = false;
	private volatile boolean update = false;
	private volatile Thread updateThread = null;
	private static YgAttachChannelAdapterKTLite instance = null;

	public static YgAttachChannelAdapterKTLite getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterKTLite();
		}
		return instance;
	}
	
	private void initKT(Activity activity,KTLiteNewStatusChangedListener changedListener,KTLiteRewardsListener rewardListner,KTLiteAppearStatusListner listner) {
		Context context = activity.getApplicationContext();
		int rid = RR.raw(context, PropertiesUtils.getBaseConfigFileName(context));
		Properties properties = PropertiesUtils.getPropertiesFromRaw(activity, rid);
		String mainClassName = properties.getProperty("mainClassName");
		// Any other activity, or a config with no mainClassName, leaves hasInit false, because
		// getName().equals(null) is false; onResume then does nothing.
		if(activity != null && activity.getClass().getName().equals(mainClassName) && !hasInit){
			hasInit = true;
			// 初始化构造
			KTPlay.startWithAppKey(activity,properties.getProperty("ktlite_appkey"),properties.getProperty("ktlite_appSecret"));
			setKTNewStatusListner(changedListener);
			setKTRewardListner(rewardListner);
			setKTAppearStatusListner(listner);
		}
	}
	
	private void updataKT(final Activity activity){
		if(!update){
			update = true;
			(updateThread = new Thread(){
				@Override
				public void run() {
					// The loop runs only while update is true and this thread is still
					// updateThread. After onPause and a quick onResume, a new thread replaces this
					// one and the old one exits even if it never saw update go false. With the 100
					// ms sleep, update runs about ten times a second.
					while(update && updateThread == this){
						try {
						KTPlay.update();
							Thread.sleep(100);
						}catch(Exception e){
							
						}
					}
				};
			}).start();
		}	
	}

	public boolean isEnabled(){
		return KTPlay.isEnabled();
	}
	
	public boolean isShowing(){
		return KTPlay.isShowing();
	}
	
	public void onPause(Activity activity){
		// Clearing the flag ends the polling loop at its next check; the thread is not joined.
		update = false;
		KTPlay.onPause(activity);
		KTPlay.setNotificationEnabled(false);
	}
	
	public void onResume(Activity activity){
		// initKT receives null listeners, so it registers none, because each setter ignores null;
		// callbacks come only from calls to the public setters.
		initKT(activity, null, null, null);
		if(hasInit){
			KTPlay.onResume(activity);
			Log.e("TRACE", "KT onresume before updataKT");
			updataKT(activity);
			Log.e("TRACE", "KT onresume after updataKT");
			KTPlay.setNotificationEnabled(true);
		}
	}
	/**
	 * 设置KTlite活动状态变化监听
	 * @param changedListener 监听器
	 */
	public void setKTNewStatusListner(final KTLiteNewStatusChangedListener changedListener){
		if(changedListener != null){
			KTPlay.setOnActivityStatusChangedListener(new KTPlay.OnActivityStatusChangedListener() {
				@Override
				public void onActivityChanged(boolean isActivity) {
					if(isActivity){
					   changedListener.activityChanged();
					}else{
						changedListener.noChanged();	
					}
				}
			});
		}
	}
	
	/**
	 * 设置KTlite的回调接口
	 * @param rewardListner 监听器
	 */
	public void setKTRewardListner(final KTLiteRewardsListener rewardListner){
		if(rewardListner != null){
			KTPlay.setOnDispatchRewardsListener(new KTPlay.OnDispatchRewardsListener() {

				@Override
				public void onDispatchRewards(
						ArrayList<KTRewardItem> rewardList) {
					rewardListner.rewards(rewardList);
				}
			});
		}
		
	}
	
	/**
	 * 设置Ktlite的界面出现情况
	 * @param listner 监听器
	 */
	public void setKTAppearStatusListner(final KTLiteAppearStatusListner listner){
		if(listner != null){
			KTPlay.setOnAppearListener(new KTPlay.OnAppearListener() {
				@Override
				public void onAppear() {
					listner.ktAppearLisnter();
				}
			});
			
			KTPlay.setOnDisappearListener(new KTPlay.OnDisappearListener() {
				@Override
				public void onDisappear() {
					listner.ktDisappearLisnter();
				}
			});
		}
	}
	
	/**
	 * 打开交流中心（KT Lite）
	 */
	public void showKTLite() {
		KTPlay.show();
	}
}
