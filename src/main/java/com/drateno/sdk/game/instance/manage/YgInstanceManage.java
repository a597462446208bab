/*
 * Keeps a process-wide registry of resources, keyed by string, that are released together when the
 * SDK shuts down. A lazily created singleton holds a concurrent map; addManage and getManage fill
 * and read it, and destroyInstance calls destroyInstance on each registered entry, drops the map
 * and the singleton, and raises the static isSdkDestroyed flag.
 */
package com.drateno.sdk.game.instance.manage;

import com.lorbeto.share.android.utils.YLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 实例管理对象，添加后可以在SDK被释放时，同时释放对应资源
 */                                                                                                              
public class YgInstanceManage {
	
	private final static String TAG = "YgInstanceManage";
	
	private static YgInstanceManage instance;
	private ConcurrentHashMap<String, YgIinstanceManage> mManageList = new ConcurrentHashMap<String, YgIinstanceManage>();
	
	/** 是否被释放 */
	public static boolean isSdkDestroyed = false;
	
	private YgInstanceManage(){
		
	}
	/**
	 * 获取实例
	 */
	public static YgInstanceManage getInstance(){
		if(instance == null){
			instance = new YgInstanceManage();
		}
		return instance;
	}
	
    /**
	 * 添加管理对象
	 */
	public void addManage(String key, YgIinstanceManage manager){
		if(mManageList != null && key!= null && manager !=null){
			mManageList.put(key, manager);
		}
	}
	
	/**
	 * 获取管理对象
	 */
	public YgIinstanceManage getManage(String key){
		return mManageList==null ? null : (key==null ? null : mManageList.get(key)); 
	}
	
	/**
	 * 释放对象
	 */
	public void destroyInstance(){
		destroyManages();
		// Clearing the singleton makes the next getInstance build a fresh registry with a new map;
		// an old reference keeps a null map, so addManage ignores input and getManage returns
		// null.
		instance = null;
		isSdkDestroyed = true;
	}
	
	/**
	 * 销毁所有管理对象
	 */
	private void destroyManages(){
		YLog.i(TAG, "start destroyManages ");
		if(mManageList != null){
			int size = mManageList.size();
			YgIinstanceManage[] managesValues = new YgIinstanceManage[size];
			managesValues = mManageList.values().toArray(managesValues);
			
			for(int i=0; i<managesValues.length; i++){
				if(managesValues[i] != null){
					managesValues[i].destroyInstance();
				}
			}
			mManageList.clear();
			mManageList = null;
		}
	}
}
