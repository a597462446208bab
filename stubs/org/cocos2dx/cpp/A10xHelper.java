// Stand-in for the cocos2d-x game's native bridge org.cocos2dx.cpp.A10xHelper (part of the host game,
// backed by its native code). Only the member the project calls: it writes a log line and records the
// thread it ran on, so a test can observe it.
package org.cocos2dx.cpp;

import android.util.Log;

public class A10xHelper {

	private static volatile Thread sLastPreloadThread;

	public static void nativePreLoadBattleEffect() {
		Log.i("A10xHelper(stand-in)", "nativePreLoadBattleEffect() on " + Thread.currentThread().getName());
		sLastPreloadThread = Thread.currentThread();
	}

	/** Test-only: the thread of the last nativePreLoadBattleEffect call; null when none. */
	public static Thread getLastPreloadThread() {
		return sLastPreloadThread;
	}
}
