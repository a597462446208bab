/*
 * Checks how the SDK core is wired for the cmcc publish channel. The main activity's lifecycle
 * sets the current activity and forwards resume and pause to attach channels such as KTPlay.
 * Destroying it marks the SDK destroyed and drops every singleton until a logo activity is
 * created. Config file names follow the channel name, and YgChannelAdapterFactory resolves the
 * fixed pay channel to the CMCC adapters. Singletons are captured before destroy so that later
 * getInstance results can be compared by identity.
 */
package com.drateno.sdk.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.drateno.sdk.game.channel.YgChannelAdapterCmcc;
import com.drateno.sdk.game.channel.YgChannelAdapterFactory;
import com.drateno.sdk.game.instance.manage.YgInstanceManage;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;
import com.drateno.sdk.utils.YgBasicConfigReader;
import com.ktplay.open.KTPlay;
import com.lorbeto.share.android.utils.RR;
import com.lorbeto.share.utils.PropertiesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void mainActivityLifecycleReachesBasicAdapterAndAttachChannels() {
		ActivityController<Drateno4GameUnityActivity> main = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		// After setup the main activity is the current one, and its basic adapter reports music
		// on.
		assertSame(main.get(), Drateno4GameBasic.getInstance().getCurrentActivity());
		assertTrue(Drateno4GameBasic.getInstance().getCurBasicAdapter(main.get()).isMusic());
		// KTPlay records calls as text that holds the activity's toString, so the same instance
		// must appear in onResume and later in onPause.
		assertTrue(KTPlay.calls.contains("onResume(" + main.get() + ")"));

		main.pause();
		assertTrue(KTPlay.calls.contains("onPause(" + main.get() + ")"));
	}

	@Test
	public void destroyingMainActivityClearsEverySingletonUntilNextSplash() {
		ActivityController<Drateno4GameUnityActivity> main = Robolectric.buildActivity(Drateno4GameUnityActivity.class).setup();
		// References taken now are compared after destroy to show that each getInstance builds a
		// new object.
		Drateno4GameBasic basic = Drateno4GameBasic.getInstance();
		YgChannelAdapterFactory factory = YgChannelAdapterFactory.getInstance();
		Drateno4GameSmsPay smsPay = Drateno4GameSmsPay.getInstance();
		Drateno4GameCommunity community = Drateno4GameCommunity.getInstance();

		// After the full pause, stop and destroy sequence, the SDK and Drateno4GameBasic must both
		// report destroyed.
		main.pause().stop().destroy();
		assertTrue(YgInstanceManage.isSdkDestroyed);
		assertTrue(Drateno4GameBasic.isDestroyed());
		assertNotSame(factory, YgChannelAdapterFactory.getInstance());
		assertNotSame(smsPay, Drateno4GameSmsPay.getInstance());
		assertNotSame(community, Drateno4GameCommunity.getInstance());
		assertNotSame(basic, Drateno4GameBasic.getInstance());

		// Only create runs on the logo activity, and that alone must clear the destroyed flag.
		Robolectric.buildActivity(Drateno4GameLogoActivity.class).create();
		assertFalse(YgInstanceManage.isSdkDestroyed);
	}

	@Test
	public void configsAreReadForThePublishChannel() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("cmcc", YgBuild.getPublishChannelName(context));
		// Both config file names end with the publish channel name, cmcc.
		assertEquals("drateno_4_game_basic_config_cmcc", YgBuild.getBaseConfigFileName(context));
		assertEquals("drateno_4_game_pay_config_cmcc", YgBuild.getPayConfigFileName(context));
		// PropertiesUtils must agree with YgBuild, and the raw resource of that name must give the
		// Unity activity as mainClassName.
		assertEquals(YgBuild.getBaseConfigFileName(context), PropertiesUtils.getBaseConfigFileName(context));
		assertEquals(Drateno4GameUnityActivity.class.getName(), PropertiesUtils.getPropertiesFromRaw(context,
				RR.raw(context, PropertiesUtils.getBaseConfigFileName(context))).getProperty("mainClassName"));
		// The SMS pay and community features must both be on for this channel.
		assertTrue(Yg1FeatureChecker.getInstance(context).isSupportSmsPay());
		assertTrue(Yg1FeatureChecker.getInstance(context).isSupportCommuntiy());
		// Attach ids are whole entries of the list, not substrings.
		assertTrue(YgBasicConfigReader.isContain(context, "ktplay"));
		assertFalse(YgBasicConfigReader.isContain(context, "kt"));
		// Umeng support is on by default, and AnalyticsTest restores this same value after turning
		// it off.
		assertTrue(Drateno4GameApplication.isSupportUmeng());
	}

	@Test
	public void theFixedPayChannelIsMatched() {
		// An Activity that is built but never created is enough for the factory.
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		YgChannelAdapterFactory factory = YgChannelAdapterFactory.getInstance();
		// The pay channel is fixed, and both the specified and the matched names are cmcc.
		assertTrue(factory.isSpecificPayChannelId());
		assertEquals("cmcc", factory.getSpecifyPayChannelName());
		assertEquals("cmcc", factory.getMatchPayChannelName(activity));
		// That name selects the CMCC channel adapter and the CMCC SMS pay adapter.
		assertTrue(factory.getCurChannelAdapter(activity) instanceof YgChannelAdapterCmcc);
		assertTrue(factory.getSmsPayAdapter(activity) instanceof YgSmsPayAdapterCMCC);
		// The basic adapter is cached, so two calls return the same instance.
		assertSame(factory.getBasicAdapter(activity), factory.getBasicAdapter(activity));
	}
}
