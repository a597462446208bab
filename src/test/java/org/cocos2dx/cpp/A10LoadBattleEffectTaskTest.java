/*
 * Runs A10LoadBattleEffectTask and waits up to 5 s for it to finish, then checks that the preload
 * thread recorded by A10xHelper is not the main thread. The looper is idled after get(), so
 * anything the task posts back to the main thread runs before the check.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A10LoadBattleEffectTaskTest {

	@Test
	public void preloadRunsOffTheMainThread() throws Exception {
		new A10LoadBattleEffectTask().execute().get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();

		Thread preload = A10xHelper.getLastPreloadThread();
		assertNotNull(preload);
		assertNotSame(Looper.getMainLooper().getThread(), preload);
	}
}
