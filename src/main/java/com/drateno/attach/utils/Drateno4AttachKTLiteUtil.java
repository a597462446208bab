/*
 * Static entry points for KT Lite features: the three listener setters register on the KT Lite
 * adapter singleton, while the enabled and showing queries go through the KTPlay adapter.
 */
package com.drateno.attach.utils;

import com.drateno.attach.YgAttachChannelAdapterKTLite;
import com.drateno.attach.YgAttachChannelAdapterKTPlay;
import com.drateno.attach.channel.listner.KTLiteAppearStatusListner;
import com.drateno.attach.channel.listner.KTLiteNewStatusChangedListener;
import com.drateno.attach.channel.listner.KTLiteRewardsListener;

public class Drateno4AttachKTLiteUtil {
	
	/**
	 * 判断KTlite是否激活
	 * @return true 激活 false 未激活
	 */
	public static boolean isEnabled(){
		// Both adapters answer with the same static KTPlay.isEnabled call, so the result does not
		// depend on which singleton is used; isShowing works the same way.
		return YgAttachChannelAdapterKTPlay.getInstance().isEnabled();
	}
	
	/**
	 * 判断KTlite视图是否在最上层
	 * @return true 在 false 不在
	 */
	public static boolean isShowing(){
		return YgAttachChannelAdapterKTPlay.getInstance().isShowing();
	}
	
	/**
	 * 设置KTlite活动状态变化监听
	 * @param listener 监听器
	 */
	public static void setKTNewStatusListner(KTLiteNewStatusChangedListener listener){
		YgAttachChannelAdapterKTLite.getInstance().setKTNewStatusListner(listener);
	}
	
	/**
	 * 设置KTlite的回调接口
	 * @param listener 监听器
	 */
	public static void setKTRewardListner(KTLiteRewardsListener listener){
		YgAttachChannelAdapterKTLite.getInstance().setKTRewardListner(listener);
	}
	
	/**
	 * 设置Ktlite的界面出现情况
	 * @param listner 监听器
	 */
	public static void setKTAppearStatusLisner(KTLiteAppearStatusListner listner){
		YgAttachChannelAdapterKTLite.getInstance().setKTAppearStatusListner(listner);
	}
}
