/*
 * One method, destroyInstance, is the whole contract between the registry and a singleton.
 */
package com.drateno.sdk.game.instance.manage;

/**
 * A singleton registered with YgInstanceManage, released when the SDK is destroyed.
 */
public interface YgIinstanceManage {
	void destroyInstance();
}
