/*
 * Adapts the KTPlay SDK for the KTPlay channel through a lazily created singleton. On resume,
 * initKT loads the base config properties and starts the SDK once, with ktplay_appkey and
 * ktplay_appSecret, but only when the resumed activity's class name equals mainClassName. Each
 * resume after that calls KTPlay.onResume, starts a thread that polls KTPlay.update, and enables
 * notifications; pause reverses this.
 */
package com.drateno.attach;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ktplay.open.KTPlay;
import com.ktplay.open.KTRewardItem;
import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;
import com.drateno.attach.channel.listner.KTAppearStatusListner;
import com.drateno.attach.channel.listner.KTNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTRewardsListener;

import java.util.ArrayList;
import java.util.Properties;

public class YgAttachChannelAdapterKTPlay {
	/**
	 * Stays true for the life of this instance, so startWithAppKey runs at most once however often
	 * onResume is called.
	 */
	private boolean hasInit = false;
	private volatile boolean update = false;
	private volatile Thread updateThread = null;
	private static YgAttachChannelAdapterKTPlay instance = null;

	public static YgAttachChannelAdapterKTPlay getInstance(){
		if(instance==null){
			instance = new YgAttachChannelAdapterKTPlay();
		}
		return instance;
	}
	
	private void initKT(Activity activity,KTNewStatusChangedListener changedListener,KTRewardsListener rewardListner,KTAppearStatusListner listner) {
		Context context = activity.getApplicationContext();
		int rid = RR.raw(context, PropertiesUtils.getBaseConfigFileName(context));
		Properties properties = PropertiesUtils.getPropertiesFromRaw(activity, rid);
		String mainClassName = properties.getProperty("mainClassName");
		// A missing mainClassName makes equals return false, so no activity is accepted and
		// hasInit stays false.
		if(activity != null && activity.getClass().getName().equals(mainClassName) && !hasInit){
			hasInit = true;
			// 初始化构造
			KTPlay.startWithAppKey(activity,properties.getProperty("ktplay_appkey"),properties.getProperty("ktplay_appSecret"));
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
					// The identity check lets a freshly started thread take over: after a pause
					// and resume, the older thread finds it is no longer updateThread and stops.
					// An exception from update or sleep is caught and the loop continues, pausing
					// 100 ms between updates.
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
		// The polling thread sees this volatile flag and leaves its loop; the SDK pause and
		// notification switch run at once on the calling thread.
		update = false;
		KTPlay.onPause(activity);
		KTPlay.setNotificationEnabled(false);
	}
	
	public void onResume(Activity activity){
		// With null listeners nothing is registered here; listeners must come through the public
		// setters.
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
	 * 设置KTPlay活动状态变化监听
	 * @param changedListener 监听器
	 */
	public void setKTNewStatusListner(final KTNewStatusChangedListener changedListener){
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
	 * 设置KTplay的回调接口
	 * @param rewardListner 监听器
	 */
	public void setKTRewardListner(final KTRewardsListener rewardListner){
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
	 * 设置KTPlay的界面出现情况
	 * @param listner 监听器
	 */
	public void setKTAppearStatusListner(final KTAppearStatusListner listner){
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
	 * 打开交流中心（KTPlay）
	 */
	public void showKTPlay() {
		KTPlay.show();
	}
}
