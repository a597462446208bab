/*
 * Drives the start-up chain under Robolectric: the launcher activity hands off to the billing
 * opening screen, that screen hands off to the logo screen, and the logo screen starts the Unity
 * main activity only after its window has focus and time has passed. Robolectric records start
 * requests instead of acting on them, so each step takes the intent the previous activity asked
 * for from its shadow and builds the next activity from it. The other tests check the logo screen
 * alone: it waits for focus, leaves two music flags when it goes, and keeps Back.
 */
package com.drateno.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import cn.cmgame.billing.api.GameOpenActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {

	/**
	 * Runs every main-looper task that falls due within ms of simulated time, so delayed posts
	 * fire without real waiting.
	 */
	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void startGoesFromLauncherThroughBillingScreenAndLogoToMainActivity() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof Drateno4GameApplication);
		// The Application was created before the test began, so its log lines already exist; the
		// second entry under this tag must have exactly this text.
		assertEquals("CMCC SO AFTER", ShadowLog.getLogsForTag("YgChannelAdapterCmcc").get(1).msg);

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(Drateno4GameSplashActivity.class, launch).create().get();
		// Hands back the oldest start request this activity made that has not yet been taken, or
		// null if there is none.
		Intent open = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameOpenActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		Activity opening = Robolectric.buildActivity(GameOpenActivity.class, open).create().get();
		Intent logoIntent = shadowOf(opening).getNextStartedActivity();
		ActivityController<Drateno4GameLogoActivity> logo = Robolectric.buildActivity(Drateno4GameLogoActivity.class, logoIntent).setup();
		// Focus comes first: the next test shows that time alone starts nothing, and that one
		// second after focus is enough, so 1300 ms leaves a margin.
		logo.windowFocusChanged(true);
		idle(1300);

		Intent main = shadowOf(logo.get()).getNextStartedActivity();
		assertEquals(Drateno4GameUnityActivity.class.getName(), main.getComponent().getClassName());
		Activity game = Robolectric.buildActivity(Drateno4GameUnityActivity.class, main).setup().get();
		// Once set up, the main activity must be the one the Drateno4GameBasic singleton reports
		// as current.
		assertEquals(game, Drateno4GameBasic.getInstance().getCurrentActivity());
	}

	@Test
	public void logoActivitySkipsChannelLogoAndLeavesOnlyWithFocusWritingMusicFlags() {
		ActivityController<Drateno4GameLogoActivity> logo = Robolectric.buildActivity(Drateno4GameLogoActivity.class).setup();
		// Five seconds with no focus must start nothing and must not finish the screen, so leaving
		// depends on focus and not on elapsed time alone.
		idle(5000);
		assertNull(shadowOf(logo.get()).getNextStartedActivity());
		assertFalse(logo.get().isFinishing());

		logo.windowFocusChanged(true);
		idle(1000);
		assertEquals(Drateno4GameUnityActivity.class.getName(),
				shadowOf(logo.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(logo.get().isFinishing());
		// Mode 0 is MODE_PRIVATE; both flags are read back as the string "true", so they must be
		// stored as strings and not as booleans.
		SharedPreferences music = logo.get().getSharedPreferences("Drateno_4_game_Music", 0);
		assertEquals("true", music.getString("isSetMusic", null));
		assertEquals("true", music.getString("isMusicAvailable", null));
	}

	@Test
	public void backIsHeldOnTheSplash() {
		Activity logo = Robolectric.buildActivity(Drateno4GameLogoActivity.class).setup().get();
		// A return of true means the key was consumed, and the screen must still not be finishing
		// afterwards.
		assertTrue(logo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(logo.isFinishing());
	}
}
