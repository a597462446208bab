/*
 * Checks that Drateno4GameAnalytics events and the main activity's resume and pause reach
 * MobclickAgent, and that online config values set there are read by YgOnlineConfig and
 * Drateno4AttachDuoKuUtil. It also checks that turning off the isSupportUmeng flag silences
 * analytics. MobclickAgent keeps only its last call as text, and that is cleared before each test
 * so every check sees just the calls it caused.
 */
package com.drateno.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.drateno.attach.utils.Drateno4AttachDuoKuUtil;
import com.drateno.sdk.game.umeng.YgOnlineConfig;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Analytics events, session resume/pause and online parameters through the Umeng stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void forgetLastCall() {
		MobclickAgent.clearLastCall();
	}

	@Test
	public void eventsReachAnalytics() {
		Drateno4GameAnalytics.onEvent(app, "level_up");
		// The recorded text lists the arguments after the method name, and the context is not part
		// of it.
		assertEquals("onEvent(level_up)", MobclickAgent.getLastCall());

		Drateno4GameAnalytics.onEvent(app, "buy", "coin100");
		assertEquals("onEvent(buy, coin100)", MobclickAgent.getLastCall());
	}

	@Test
	public void mainActivityResumeAndPauseReachAnalytics() {
		ActivityController<Drateno4GameUnityActivity> main = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		// setup ends in onResume, so the last call is the resume named by the activity's class.
		assertEquals("onResume(" + Drateno4GameUnityActivity.class.getName() + ")", MobclickAgent.getLastCall());

		main.pause();
		assertEquals("onPause(" + Drateno4GameUnityActivity.class.getName() + ")", MobclickAgent.getLastCall());
	}

	@Test
	public void onlineParameterReachesConfigAndItsReaders() {
		Activity main = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup().get();
		// The value off must be returned unchanged and must make checkUmeng false, and the finally
		// resets it to null so other tests see no value.
		MobclickAgent.setConfigParam("ShowBaiduDuoku", "off");
		try {
			assertEquals("off", YgOnlineConfig.getInstance().getOnlineConfigInfo(app, "ShowBaiduDuoku"));
			assertFalse(Drateno4AttachDuoKuUtil.checkUmeng(main));
		} finally {
			MobclickAgent.setConfigParam("ShowBaiduDuoku", null);
		}
		// After the reset, the online value reads back as null.
		assertNull(YgOnlineConfig.getInstance().getOnlineConfigInfo(app, "ShowBaiduDuoku"));
	}

	@Test
	public void nothingReachesAnalyticsWhenUmengIsOff() throws Exception {
		// the basic config ships supportUmeng=true; the flag that "false" would set is forced here
		Field flag = Drateno4GameApplication.class.getDeclaredField("isSupportUmeng");
		// The flag is a private static field, so reflection sets it on the class with a null
		// target.
		flag.setAccessible(true);
		flag.setBoolean(null, false);
		try {
			Drateno4GameAnalytics.onEvent(app, "level_up");
			Drateno4GameAnalytics.onEvent(app, "buy", "coin100");
		} finally {
			// Restoring true in the finally keeps the default that other tests rely on.
			flag.setBoolean(null, true);
		}
		// The last call was cleared before the test and neither event set it, so it is still null.
		assertNull(MobclickAgent.getLastCall());
	}
}
