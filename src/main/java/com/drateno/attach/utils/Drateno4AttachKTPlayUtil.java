package com.drateno.attach.utils;

import com.drateno.attach.YgAttachChannelAdapterKTPlay;
import com.drateno.attach.channel.listner.KTAppearStatusListner;
import com.drateno.attach.channel.listner.KTNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTRewardsListener;

/**
 * Static facade over the KTPlay adapter singleton. Each setter ignores null and keeps the current
 * KTPlay listener.
 */
public class Drateno4AttachKTPlayUtil {
	
	/**
	 * 判断KTplay是否激活
	 * @return true 激活 false 未激活
	 */
	public static boolean isEnabled(){
		// Reflects KTPlay's static state, whether or not the adapter has started it.
		return YgAttachChannelAdapterKTPlay.getInstance().isEnabled();
	}
	
	/**
	 * 判断KTplay视图是否在最上层
	 * @return true 在 false 不在
	 */
	public static boolean isShowing(){
		return YgAttachChannelAdapterKTPlay.getInstance().isShowing();
	}
	
	/**
	 * 设置KTplay活动状态变化监听
	 * @param listener 监听器
	 */
	public static void setKTNewStatusListner(KTNewStatusChangedListener listener){
		YgAttachChannelAdapterKTPlay.getInstance().setKTNewStatusListner(listener);
	}
	
	/**
	 * 设置KTplay的回调接口
	 * @param listener 监听器
	 */
	public static void setKTRewardListner(KTRewardsListener listener){
		YgAttachChannelAdapterKTPlay.getInstance().setKTRewardListner(listener);
	}
	
	/**
	 * 设置Ktplay的界面出现情况
	 * @param listner 监听器
	 */
	public static void setKTAppearStatusLisner(KTAppearStatusListner listner){
		YgAttachChannelAdapterKTPlay.getInstance().setKTAppearStatusListner(listner);
	}
}
